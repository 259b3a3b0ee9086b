/*
 * Dialog that copies a list of tracks, given as rows of strings, into a folder tree the user
 * picks. Each copy is logged to an HTML table, and play counts and ratings can also go to an XML
 * property list. The constructor builds the form and shows it. The folder field, the folder
 * chooser and the layout combo all feed GetValue, which turns one row into a target directory and,
 * in preview mode, shows a sample path. The Export click opens log.htm (and xport.xml) in the
 * chosen folder, then export starts a background thread that, for each row, builds the path, calls
 * exportus to copy the file and writeBalises to log it. Closing the window mid-export sets m_Quit
 * and writes the file footers itself, so the thread stops after its current row.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

/**
 * Row columns read here: 0 title, 1 artist, 2 album, 3 genre, 4 source path, 5 rating, 6 track ID,
 * 7 play count, 8 play date. Rows need columns up to 4 for a plain export and up to 8 when ratings
 * are written.
 */
public class FormExtract extends JDialog implements ActionListener, WindowListener {
    JButton btExport, btSelect;
    JLabel laFormat, laDirectory, laExample, laPratique, laCopyProgress, laTrack, laTrack2;
    JTextField edFolder;
    JComboBox cbRenameType;
    /**
     * Track IDs of the rows written to the XML file, in export order; they become the playlist
     * items in the footer.
     */
    Vector<Integer> m_Vectoridus;
    Font ftFont = new Font(WGlobalVariables.m_DefaultFontName,Font.PLAIN,10);
    String[][] m_Data;
    String m_Drive;
    /**
     * Root of the target tree. Paths are built by plain concatenation, so it must end with
     * File.separator; the default value and SelectFolder both supply one.
     */
    String m_TargetFolder = "";
    JProgressBar pbCopyProgress;
    JCheckBox ckRatings, ckArtworks;

    private PrintWriter m_LogFile, m_XMLFile;
    private classReturnString m_TR = new classReturnString();
    Thread m_ThreadfilJeu = null;
    JFrame frameFrame;
    /**
     * m_Export stays true only once the writers are open (the open-failure path resets it), which
     * lets windowClosing use them. m_Quit is set by windowClosing and polled by the export thread
     * after each row.
     */
    boolean m_Demos, m_Quit = false, m_Export = false, m_WriteRatings = false;
    boolean m_WriteArtwork = false;
    /**
     * m_Total counts rows logged as copied. m_Selection caches the combo index that GetValue and
     * the export thread read.
     */
    int m_Total = 0, m_Selection;
    
    /**
     * setVisible runs last, after every field and component exists; for a modal dialog it blocks
     * until dispose is called.
     */
    public FormExtract(JFrame Frame, boolean Modal, String[][] Data, String Drive, boolean Demos){
        // Init locale
        super(Frame,"",Modal);
        // Fenêtre
        setTitle(m_TR.getStringAt(46,Data.length));

        setSize(500,300);
        setLocationRelativeTo(null);
        setResizable(false);
        // Null layout: every component is placed by the absolute bounds set in
        // CreateFormComponents.
        getContentPane().setLayout(null);
	// Ajout
        m_Demos = Demos;
        m_Drive = Drive;
        // Ends with a separator so GetValue can append folder names directly.
        m_TargetFolder = WGlobalVariables.m_DesktopPath+"Music"+File.separator;
        m_Data = Data;
        m_Vectoridus = new Vector<Integer>();
        
	frameFrame = Frame;
	// Instancie les composants du formulaire
        CreateFormComponents();
        // Comportements
        addWindowListener(this);
        setVisible(true);
    }

