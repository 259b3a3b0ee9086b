import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * Dialog that fetches lyrics for each row of data on a background thread, lists every hit in the
 * combo box and adds a final "log" entry summarising found and missing songs.
 */
public class FormLyrics extends JDialog implements ActionListener {

	private classReturnString retS = new classReturnString();
	
	//Les paroles seront écrites dans cette box, sauf le tableau
	JTextArea box = new JTextArea(retS.getStringAt(76));
	
	JButton saveall;
	JComboBox combo;
	JProgressBar ptotal;
	
	String title,artiste,drive;
	URL page;
	String[][] sdata;
	
	Vector<String> paroles = new Vector<String>();
	Vector<String> notFound = new Vector<String>();
	
	/**
	 * finis, once set, makes the worker thread stop after the current song; MAC picks the scroll
	 * bar style.
	 */
	boolean demo, finis = false, MAC = false;
	
	/**
	 * Each row of data is read as {title, artist}; unit is prefixed directly to "Notes", so it
	 * must end with a separator.
	 */
	public FormLyrics(JFrame frame, String caption, boolean modal, String[][] data, String unit, boolean trial, boolean mac) {
		super(frame, caption, modal);
		
		sdata = data;
		drive = unit;
		MAC = mac;
		demo = trial;
		
		setSize(600, 420);
		setLocationRelativeTo(null);
		setResizable(false);
		getContentPane().setLayout(null);
		
		//combo box etc...
		
		combo = new JComboBox();
		combo.setBounds(6,6,300,25);
		combo.addActionListener(this);
		getContentPane().add(combo);
		
		// The bar maximum is the song count, so reaching it is what makes the loop add "log" and
		// stop.
		ptotal = new JProgressBar(0, sdata.length);
		ptotal.setBounds(310,6,280,20);
		ptotal.setStringPainted(true);
		getContentPane().add(ptotal);
		
		//Notre box qui va recevoir les paroles, et uniquement les paroles
		box.setBounds(6,30,585,320);
		JScrollPane paroleScroll = new JScrollPane(box);
		
		// The custom AquaScrollbarUI is installed only when mac is false; on Mac the native bars
		// are kept with as-needed policies.
		if(MAC){
			paroleScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			paroleScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}else{
			paroleScroll.getHorizontalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.HORIZONTAL));
			paroleScroll.getVerticalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.VERTICAL));
		}

		// Under the null layout the scroll pane, not the text area, needs explicit bounds; it
		// copies those given to the box.
		paroleScroll.setBounds(box.getBounds());
		
		//le scrollpane recevra la box de paroles
		getContentPane().add(paroleScroll);

		setTitle(retS.getStringAt(77));
		
		saveall = new JButton(retS.getStringAt(78));
		saveall.setBounds(6, 355, 120, 25);
		saveall.addActionListener(this);
		getContentPane().add(saveall);
		
		// The worker updates Swing components directly from this thread instead of the event
		// thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					
					
					for(int i = 0; i < sdata.length; i++){
						Thread.sleep(0);
							title = sdata[i][0];
							artiste = sdata[i][1];
						
							// The artist passes through Nettoye with dashes turned to underscores;
							// the title keeps its dashes.
							lookUp(Nettoye(artiste, true),Nettoye(title, false));
							ptotal.setString(artiste+" - "+title);
							ptotal.setValue(ptotal.getValue()+1);
							// Stops either after the last row or once the demo limit set finis; in
							// both cases "log" is added and selected, which shows the summary.
							if(ptotal.getValue() == ptotal.getMaximum() || finis){
								combo.addItem("log");
								combo.setSelectedIndex(combo.getItemCount()-1);
								ptotal.setVisible(false);
								return;
							}
					}
					
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}).start();
		// The user closing the dialog ends the fetching after the current song
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				finis = true;
			}
		});
		// A modal dialog waits here until it is closed, so it is shown once all is set up
		setVisible(true);
	}
	
	/**
	 * Lance la recherche des paroles sur le net
	 */
	public void lookUp(String art, String chansn){
		try{
			//On lance la recherche
			page = new URL("http://www.absolutelyric.com/lyrics/print/"+art+"/"+chansn+"/");
			getData(page);
		}catch(MalformedURLException e){
			// Unlike the IOException path, this entry holds the cleaned artist but the raw title.
			notFound.add(art+" - "+title+"\n");
		}
	}
	
	/**
	 * Télécharge la page et ajoute les paroles obtenues à la liste
	 */
	public void getData(URL url){
		
		BufferedReader br = null;
		
		
		//On crée un bufferyReader, puis on lit toute la page
		StringBuffer strBuf = new StringBuffer();
		String line;
		
		try{
			URLConnection connection = url.openConnection();
			connection.connect();
		
			InputStreamReader in = new InputStreamReader(connection.getInputStream());
			br = new BufferedReader(in);
			
			while ((line = br.readLine()) != null) {
				strBuf.append(line);
			}
			br.close();
			
		
			
			
			
				// Lyrics are stored in arrival order, so index i in paroles matches combo item i
				// until "log" is added last.
				paroles.add(corrige(strBuf.toString()));
			
			
				// In demo mode the sixth retrieved song shows the notice and sets finis, which
				// ends the loop after this song.
				if(paroles.size() == 6)
				if(demo){
					JOptionPane.showMessageDialog(this,retS.getStringAt(58),retS.getStringAt(0),JOptionPane.INFORMATION_MESSAGE);
					finis = true;
				}
			
			combo.addItem(title + " - " + artiste);
			// Only the first hit is auto-selected; selecting it fires actionPerformed and fills
			// the box.
			if(paroles.size() == 1)
				combo.setSelectedIndex(0);
			
			
			
			
			
		}catch(IOException ex){
			notFound.add(artiste+" - "+title+"\n");
		}
		
	}
	
	/**
	 * Met en forme les paroles obtenues
	 */
	public String corrige(String parole){
		// Page breaks become newlines and horizontal rules become star lines before the text is
		// cut, so the markers survive.
		parole = parole.replaceAll("<br />", "\n").replaceAll("<br/>","\n");
		
		parole = parole.replaceAll("<hr noshade size=1 />", "*********************\n");
		parole = parole.replaceAll("<hr noshade size=1/>", "*********************\n");
		
		try{
			//On essai de mettre le Titre auparavant
		int t = parole.indexOf("Title");
		int a = parole.indexOf("Artist");
		
		// The span from "Title" up to "Artist" is copied in front of the whole page so the heading
		// stays after everything before body is removed.
		parole = parole.substring(t, a)+parole;
		
		//retire tout ce qui est avant le body
		parole = parole.substring(0, a - t)+parole.substring(parole.indexOf("<body>")+6, parole.length());
		
		parole = parole.replaceAll("<hr noshade size=1>", "\n*********************");
		
		//On prend tout jusqu'au premier <, c-a-d la fin des paroles
		parole = parole.substring(0, parole.indexOf("<")-4);
		
		
		parole += "\nBy www.absolutelyric.com\n";
		
		}catch(IndexOutOfBoundsException e){}
		
		
		return parole;
	}
	
	/**
	 * Supprime les char indésirables et les ? et les espaces en bout de ligne
	 */
	public String Nettoye(String na, boolean artiste){
		
		// '?' is encoded as %3f through '@', so any '@' already in the name becomes %3f too;
		// commas are dropped.
		na = na.replace('?', '@').replaceAll("@", "%3f").replaceAll(",", "");
		na = na.replace(' ', '_').toLowerCase();
		
		na = na.replaceAll("'", "%27");
		

		try
		{
			//Supprime les espaces en bout de lignes
			while(na.charAt(na.length()-1) == '_')
				na = na.substring(0,na.length()-1);
			
			na = (artiste) ? na.replace('-', '_') : na ;
		}catch(IndexOutOfBoundsException e){}
			
		return na;
	}
	
	
	/**
	 * Supprime les char indésirables et les ? et les espaces en bout de ligne POUR LE NOM DU FICHIER UNIQUEMENT (les sous dir c-a-d le nom de l'artiste est garder tel quel/Nettoye)
	 */
	public String modif(String na){
		
		na = na.replace('\\', '_').replace('/', '_').replace(':', '_').replace('*', '_');
		
		na = na.replace('?', '@').replaceAll("@", "").replace('\"', '_').replace('<', '_').replace('>', '_');
		
		na = na.replace('|', '_').replace('.', '_');
		
		try
		{
			//Supprime les espaces en bout de lignes
			while(na.charAt(na.length()-1) == ' ')
				na = na.substring(0,na.length()-1);
		}catch(IndexOutOfBoundsException e){}
			
		return na;
	}
	
	
	/**
	 * Enregistre les paroles, une chanson par fichier, en créant au besoin le dossier de l'artiste
	 */
	public void enregParoles(){

		String lyrics = null, artist = null, song = null;
		int nbDosC = 0;

		//On enregistre toutes les paroles
		for(int i = 0; i < paroles.size(); i++){
		
			try{
				lyrics = paroles.elementAt(i).toString();

				try
				{
				// The offsets 9 and 8 skip the "Artist" and "Title" labels and the characters
				// after them up to the value; if either label is missing, the whole save stops and
				// no summary is shown.
				artist = lyrics.substring(lyrics.indexOf("Artist")+9,lyrics.indexOf("\n",lyrics.indexOf("Artist")));
				song = lyrics.substring(lyrics.indexOf("Title")+8,lyrics.indexOf("\n",lyrics.indexOf("Title")));
				}catch(IndexOutOfBoundsException e){
					return;
				}
				
				//Modifie le titre et l'artiste pour obtenir le nom du fichier et de son dossier
				song = modif(song);
				artist = modif(artist);
					
				//Cela créera le dossier xPort s'il n'existe pas, et le dossier de l'artisste
				File folder = new File(drive+"Notes"+File.separator+"xPort"+File.separator+artist);
				// mkdirs also creates Notes and xPort when needed; a failure shows up later as the
				// IOException from FileWriter.
				folder.mkdirs();
				
				PrintWriter out = new PrintWriter(new FileWriter(drive+"Notes"+File.separator+"xPort"+File.separator+artist+File.separator+song, false), false);
					
				
				//On met juste à la première ligne un lien vers la chanson sur l'iPod
				out.println("<A HREF=\"ipod:music?song="+song+"&NowPlaying=true"+'\"'+">"+retS.getStringAt(79)+"</A>");
				
				lyrics = paroles.elementAt(i).toString();
				// Writes the text line by line, the last line too when no newline ends it.
				while(true){
					int retour = lyrics.indexOf("\n");
					
					if(retour == -1){
						out.println(lyrics);
						lyrics = "";
					}else{
						out.println(lyrics.substring(0,retour));
					}
					//retour+1, on supprime le \n du début de la ligne suivante
					lyrics = lyrics.substring(retour+1,lyrics.length());
					
					if(lyrics.equals("")){	
						break;
					}
				}
				
				out.close();	
				
				nbDosC++;
			}catch(IOException e){
				// A failed file lowers the count, so the summary reports successes minus failures.
				nbDosC--;
				
				JOptionPane.showMessageDialog(this, retS.getStringAt(53)+" "+drive+"Notes//xPort//"+artist+"//"+song,retS.getStringAt(0),JOptionPane.ERROR_MESSAGE);
			}catch(IndexOutOfBoundsException e){}
		}
		
		// One saved file uses the singular message; any other nonzero count uses the counted one.
		if(nbDosC==1)
			JOptionPane.showMessageDialog(this,retS.getStringAt(37),retS.getStringAt(0),JOptionPane.INFORMATION_MESSAGE);
		else if( nbDosC != 0)
			JOptionPane.showMessageDialog(this,retS.getStringAt(38, nbDosC),retS.getStringAt(0),JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == combo){
			if(combo.getItemAt(combo.getSelectedIndex()).equals("log")){
				box.setText(retS.getStringAt(80)+(combo.getItemCount()-1)+"\n");
				
				for(int i = 0; i < combo.getItemCount(); i++)
					if(!combo.getItemAt(i).toString().equals("log"))
						box.append("\t"+combo.getItemAt(i).toString()+"\n");
				
				box.append("\n"+retS.getStringAt(81)+notFound.size()+"\n");
				for(int i = 0; i < notFound.size(); i++){
					box.append("\t"+notFound.elementAt(i).toString());
				}
			}else
				box.setText(paroles.elementAt(combo.getSelectedIndex()).toString());
			box.setCaretPosition(0);
		}
		
		if(e.getSource() == saveall){
			this.enregParoles();
		}
	}
	
}
