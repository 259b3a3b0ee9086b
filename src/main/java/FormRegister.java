/*
 * Shows a fixed-layout registration dialog where the user types an e-mail and a license key, then
 * checks the key against a value computed from the e-mail. The constructor builds every control
 * with absolute bounds, shows the dialog, and then calls LoadLicense to fill both fields from the
 * configuration file. The register button cleans both inputs and takes one of two checks, chosen
 * by WGlobalVariables.m_WindSolutionsBuild. On success it saves the pair to the configuration
 * file, reports the text left in msg, and closes the dialog. The buy button opens the purchase
 * address.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FormRegister extends JDialog implements ActionListener
{
	
	//Void Labels
	JTextField t_key, t_mail;

	// Buttons
	JButton m_bBuy,
	m_bRegister;

	/**
	 * Result text for the last registration attempt, set by WindReg or by the other branch of
	 * actionPerformed before the message dialog reads it.
	 */
	String msg;
	
	// Others
	final int m_Width = 400;
	final int m_Height = 270;

	/**
	 * Button sizes used to center each button; for example x = (400 - 150) / 2 = 125.
	 */
	final int m_BuyWidth = 150;
	final int m_BuyHeight = 25;
	final int m_RegWidth = 150;
	final int m_RegHeight = 25;


	public FormRegister(JFrame frame, String title, boolean modal)
	{
		// Prepare Data
		super(frame, title, modal);
		
		// Set Dialog Size
		setSize(m_Width, m_Height);
		setLocationRelativeTo(null);
		setResizable(false);
		
		// Remove the layout manager
		getContentPane().setLayout(null);
		
		Font fBold = new Font(WGlobalVariables.m_DefaultFontName, Font.BOLD, 12), fNorm = new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 12);
		
		// Create Labels informing about the trial version
		JLabel m_TrialVersionLabel = new JLabel(WGlobalVariables.m_Translator.getStringAt(91), SwingConstants.CENTER);
		m_TrialVersionLabel.setBounds(5,5,m_Width-10,50);
		m_TrialVersionLabel.setFont(fNorm);
		getContentPane().add(m_TrialVersionLabel);
		
		// Create A Buy Button
		m_bBuy = new JButton(WGlobalVariables.m_Translator.getStringAt(20));
		// Sits 10 pixels below the trial label: 5 + 50 + 10 = 65.
		m_bBuy.setBounds((m_Width-m_BuyWidth)/2, m_TrialVersionLabel.getY()+m_TrialVersionLabel.getHeight()+10,m_BuyWidth, m_BuyHeight);
		m_bBuy.addActionListener(this);
		getContentPane().add(m_bBuy);
		
		// Create Labels informing about the register
		JLabel m_RegLabel = new JLabel(WGlobalVariables.m_Translator.getStringAt(92), SwingConstants.CENTER);
		m_RegLabel.setBounds(5,95,m_Width-10,50);
		m_RegLabel.setFont(fNorm);
		getContentPane().add(m_RegLabel);
		
		JLabel t_mailLabel = new JLabel(WGlobalVariables.m_Translator.getStringAt(93));
		t_mailLabel.setBounds(10,150,50,20);
		t_mailLabel.setFont(fBold);
		getContentPane().add(t_mailLabel);

		JLabel t_keyLabel = new JLabel(WGlobalVariables.m_Translator.getStringAt(94));
		t_keyLabel.setBounds(10,175,50,20);
		t_keyLabel.setFont(fBold);
		getContentPane().add(t_keyLabel);

		t_mail = new JTextField();
		t_mail.setBounds(70,150,305,20);
		t_mail.setFont(fBold);
		t_mail.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.black));
		getContentPane().add(t_mail);
		
		t_key = new JTextField();
		t_key.setBounds(70,175,305,20);
		t_key.setFont(fBold);
		t_key.setBorder(BorderFactory.createMatteBorder(1,1,1,1,Color.black));
		getContentPane().add(t_key);
		
		// Create A Register Button
		m_bRegister = new JButton(WGlobalVariables.m_Translator.getStringAt(95));
		m_bRegister.addActionListener(this);
		// Sits 10 pixels under the key field: 175 + 20 + 10 = 205, inside the 270-pixel-high
		// dialog.
		m_bRegister.setBounds((m_Width-m_RegWidth)/2, t_key.getY()+t_key.getHeight()+10,m_RegWidth, m_RegHeight);
		getContentPane().add(m_bRegister);
		
		// Show the licence informations
		setVisible(true);
		setResizable(false);
		LoadLicense();
	}
	
	/**
	 * Copies the email and license entries from the configuration file into the text fields; any
	 * exception is swallowed, so the fields keep their current text.
	 */
	public void LoadLicense()
	{
		try
		{
			classConfiguration conf = new classConfiguration();
			t_mail.setText(conf.getConfig(WGlobalVariables.m_ConfigFile, "email"));
			t_key.setText(conf.getConfig(WGlobalVariables.m_ConfigFile, "license"));
		}catch(Exception e){/*Doesn't Exists*/}
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == m_bRegister)
		{
			try
			{
				// Remove spaces, and spaces caracters
				String m_License = t_key.getText().trim().replace("-", "").replace(" ", "").replace("\u3000", "");
				// Inner spaces of the name are kept, and ideographic spaces become plain ones,
				// because the name swap below splits on the first plain space.
				String m_User = t_mail.getText().trim().replace("\u3000", " ");

				if(WGlobalVariables.m_WindSolutionsBuild)
				{
					// To upper case
					m_License = m_License.toUpperCase();
					// Both sides are upper-cased, so a key typed as "ab-cd ef" is compared as
					// "ABCDEF" and letter case never matters in this branch.
					m_User = m_User.toUpperCase();
					
					// Try to reg
					if(WindReg(m_License, m_User) == false)
					{
						// The first one failed, but we're not finished yet
						// Swap the first and last name (if any) and check again
						// Find the ' '
						int pos = m_User.indexOf(' ');
						// Only a name containing a space is retried; "FIRST LAST" becomes "LAST
						// FIRST", and "A B C" becomes "B C A". The retry's result is not read, but
						// it still sets msg and saves on a match.
						if(pos != -1)
						{
							String m_User_New = m_User.substring(pos+1);
							m_User_New += " "+m_User.substring(0, pos);
							WindReg(m_License, m_User_New);
						}
					}
				}else
				{
					// Check Validity of the key
					classICrypt cr = new classICrypt();
					// Valid only when the crypt of the trimmed user text equals the cleaned key
					// exactly; case is kept here.
					if(cr.crypt(m_User).equals(m_License))
					{
						msg = WGlobalVariables.m_Translator.getStringAt(96);
							
						// Valid ! Save it in configuration file !
						classConfiguration conf = new classConfiguration();
						conf.setConfig(WGlobalVariables.m_ConfigFile, "email", m_User);
						conf.setConfig(WGlobalVariables.m_ConfigFile, "license", m_License);
					}else
					{// Not Valid !
						msg = WGlobalVariables.m_Translator.getStringAt(97);
					}
				}
				
				// Display a small information
				JOptionPane.showMessageDialog(this,msg,WGlobalVariables.m_Translator.getStringAt(98),JOptionPane.INFORMATION_MESSAGE);
			
				// Reached for valid and invalid keys alike, so any completed attempt closes the
				// dialog. An exception in the block skips the message and leaves it open.
				setVisible(false);
		        dispose();
			}catch(Exception er){}
		}else if(e.getSource() == m_bBuy)
		{// Buy Button
			// Passes the purchase address chosen in WGlobalVariables.Init to FormxPort.start.
			FormxPort.start(WGlobalVariables.m_Website_Buy);
		}
	}
	
	
	/**
	 * Sets msg to the failure text first, so every false return reports failure. A code whose
	 * length differs from m_ActivationCodeSize returns false before any hashing. On a hash match,
	 * msg switches to the success text and both values are saved.
	 */
	public boolean WindReg(String m_Activation, String m_Email)
	{
		msg = WGlobalVariables.m_Translator.getStringAt(97);
		if(m_Activation.length() != WGlobalVariables.m_ActivationCodeSize)return false;
		// Length is right, now check the hash
		if(WSH.CreateHash(m_Email, WGlobalVariables.m_ActivationCodeSize).equals(m_Activation))
		{
			msg = WGlobalVariables.m_Translator.getStringAt(96);
			// It's good, save it !
			try
			{
				classConfiguration conf = new classConfiguration();
				conf.setConfig(WGlobalVariables.m_ConfigFile, "email", m_Email);
				conf.setConfig(WGlobalVariables.m_ConfigFile, "license", m_Activation);
				return true;
			}catch(Exception err)
			{
				// Failed
				return false;
			}
		}
		return false;
	}
}