    /**
     * edFolder and laPratique are created before the combo gets its listener and selection,
     * because the selection event calls GetValue, which reads both.
     */
    public void CreateFormComponents(){
        // Label Destination d'xtract
        laDirectory = new JLabel(m_TR.getStringAt(47));
        laDirectory.setBounds(5,10,60,20);
        getContentPane().add(laDirectory);
        //textbox
        edFolder = new JTextField(m_TargetFolder);
        edFolder.addKeyListener(new Ecouteur());
        edFolder.setBounds(75,10,300,20);
        getContentPane().add(edFolder);
        // Bouton Sélectionner Folder
        btSelect = new JButton(m_TR.getStringAt(48));
        btSelect.setBounds(385,10,110,25);
        btSelect.addActionListener(this);
        getContentPane().add(btSelect);
        // Label Format
        laFormat = new JLabel(m_TR.getStringAt(49));
        laFormat.setBounds(5,40,60,20);
        getContentPane().add(laFormat);
        // Label Exemple
        laExample = new JLabel(m_TR.getStringAt(50));
        laExample.setBounds(5,70,60,20);
        getContentPane().add(laExample);
        // Juste le label où va le placeholder
        laPratique = new JLabel("");
        laPratique.setBounds(80,70,350,20);
        getContentPane().add(laPratique);
        // Combo box : sélection du format
        cbRenameType = new JComboBox();
        cbRenameType.setBounds(75,40,250,26);
        cbRenameType.addActionListener(this);
        getContentPane().add(cbRenameType);
        cbRenameType.addItem(m_TR.getStringAt(54));
        cbRenameType.addItem(m_TR.getStringAt(55));
        cbRenameType.addItem(m_TR.getStringAt(56));
        cbRenameType.addItem(m_TR.getStringAt(57));
        // Fires actionPerformed, so the preview label is filled for row 0 with the Artist/Album
        // layout before the dialog shows; m_Data must hold at least one row.
        cbRenameType.setSelectedIndex(1);
        
        ckRatings = new JCheckBox(m_TR.getStringAt(84),false);
        ckRatings.setBounds(5,115,450,20);
        getContentPane().add(ckRatings);
        
        ckArtworks = new JCheckBox(m_TR.getStringAt(36),false);
        ckArtworks.setBounds(5,140,450,20);
        getContentPane().add(ckArtworks);
        
        // Bouton Extraire
        btExport = new JButton(m_TR.getStringAt(51));
        btExport.setBounds(160,175,140,25);
        btExport.addActionListener(this);
        getContentPane().add(btExport);
        // la_ Progression de la copie en cours...
        laCopyProgress = new JLabel(m_TR.getStringAt(52));
        laCopyProgress.setBounds(5,225,70,20);
        laCopyProgress.setVisible(false);
        getContentPane().add(laCopyProgress);
        // Jauge de Progress bar
        pbCopyProgress = new JProgressBar(0,3000);
        pbCopyProgress.setBounds(80,225,290,20);
        pbCopyProgress.setStringPainted(true);
        pbCopyProgress.setString("");
        pbCopyProgress.setVisible(false);
        getContentPane().add(pbCopyProgress);
    }


