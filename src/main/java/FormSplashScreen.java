/*
 * Shows a borderless, disabled 300 by 300 dialog, centered on screen, holding the splash image
 * loaded from the jar.
 */
import javax.swing.JDialog;
import javax.swing.JFrame;

public class FormSplashScreen extends JDialog
{
	public FormSplashScreen(JFrame frame, String title, boolean modal)
	{
		super(frame, title, modal);
		setSize(300,300);
		this.setEnabled(false);
		setResizable(false);
		setLocationRelativeTo(null);

		this.setUndecorated(true);
		
		// L'image est chargée depuis les ressources du jar
		JImage splash = new JImage("icons/xport.gif");
		splash.setBounds(0,0,300,300);
		getContentPane().add(splash);
		
		// For a modal dialog this call blocks until the dialog is hidden.
		this.setVisible(true);
		
		return;
	}
}
