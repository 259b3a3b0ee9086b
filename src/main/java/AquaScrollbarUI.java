/*
 * Swing scrollbar look that paints the thumb, track and arrow buttons from GIF images under
 * icons/bar instead of drawn shapes. The constructor loads every image once into the bg and
 * buttonIcon arrays. The typ value passed in then picks the image set used by every painting and
 * button method: typ 1 selects the odd bg slots and buttonIcon slots 4 to 7, and any other value
 * selects the even bg slots and slots 0 to 3. BasicScrollBarUI calls the overridden methods while
 * it lays out and paints the bar.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class AquaScrollbarUI extends BasicScrollBarUI {
    private int    typ;
    Image[]        bg = new Image[8];
    ImageIcon[]    buttonIcon = new ImageIcon[8];
    Object         obj = null;
    int            width = 0;
    boolean        MAC;
  


    public AquaScrollbarUI(int data) {
                MAC = WGlobalVariables.IsMac();
	
	// Loads bg1.gif to bg8.gif into bg[0] to bg[7], and width ends as the widest of these images.
	for (int i=1;i<9;i++) {
		ImageIcon icon;
  	        // On Mac a relative resource name built with the platform separator is used; elsewhere
  	        // an absolute classpath path is used.
  	        if(MAC)
                   icon = getIcon("icons" + File.separator + "bar" + File.separator + "bg"+i+".gif");
                else
                   icon = getIcon("/icons/bar/bg"+i+".gif");
		width = Math.max(width,icon.getIconWidth());
		bg[i-1] = icon.getImage();
	}
	
        // Slot (x-1)*4 + y-1 gets the file named with x then y, so x=2, y=3 fills slot 6 from
        // bg23.gif.
        for (int y=1;y<5; y++)
                for (int x=1;x<3;x++){
                if(MAC)
                   buttonIcon[(x-1)*4 + y-1] = getIcon("icons" + File.separator + "bar" + File.separator + "bg"+x+""+y+".gif");
                else
                   buttonIcon[(x-1)*4 + y-1] = getIcon("/icons/bar/bg"+x+""+y+".gif");
		}

		typ = data;

    }

    
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		if (typ ==1) {
			int h = bg[1].getHeight(c);
			int w = bg[1].getWidth(c);
			// Each end cap is at most half the thumb tall: a thumb 10 high with caps 8 high gives
			// m = 5, two 5-pixel caps and a zero-height middle.
			int m = Math.min(thumbBounds.height/2, h);

			// The stretched fill is drawn first so the caps and the middle piece are painted over
			// it.
			g.drawImage(bg[7],thumbBounds.x+1,thumbBounds.y,thumbBounds.width-1,thumbBounds.height,c);
			
			g.drawImage(bg[1],thumbBounds.x+1,thumbBounds.y,w,m,c);
			g.drawImage(bg[3],thumbBounds.x+1,thumbBounds.y+thumbBounds.height-m,w,m,c);
			g.drawImage(bg[5],thumbBounds.x+1,thumbBounds.y+m,w,thumbBounds.height-m-m,c);
		} else  {
			int h = bg[0].getHeight(c);
			int w = bg[0].getWidth(c);
			// Same cap rule as above, applied along the width instead of the height.
			int m = Math.min(thumbBounds.width/2, w);

			g.drawImage(bg[6],thumbBounds.x,thumbBounds.y+1,thumbBounds.width,thumbBounds.height-1,c);
			
			g.drawImage(bg[0],thumbBounds.x,thumbBounds.y+1,m,h,c);
			g.drawImage(bg[2],thumbBounds.x+thumbBounds.width-m,thumbBounds.y+1,m,h,c);
			g.drawImage(bg[4],thumbBounds.x+m,thumbBounds.y+1,thumbBounds.width-m-m,h,c);
		}
    }
    
    protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		// The track uses the same fill image as the thumb background, shifted one pixel in along x
		// for typ 1 and along y otherwise.
		if (typ ==1) {
				g.drawImage(bg[7],trackBounds.x+1,trackBounds.y,trackBounds.width-1,trackBounds.height,c);
			} 
		else g.drawImage(bg[6],trackBounds.x,trackBounds.y+1,trackBounds.width,trackBounds.height-1,c);
    }
    
    protected JButton createDecreaseButton(int orientation) {
        JButton b = new JButton();
        
        // With no border and no margin, the icon alone sets the button's size.
        b.setBorder(BorderFactory.createEmptyBorder());
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setFocusPainted(false);
        
		if (typ ==1) {
                        b.setIcon(buttonIcon[4]);
			b.setPressedIcon(buttonIcon[6]);
			}
		else {
		        b.setIcon(buttonIcon[0]);
			b.setPressedIcon(buttonIcon[2]);
			}
        return b;
    }
    
    protected JButton createIncreaseButton(int orientation) {
        JButton b = new JButton();
        
        b.setBorder(BorderFactory.createEmptyBorder());
        b.setMargin(new Insets(0, 0, 0, 0));
        b.setFocusPainted(false);

	if (typ ==1){
                b.setIcon(buttonIcon[5]);
                b.setPressedIcon(buttonIcon[7]);
		}
	else { 
                b.setIcon(buttonIcon[1]);
                b.setPressedIcon(buttonIcon[3]);
		}
        return b;
    }

   private ImageIcon getIcon(String file) {
        return new ImageIcon(AquaScrollbarUI.class.getResource(file));
    }
}