    public void actionPerformed(ActionEvent Evt){
        // Select Folder button
        if(Evt.getSource() == btSelect){
            SelectFolder();
            // Read after the chooser so a cancelled chooser keeps the current text; the preview is
            // then refreshed for row 0.
            m_TargetFolder = edFolder.getText();
            GetValue(-1,0);
        }

        // Combo du format : changement de sélection
        if(Evt.getSource() == cbRenameType){
            // Extension d'un des fichiers ipod (calculée mais non utilisée)
            String temp = GetDataFromLineAtIndex(0,4);
            temp.substring(Math.max(temp.lastIndexOf("."),0),temp.length());
            // On peut en profiter pour enregistrer le plus rapidement
            // la sélection, afin de la réutiliser dans GetValue()
            m_Selection = cbRenameType.getSelectedIndex();
            GetValue(-1,0);
        }

        // Button bouton Extraire
        if(Evt.getSource() == btExport){
            // Tells windowClosing that writers will need closing; the catch below resets it if
            // they cannot be opened.
            m_Export = true;
            if(ckArtworks.isSelected()) m_WriteArtwork = true;
            laCopyProgress.setVisible(true);
            pbCopyProgress.setVisible(true);
            // -----------------------------------------------------------------
            btExport.removeActionListener(this);
            btSelect.removeActionListener(this);
            // -----------------------------------------------------------------
            m_TargetFolder = edFolder.getText();
            cbRenameType.removeActionListener(this);
            
            boolean CreateFolder = false;
            
            // mkdirs returns true only when it created the directory, so CreateFolder records
            // whether the failure path may remove it; an existing folder is left alone.
            if(new File(edFolder.getText()).mkdirs()) CreateFolder = true;
            
            
            try {
            	// The folder text is joined to the file name without a separator, so it must end
            	// with one.
            	m_LogFile = new PrintWriter(new FileWriter(edFolder.getText()+"log.htm",false),false);
            	if(ckRatings.isSelected()) {
                    m_WriteRatings = true;
                    // The XML writer exists only when the box is ticked; m_WriteRatings guards
                    // every later use of it.
                    m_XMLFile = new PrintWriter(new FileWriter(edFolder.getText()+"xport.xml",false),false);
                    m_XMLFile.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict><key>Tracks</key><dict>");
                }
            	m_LogFile.println("<html><head><title>Log generated by xPort</title></head><body><table width='800' border='1'>");
            	// Header row: its empty TargetPath sends writeBalises into the bold, unlinked,
            	// uncounted branch and skips the XML block.
            	writeBalises("ID",m_TR.getStringAt(8),m_TR.getStringAt(9),m_TR.getStringAt(10),""); // Les balises sont écrites sans lien
            }catch(IOException ex){
                if(m_LogFile != null) m_LogFile.close();
                JOptionPane.showMessageDialog(this,m_TR.getStringAt(53)+" "+edFolder.getText(),m_TR.getStringAt(0),JOptionPane.ERROR_MESSAGE);
                // File.delete removes only the last directory level and only if it is empty;
                // parent levels made by mkdirs stay.
                if(CreateFolder) new File(edFolder.getText()).delete();
                // Nothing was exported: the dialog takes another folder and a new click
                m_Export = m_WriteRatings = m_WriteArtwork = false;
                btExport.addActionListener(this);
                btSelect.addActionListener(this);
                cbRenameType.addActionListener(this);
                return;
            }
            // Returns at once; the copying runs on the thread that export starts.
            export();
        }
}

    // Retoune le dossier auquel appartient la piste hhh 0 LETTRE 1 Musique 2 Album
    public File GetValue (int SelectDir, int tracknumber){
        boolean Apercu = false;
        // Par défaut, SelectDir = -1, donc on mesure le SelectDir dans la combo box.
        File Dir = null;
        if (SelectDir == -1){
            SelectDir = m_Selection; Apercu = true;
        }
        // Hhh 0 LETTRE 1 Musique 2 Album
        String Artist = GetDataFromLineAtIndex(tracknumber,1);
        String Genre = GetDataFromLineAtIndex(tracknumber,3);
        String Album = GetDataFromLineAtIndex(tracknumber,2);
        String Extension = GetDataFromLineAtIndex(tracknumber,4);

        String Folder = edFolder.getText();

        // Hhh 0 LETTRE 1 Musique 2 Album
        if (SelectDir == 0){  // Dossier Genre\Artiste\Album
            Dir = new File(m_TargetFolder+modif(Genre)+File.separator+modif(Artist)+File.separator+modif(Album)+File.separator);
        }else if (SelectDir == 1){// Dossier Artiste\Album
            Dir = new File (m_TargetFolder+modif(Artist)+File.separator+modif(Album)+File.separator);
        }else if(SelectDir == 2){ // Dossier Album
            Dir = new File (m_TargetFolder+modif(Album)+File.separator);
        }else{   // Dossier Racine
            Dir = new File (m_TargetFolder);
        }
        if (Apercu){
             // The preview always ends in .mp3, whatever the source; export uses the real source
             // extension.
             String PathPratique = Dir.toString()+File.separator+modif(GetDataFromLineAtIndex(tracknumber,0))+".mp3";
             File FilePratique = new File(PathPratique);
            try{
                laPratique.setText(FilePratique.toString());

            }catch (Exception e){
            }
	}
	return Dir;
    }

