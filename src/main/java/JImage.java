/*
 * Panel that loads an image and waits through a MediaTracker until it is fully loaded. It then
 * paints the image at the top-left over a white rectangle and reports the image's own size as both
 * its preferred size and its getSize. The string setter loads a classpath resource and works only
 * once per instance. The Image setter replaces whatever is shown and falls back to a bundled GIF
 * when given null.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JPanel;

public class JImage extends JPanel
{
	private String nomFichier = null;
	
	private Image image;
	private Dimension dimImage;
	private MediaTracker tracker;
	
	public JImage(String nomFichier)
	{
		if(nomFichier != null)setImage(nomFichier);
	}
	
	public void setImage(String nomFichier)
	{
		// Ignored once a file name is stored; setImage(Image) clears the name, which allows this
		// setter again.
		if(this.nomFichier != null)return;
		
		this.nomFichier = nomFichier;
		
		this.image = getToolkit().createImage(getClass().getResource(nomFichier));
		
		tracker = new MediaTracker(this);
		
		tracker.addImage(image, 0);
		
		try{tracker.waitForID(0);}
		catch(InterruptedException e){}
		
		
		dimImage = new Dimension(this.image.getWidth(this), this.image.getHeight(this));
		
		setPreferredSize(dimImage);
	}

	public void setImage(Image img)
	{
		this.tracker = null;
		this.nomFichier = null;
		
		this.image = img;
		if(img == null)
		{
			this.image = getToolkit().createImage(getClass().getResource("xPod_petitgif.gif"));
		}
		
		tracker = new MediaTracker(this);
		
		tracker.addImage(this.image, 0);
		
		try{tracker.waitForID(0);}
		catch(InterruptedException e){}
		
		
		dimImage = new Dimension(this.image.getWidth(this), this.image.getHeight(this));
		
		setPreferredSize(dimImage);
	}

	public void paintComponent(Graphics gr)
	{
		super.paintComponent(gr);
		gr.setColor(Color.white);
		image.getHeight(this);
		image.getWidth(this);
		gr.fillRect(0,0,200,200);
		gr.drawImage(image, 0, 0, this);
	}
	
	public Dimension getSize()
	{
		return dimImage;
	}
}
