/*
 * Table header cell renderer that paints a GIF background, an optional sort triangle and centred
 * label text. Each call to getTableCellRendererComponent strips a prefix from the header value and
 * sets the selected flag and sort direction, which paint then reads. The background image and its
 * height H are static and are filled in by the String constructor. One such instance must
 * therefore be built before painting or sizing; until then H is 0.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ColumnComponent extends JLabel implements TableCellRenderer{

    public static  Image   BG_SELECTED;
    public static  int     H;

    private boolean isSelected = false;
    private boolean ascending = false;
    private static int UP = 2;
    private static int DOWN = 1;
    private static int NORMAL = 0;
    private int typ = NORMAL;
    private int width = 0;
    static boolean MAC;
    static ImageIcon      imageicon;
    
    
    public ColumnComponent(String name) {      
        this();


	MAC = WGlobalVariables.IsMac();

	setFont(new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 10));
        setText(name);

	if (MAC){
	imageicon = getIcon("icons" + File.separator + "bar" + File.separator + "tableheader.gif");
	BG_SELECTED = getIcon("icons" + File.separator + "bar" + File.separator + "tableheader_selected.gif").getImage();
	}
        else {
	BG_SELECTED = getIcon("/icons/bar/tableheader_selected.gif").getImage();
        imageicon = getIcon("/icons/bar/tableheader.gif");
		}

	H = imageicon.getIconHeight();

    }
    private static ImageIcon getIcon(String file) {
	return new ImageIcon(ColumnComponent.class.getResource(file));
    }
    public ColumnComponent() {
        setHorizontalAlignment(CENTER);
    }

    public void paint(Graphics g) {

      
       // The image is stretched two pixels wider than the component, and the label text is painted
       // last so it lies on top.
       g.drawImage(isSelected ? BG_SELECTED : imageicon.getImage(),0,0,getWidth()+2,getHeight(),this);
       if (typ!=NORMAL) drawTriangle(g);
       super.paint(g);
    }


  public Component getTableCellRendererComponent(final JTable table, Object value,
         boolean isSelect, boolean hasFocus, int row, int column) {

  // One instance renders every header cell, so the state left by the previous cell is cleared
  // first.
  isSelected   = false;
  String entry = "";
  typ          = NORMAL;

  // value must be non-null, since its text is read directly.
  entry = value.toString();

  // the header value carries a prefix encoding selection and sort direction
  if (entry.startsWith("non_"))    entry = entry.substring(4);
  else if (entry.startsWith("s_down_")) {entry = entry.substring(7);isSelected=true; typ = DOWN;}
  else if (entry.startsWith("u_down_")) {entry = entry.substring(7);typ = DOWN;}
  else if (entry.startsWith("s_up_")) {entry = entry.substring(5);isSelected=true; typ = UP; }
  else if (entry.startsWith("u_up_")) {entry = entry.substring(5);typ = UP;}
  // For example, s_up_Name shows Name, selected, with an up triangle; a value with no known prefix
  // is shown unchanged.
  setText(entry);
  return this;
  }

        private void drawTriangle(Graphics g) {
        g.setColor(Color.gray);
        int width = getWidth();
        int[] xs = new int[3];
        int[] ys = new int[3];

         // The triangle is sized from H, not from the cell height: with H = 20 the x points are
         // width-15, width-5 and width-10, and UP uses y values 15, 15 and 5, so its tip points
         // up.
         xs[0]    = width-(int)(0.75*H);   xs[1] = width-(int)(0.25*H);   xs[2] = width-(int)(0.50 *H);
        if (typ==UP) { ys[0] = (int)(0.75*H); ys[1]= (int)(0.75*H); ys[2]  =(int)(0.25 *H);
                   }
        else         {ys[0]  = (int)(0.25 *H); ys[1]=  (int)(0.25 *H); ys[2]=  (int)(0.75 *H); }
        final Polygon polygon = new Polygon(xs, ys, 3);
        g.fillPolygon(polygon);

        }

        public Dimension getMaximumSize() {

	// All three size methods pin the height to the header image height H, while the width comes
	// from the label.
	return new Dimension(Integer.MAX_VALUE, H);
    }
          
    public Dimension getMinimumSize() {
        return new Dimension((int)super.getMinimumSize().getWidth(), H);
    }     

    public Dimension getPreferredSize() {
        return new Dimension((int)super.getPreferredSize().getWidth(), H);
    }
                        
}