    /**
     * Null, empty, or one to three spaces become "none" and are stored back into m_Data, so later
     * reads, the preview and both output files all see "none". Four or more spaces are returned
     * unchanged.
     */
    public String GetDataFromLineAtIndex (int track, int column){ // si DataNumber = 0 LETTRE 1 Musique 2 Album
        boolean GotData = false;
        // Vérifie si la valeur est nulle
        if (m_Data[track][column] == null || m_Data[track][column].equals("") || m_Data[track][column].equals(" ") || m_Data[track][column].equals("  ") || m_Data[track][column].equals("   ")){
                m_Data[track][column] = "none";
        }
      return m_Data[track][column];
    }



    /*======================== Partie Avancement de l'Export ========================*/

    public void export(){
        // Ten units per row: with 3 rows the maximum is 30 and the bar reads 10, 20 and 30 after
        // each copy.
        pbCopyProgress.setMaximum(m_Data.length*10);
        new Thread(new Runnable(){
            public void run(){
            	try{
                    int filJeuLen = pbCopyProgress.getMaximum();
                    int LIMITE = m_Data.length;
                    String limite = "", aps = "";
                    if(m_WriteRatings) aps = "\n"+m_TR.getStringAt(85);
                    // In demo mode only the first six rows are copied and the summary gets an
                    // extra line.
                    if(m_Demos && LIMITE > 6){
                    	LIMITE = 6;
                    	limite = "\n"+m_TR.getStringAt(58);
                    }
                    for(int i=0;i<LIMITE;i++){
                        // sleep(0) is the only call in the loop that declares
                        // InterruptedException, the exception the catch below handles.
                        Thread.sleep(0);
                        String Title = GetDataFromLineAtIndex(i,0);
                        String Artist = GetDataFromLineAtIndex(i,1);
                        String Album = GetDataFromLineAtIndex(i,2);
                        String Path = GetDataFromLineAtIndex(i,4); // Path on the iPod
                        pbCopyProgress.setString(Title);
                        // Lecture extension
                        String Extension = Path.lastIndexOf(".") < 0 ? "" : Path.substring(Path.lastIndexOf("."),Path.length());
                        // Lecture si le nom de ficher est valable
                        String Title1 = modif(Title);
                        // Lit le folder
                        String TargetPath = GetValue(m_Selection,i).toString()+File.separator+Title1+Extension;
                        // Exporte
                        GetValue(m_Selection,i).mkdirs();
                        // Begin extract
                        File Source = new File(Path);
                        // Target is the layout directory plus the cleaned title plus the source
                        // extension. Example: title "Intro?" with source "F01/AB12.m4a" becomes
                        // "Intro.m4a" in the folder that mkdirs made just above.
                        File Target = new File(TargetPath);
                        // Row numbers are passed one-based as text; writeBalises subtracts one to
                        // read the row again.
                        exportus(Source,Target,Integer.toString(i+1),Title1,Artist,Album,TargetPath);
                        pbCopyProgress.setValue(i*10+10);
                        // The artwork base name is artist plus album, so tracks sharing both
                        // are fetched once per folder. It is skipped if either a .jpg or a .png
                        // already exists.
                        String Pochette = GetValue(m_Selection,i).toString()+File.separator+modif(Artist)+"-"+modif(Album);
                        if(m_WriteArtwork && !new File(Pochette+".jpg").exists() && !new File(Pochette+".png").exists() ){
                            classPicture.getImage(Path, Pochette);
                        }
                        
                        // Fenêtre fermée : windowClosing a déjà fermé les fichiers
                        if(m_Quit) return;
                    }

                    // Footer: closes the Tracks dict and adds one playlist listing every collected
                    // track ID.
                    if(m_WriteRatings){
                        m_XMLFile.println("</dict><key>Playlists</key><array><dict><key>Name</key><string>xPort</string><key>Playlist Items</key><array>");
                        for(int i=0;i<m_Vectoridus.size();i++){
                            m_XMLFile.println("<dict><key>Track ID</key><integer>"+m_Vectoridus.elementAt(i)+"</integer></dict>");
                        }
                        m_XMLFile.println("</array></dict></array></dict></plist>");
                        m_XMLFile.close();
                    }
                    m_LogFile.println("</table></body></html>");
                    m_LogFile.close();
                    // Singular or plural message by count; aps and limite append the ratings and
                    // demo notes.
                    if(m_Total == 1)
                        JOptionPane.showMessageDialog(frameFrame,m_Total+" "+m_TR.getStringAt(59)+aps+limite,m_TR.getStringAt(0),JOptionPane.INFORMATION_MESSAGE);
                    else
                        JOptionPane.showMessageDialog(frameFrame,m_Total+" "+m_TR.getStringAt(60)+aps+limite,m_TR.getStringAt(0),JOptionPane.INFORMATION_MESSAGE);
                    // Disposing the dialog releases a modal caller blocked in setVisible.
                    dispose();
                }catch(InterruptedException ex){
                    ex.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Copies source to target and always logs a row from the finally block. Any IOException,
     * SecurityException or Error clears TargetPath, so the row is logged as failed.
     */
    public void exportus(File source,File target,String tracknumber,String Title1,String artist,String album,String TargetPath){

        FileInputStream LeFIS = null;
        FileOutputStream LeFOS = null;
        int size; // totalLength
        int length; // BufferStat
        try {

            // FileOutputStream creates or truncates the target before the read/write check, so
            // canWrite then sees the new file.
            LeFIS = new FileInputStream(source);
            LeFOS = new FileOutputStream(target);

            //creation du buffer

            if (source.canRead() && target.canWrite()){
                // available() gives the file's remaining byte count. Below 10 MiB the buffer holds
                // it all, so a 4,000,000-byte file is copied in one read. A 25 MiB file goes
                // through a 10 MiB buffer over several reads.
                size = LeFIS.available();
                byte[] LeByte;
                if (size<10*1024*1024){
                    // Au moins 1 octet, sinon read() rend toujours 0 sur un fichier vide
                    LeByte = new byte[Math.max(size,1)];
                }else{
                    LeByte = new byte[10*1024*1024];
                }

                //Copie du contenu
                do{
                    // On lit 10Mo
                    length = LeFIS.read(LeByte);
                    // read returns -1 only at end of file; any other count, zero included, is
                    // written and the loop goes on.
                    if(length!=-1){
                        LeFOS.write(LeByte,0,length);
                    }

                }while(length!=-1);

            }else{TargetPath = "";}

        }catch(IOException e2){
            TargetPath = "";
        }catch(SecurityException e){
            TargetPath = "";
       }catch(Error e){ // OutOfMemoryError and others not so good Errors
            TargetPath = "";
       }finally{
            // Close errors are swallowed so the log row below is still written.
            if (LeFIS!=null ) {try {LeFIS.close();} catch(IOException e){} catch(SecurityException e){}}
            if (LeFOS!=null ) {try {LeFOS.close();} catch(IOException e){} catch(SecurityException e){}}
            // Runs after success and failure alike; after any failure TargetPath is empty.
            writeBalises(tracknumber,Title1,artist,album,TargetPath);
        }
    }

    /**
     * Appends one row to the HTML log. When ratings are on and the copy succeeded, it also appends
     * one track entry to the XML file. The link is the file: URL of TargetPath, or the raw path if
     * no URL can be formed.
     */
    public void writeBalises(String tracknumber,String Title1,String artist,String album,String TargetPath){
        String fromUrl = null;
        try{
            fromUrl = new File(TargetPath).toURL().toString();
        }catch(MalformedURLException ex){
            fromUrl = TargetPath;
        }
        // An empty TargetPath marks a failed copy. The row is written in bold with no link and is not
        // counted in m_Total.
        if(TargetPath == ""){
            m_LogFile.println("<tr><td width='50'><strong>"+escapeHtml(tracknumber)+"</strong></td>");
            m_LogFile.println("<td width='200'><strong>"+escapeHtml(Title1)+"</strong></td>");
            m_LogFile.println("<td width='200'><strong>"+escapeHtml(artist)+"</strong></td>");
            m_LogFile.println("<td><strong>"+escapeHtml(album)+"</strong></td></tr>");
        }else{
            m_LogFile.println("<tr><td width='50'>"+escapeHtml(tracknumber)+"</td>");
            m_LogFile.println("<td width='200'><a href='"+escapeHtml(fromUrl)+"'>"+escapeHtml(Title1)+"</a></td>");
            m_LogFile.println("<td width='200'>"+escapeHtml(artist)+"</td>");
            m_LogFile.println("<td>"+escapeHtml(album)+"</td></tr>");
            m_Total++;
        }
        if(m_WriteRatings  && !TargetPath.equals("")){
            // tracknumber is the text of i+1 written by export, so subtracting one gives the row
            // index again. The header row passes "ID", but it also passes an empty TargetPath, so this
            // block is skipped and parseInt never sees "ID".
            String nom = GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,3);
            String file = encodeUrl(fromUrl);
            // Every value comes through GetDataFromLineAtIndex, so a blank cell is written as
            // "none".
            m_XMLFile.println("<key>"+GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,6)+"</key><dict><key>Track ID</key><integer>"+GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,6)+"</integer><key>Play Count</key><integer>"+GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,7)+"</integer><key>Play Date UTC</key><date>"+GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,8)+"</date><key>Rating</key><integer>"+GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,5)+"</integer><key>Location</key><string>"+file+"</string></dict>");
            try{
                // Only IDs that parse as integers enter the playlist; a "none" ID still gets its
                // Tracks entry but is left out of the playlist.
                m_Vectoridus.add(Integer.valueOf(GetDataFromLineAtIndex(Integer.parseInt(tracknumber)-1,6)));
            }catch(NumberFormatException ex){}
        }
    }
    
    /**
     * Escapes the five characters that could end a cell or the single-quoted href; null gives an
     * empty string. Example: "Tom & Jerry's" becomes "Tom &amp; Jerry&#39;s".
     */
    private static String escapeHtml(String s){
        if(s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for(int i=0;i<s.length();i++){
            char c = s.charAt(i);
            switch(c){
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the first eight characters of the converted URL. If a ':' appears at index 9 or later,
     * every ':' from index 8 on becomes '_'. Example: "file:/C:/a:b.mp3" keeps the drive colon at
     * index 7 and becomes "file:/C:/a_b.mp3".
     */
    public String encodeUrl(String Url){
        String Url2 = classHTMLEncode.convertString(Url);
        // Remplace les ':' situés après les 8 premiers caractères
        if(Url2.indexOf(':',9) != -1){
            String Url3 = Url2.substring(8,Url2.length()).replace(':','_');
            Url2 = Url2.substring(0,8)+Url3;
        }
        return Url2;
    }
    
    /**
     * Cleans one path component. The characters \ / : * " < > | become '_', and both '?' and '@'
     * vanish, since '?' is first turned into '@' and then every '@' is dropped. If longer than one
     * character, trailing dots and spaces are stripped; a single space becomes '_'. Example:
     * "What?. " becomes "What". "..." strips to nothing, the next charAt throws, and the result is
     * "none".
     */
    public String modif(String s){
        s = s.replace('\\','_').replace('/','_').replace(':','_').replace('*','_').replace('?','@').replaceAll("@","").replace('"','_').replace('<','_').replace('>','_').replace('|','_');
        try{
            if(s.length() > 1)
                while(s.charAt(s.length()-1) == '.' || s.charAt(s.length()-1) == ' ')
                    s = s.substring(0,s.length()-1);
            else
                s = s.replace(' ','_');
            s = s.trim();
        }catch(IndexOutOfBoundsException ex){
            s = "none";
        }
        return s;
    }
    
    
    /**
     * The other window events need no handling.
     */
    public void windowIconified(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowClosed(WindowEvent evt) {}
    public void windowActivated(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}
    public void windowOpened(WindowEvent evt) {}

    /**
     * Once export has started, ends both files with the same footers as the thread, shows the
     * partial count, then disposes. m_Export is only left true after the writers opened, so
     * m_LogFile is set here. m_Quit makes the thread return after its current row without writing
     * again.
     */
    public void windowClosing(WindowEvent evt){
        if(m_Export){
            m_Quit = true;
            m_LogFile.println("</table></body></html>");
            if(m_WriteRatings){
                m_XMLFile.println("</dict><key>Playlists</key><array><dict><key>Name</key><string>xPort</string><key>Playlist Items</key><array>");
                for(int i=0;i<m_Vectoridus.size();i++){
                    m_XMLFile.println("<dict><key>Track ID</key><integer>"+m_Vectoridus.elementAt(i)+"</integer></dict>");
                }
                m_XMLFile.println("</array></dict></array></dict></plist>");
                m_XMLFile.close();
            }
            m_LogFile.close();

            if(m_Total == 1)
                JOptionPane.showMessageDialog(frameFrame,m_TR.getStringAt(61)+" "+m_Total+" "+m_TR.getStringAt(59),m_TR.getStringAt(62),JOptionPane.INFORMATION_MESSAGE);
            else
                JOptionPane.showMessageDialog(frameFrame,m_TR.getStringAt(61)+" "+m_Total+" "+m_TR.getStringAt(60),m_TR.getStringAt(62),JOptionPane.INFORMATION_MESSAGE);
        }
        this.dispose();
    }



    /*======================== Partie Sélection de Dossier ========================*/
    public File SelectFolder(){
        // Opens a directory chooser at the current root; on cancel it returns null and leaves
        // edFolder unchanged. Otherwise it puts the chosen path into edFolder, and the caller
        // copies that into m_TargetFolder.
        JFileChooser Folder = new JFileChooser(m_TargetFolder);
        Folder.setApproveButtonToolTipText(m_TR.getStringAt(63));
        Folder.setApproveButtonText(m_TR.getStringAt(64));
        Folder.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        Folder.setDialogTitle(m_TR.getStringAt(65));
        Folder.setDialogType(JFileChooser.OPEN_DIALOG);
        if (Folder.showOpenDialog(this) == JFileChooser.CANCEL_OPTION){
            return null;
        }
        String temp = Folder.getSelectedFile().toString();
        edFolder.setText(temp);
        // Compares the last character with File.separator: "/home/u/out" becomes "/home/u/out/" so
        // folder and file names can be appended.
        if (!temp.substring(temp.length()-1,temp.length()).equals(File.separator)){
            temp += File.separator;
            edFolder.setText(temp);
        }
        // On retourne le chemin
        return Folder.getSelectedFile();
    }

    /*==========================ECOUTEURS=========================== */

    //########## Ecouteur générique pour les jtextfield ##########
    public class Ecouteur extends KeyAdapter{
        /**
         * Each key release copies the typed folder into m_TargetFolder and refreshes the preview
         * for row 0.
         */
        @Override
        public void keyReleased(KeyEvent KEvt){
            m_TargetFolder = edFolder.getText();

            GetValue(-1,0);
        }
    }

}
