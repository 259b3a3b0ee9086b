/*
 * Finds the mounted iPod that holds an iTunesDB file and parses that binary database to list
 * playlists and return metadata for each song. The constructor finds the drive, then runs
 * GetPlaylists, which records each playlist's item count and takes the song total from the
 * playlist whose flag word is odd; that total sizes m_Offsets. Song queries run
 * chargePlaylistsSongs to collect one playlist's song ids from mhip chunks, then ChargeChansons,
 * which rebuilds the id-to-offset index through loadSongsById and decodes each song's fixed fields
 * and string sub-chunks. Every parser reopens the shared m_File, and IHeader reads the common tag,
 * header-size and total-size prefix at the current position.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class classParseDB extends JPanel {
    /**
     * Playlist labels built by GetPlaylists, cleared at the start of each call; it is static, so
     * all instances share it.
     */
    static Vector<String> listes = new Vector<String>();
    /**
     * The one open database handle; each parser reassigns and closes it, and IHeader and
     * FindNextChunk read from whatever it currently points at, so parsing calls must not overlap.
     */
    private BufferedRandomAccessFile m_File = null;
    int m_FileBufferSize = 65535;
    String[][] tableau = null;
    /**
     * One row per song: id, chunk start offset, header size and sub-chunk count, filled in chunk
     * order by loadSongsById.
     */
    long[][] m_Offsets = null;

    String drive, num;
    String chemindb;
    int cpteF = 0, superPosition = 0;
    /**
     * Item count of each playlist in file order, appended by GetPlaylists and used by
     * chargePlaylistsSongs to map each run of mhip chunks to a playlist index.
     */
    static Vector<Integer> nbChansonsDSPlaylist = new Vector<Integer>();
    Vector chansons = new Vector();
    final String sep = File.separator;
    boolean MAC = false;
    /**
     * Item count of the playlist whose flag word is odd; it stays 0 if GetPlaylists finds none.
     */
    int NbChansonsIPod = 0;

  /**
   * Order matters: the drive must be known before GetPlaylists opens chemindb, and GetPlaylists
   * must run before the arrays are sized because it sets NbChansonsIPod.
   */
  public classParseDB() {
    if (WGlobalVariables.IsMac())
      MAC = true;
    getIpodDrive();
    GetPlaylists(false,WGlobalVariables.m_Translator.getStringAt(40));
    int NbChansons = this.NbChansonsIPod;
    tableau = new String[NbChansons][6];
    m_Offsets = new long[NbChansons][4];
  }

  /**
   * Loops until some drive holds iPod_Control/iTunes/iTunesDB; on failure a two-option dialog
   * either retries the scan or, for the second option (index 1), ends the process. Afterwards the
   * serial number is taken from the Device/SysInfo file.
   */
  public void getIpodDrive() {
      num = "";
      File testFile = null, boolFile = null;
      while (true) {
        try {
          if (!MAC) {
            // Drive letters are tried in order; setting i to the array length stops at the first
            // drive that has the database.
            String[] possibleDrives = {
                "B:\\", "C:\\", "D:\\", "E:\\", "F:\\",	"G:\\", "H:\\", "I:\\", "J:\\", "K:\\",
                "L:\\", "M:\\", "N:\\", "O:\\",	"P:\\", "Q:\\",	"R:\\",	"S:\\",	"T:\\",
                "U:\\", "V:\\",	"W:\\", "X:\\",	"Y:\\",	"Z:\\"};
		for (int i = 0; i < possibleDrives.length; i++) {
		  testFile = new File(possibleDrives[i] + "iPod_Control" + File.separator + "iTunes" + File.separator + "iTunesDB");
		  if (testFile.exists()) {
		    drive = possibleDrives[i];
		    i = possibleDrives.length;
		  }
		}
	  } else {
		// Every root is searched for a Volumes folder and each directory inside it is checked;
		// this loop does not stop early, so the last matching volume wins. The stored path ends
		// with a separator so that file names can be appended.
		File[] volumes = File.listRoots();
		for (int i = 0; i < volumes.length; i++) {
		  String[] liste = volumes[i].list();
		  if (liste != null)
		  for (int j = 0; j < liste.length; j++) {
			if (liste[j].equals("Volumes")) {
			  String[] reference = new File(volumes[i] + File.separator + liste[j]).list();
			  if (reference != null)
			  for (int k = 0; k < reference.length; k++) {
				testFile = new File(volumes[i] + File.separator + liste[j] + File.separator + reference[k]);
				if (testFile.isDirectory()) {
				  boolFile = new File(volumes[i] + File.separator + liste[j] + File.separator + reference[k] + File.separator + "iPod_Control" + File.separator + "iTunes" + File.separator + "iTunesDB");
				  if (boolFile.exists())
					drive = volumes[i] + File.separator + liste[j] + File.separator + reference[k] + File.separator;
				}
			  }
			}
		  }
		}
	  }
	} catch (SecurityException se) {	}

	if (drive == null) {
	  Object[] options = {
	  WGlobalVariables.m_Translator.getStringAt(102),
	  WGlobalVariables.m_Translator.getStringAt(103)};
	  int n = JOptionPane.showOptionDialog(this,
											 WGlobalVariables.m_Translator.getStringAt(1),
											 WGlobalVariables.m_Translator.getStringAt(0),
											 JOptionPane.DEFAULT_OPTION,
											 JOptionPane.WARNING_MESSAGE,
											 null,
											 options,
											 options[0]);
	  if (n == 1)
		System.exit(0);
	} else {
	  break;
	}
  	}
  	// The serial is the second line of SysInfo after its last colon plus two characters; for
  	// example "key: XYZ" yields "XYZ". A line without a colon gives index -1 + 2 = 1, which drops
  	// only its first character.
  	try {
	  boolFile = new File(drive + "iPod_Control" + File.separator + "Device" + File.separator + "SysInfo");
	  if (boolFile.exists()) {
		 FileReader leCar2 = new FileReader(drive + "iPod_Control" + File.separator + "Device" + File.separator + "SysInfo");
		 BufferedReader test = new BufferedReader(leCar2);
		 String bidon = test.readLine();
		 bidon = test.readLine();
		if (bidon != null)
		 num = bidon.substring(bidon.lastIndexOf(":") + 2, bidon.length());
		else
		 num = "CAKDDJKA33D";
		test.close();
  	} else
	  num = "CAKDDJKA33D";
	} catch (IOException e) {
	  num = "CAKDDJKA33D";
	} catch (SecurityException se) {}
	// Every parser opens this path, so getIpodDrive must have completed first.
	chemindb = drive + "iPod_Control" + File.separator + "iTunes" + File.separator + "iTunesDB";
  }

  /**
   * Scans from byte 0 of the freshly opened file for the first mhit tag, then walks consecutive
   * mhit chunks by their total size and fills one m_Offsets row each. It stops at the first chunk
   * that is not an mhit or after NbChansonsIPod rows; any rows not reached stay zero.
   */
  public void loadSongsById() {
	try {
	  m_File = new BufferedRandomAccessFile(chemindb, "r", m_FileBufferSize);
	} catch (IOException e) {
	  System.out.println("Error " + e);
	  return;
  	}
	byte[] buffer = new byte[4];
	long nextChunk = FindNextChunk(new char[]{'m', 'h', 'i', 't'});
	IHeader header = new IHeader();
	long chunkPos = 0;
	if (nextChunk > 0) {
	  chunkPos = nextChunk;
	  for (int i = 0; i < this.NbChansonsIPod; i++) {
		try {
		  buffer = new byte[4];
		  m_File.seek(chunkPos);
		  // Read leaves the pointer 12 bytes into the chunk, so the next read takes the sub-chunk
		  // count at offset 12; the id is then read at offset 16.
		  header.Read();
		  if (header.Match("mhit")) {
			m_File.read(buffer);
			int nbMhods = littleEndianToInt(buffer);
			m_File.seek(chunkPos + 16);
			m_File.read(buffer);
			int uid = littleEndianToInt(buffer);
			m_Offsets[i][0] = uid;
			m_Offsets[i][1] = chunkPos;
			m_Offsets[i][2] = header.m_HeaderSize;
			m_Offsets[i][3] = nbMhods;
		  } else {
			break;
		  }
		  // The next song chunk starts where this one ends; for example, start 1000 with total
		  // size 600 gives 1600.
		  chunkPos = header.m_StartOffset + header.m_TotalSize;
		} catch (IOException io) {
		  System.out.println("Error " + io);
		  try {
			m_File.close();
		  } catch (IOException e) {}
		  return;
		}
	  } // for
	}
	try {
	  m_File.close();
	} catch (IOException io) {}
  }

  public void donneLeLookWindow() {
	try {
	  UIManager.setLookAndFeel(
	  UIManager.getSystemLookAndFeelClassName());
	} catch (Exception e) {}
  }

  public String getSerial() {
	return num;
  }

  /**
   * Returns the first line of Notes/KEY_xPort on the drive: "" when the file is empty and "d" when
   * it is missing or unreadable.
   */
  public String getSave() {
	FileReader leCar2;
	BufferedReader test;
	String bidon = "d";
	try {
	  leCar2 = new FileReader(drive + "Notes" + File.separator + "KEY_xPort");
	  test = new BufferedReader(leCar2);
	  bidon = test.readLine();
	  if (bidon == null)
	  bidon = "";
	  test.close();
	} catch (IOException e) {
	  bidon = "d";
	}
	return bidon;
  }

  /**
   * Uses playlist index 0, the first playlist in file order.
   */
  public String[][] getSongs() {
	Vector<Integer> v = chargePlaylistsSongs(0);
	String[][] chansons = ChargeChansons(v);
	return chansons;
  }

  public String getDrive() {
	return drive;
  }

  public String[][] getPlaylistsSongs(int numeroPlaylist) {
	Vector<Integer> v = chargePlaylistsSongs(numeroPlaylist);
	String[][] chansons = ChargeChansons(v);
	return chansons;
  }

//--------------------------------------------------------------------------------
// CHARGEMENT DES CHANSONS !-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------!
  public String[][] ChargeChansons (Vector<Integer> v) {
    // loadSongsById rebuilds m_Offsets and closes the file, which is then reopened here. Each id
    // in v is removed as it is processed, so the caller's vector ends up empty. Any id that is not
    // indexed, or any read error, makes the whole call return null and discards the rows already
    // built.
    loadSongsById();
	long size = 0, offset = 0;
	long itemSize = 0, compteurSize = 0;
	int uid = 0;
	int cpte = 0;
	// Columns: title, artist, album, genre, full path, rating, play count, duration, date added,
	// id.
	String[][] listeRetour = new String[v.size()][10];
	String title = "", artist = "", album = "", genre = "", location = "";

	try {
	  m_File = new BufferedRandomAccessFile(chemindb, "r", m_FileBufferSize);
	} catch (IOException e) {
	  System.out.println("Error " + e);
	  return null;
	}
	try {
	  String encoding = "UTF-16LE";
	  while (v.size() > 0) {
		byte[] buffer = new byte[4];
		if (v.size() < 1) {
		  return null;
		}
		try {
		  uid = Integer.parseInt(v.elementAt(0).toString());
		} catch (NumberFormatException nb) { 
		  int alea = (int)(m_Offsets.length * Math.random()) + 1;
		  uid = (int)m_Offsets[alea][0];
		}
		v.removeElementAt(0);
		long nbMhods = 0;
		offset = 0;
		// Linear search where the first matching row wins; setting i to the length ends the loop.
		for (int i = 0; i < m_Offsets.length; i++) {
		  if (m_Offsets[i][0] == uid) {
			size = m_Offsets[i][2];
			offset = m_Offsets[i][1];
			nbMhods = m_Offsets[i][3];
			i = m_Offsets.length;
		  }
		}

		// An offset still at 0 means no row matched this id.
		if (offset == 0) {
		  return null;
		}
		m_File.seek(offset + 28);
		m_File.read(buffer);

		//----------------------------------------------------------------
		// REGLAGES RELATIFS AUX NOTA LORSQU'ILS SONT ACTIVES --------------------------!
		int ratingField = littleEndianToInt(buffer);
		// The rating word sits at offset 28 of the song chunk; the duration is at 44, the play
		// count at 80 and the added date at 88.
		String rating = getRating(ratingField);
		//----------------------------------------------------------------
		
		m_File.seek(offset + 44);
		m_File.read(buffer);
		int duration = littleEndianToInt(buffer);
		
		//----------------------------------------------------------------
		// DEBUT DES REGLAGES RELATIFS A LA DATE D'AJOUT DES CHANSONS ------------------------------------------!
		m_File.seek(offset + 88);
		m_File.read(buffer);

		int conversion = littleEndianToInt(buffer);
		// After this constant is subtracted, the value is treated as seconds since the Java epoch
		// in UTC; a stored value equal to the constant yields exactly zero.
		conversion -= 2082844800;
		Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		date.setTimeInMillis(conversion * 1000L);
		
		int jour = date.get(Calendar.DAY_OF_MONTH);
		int m = date.get(Calendar.MONTH) + 1;
		int a = date.get(Calendar.YEAR);
		int h = date.get(Calendar.HOUR_OF_DAY);
		int minute = date.get(Calendar.MINUTE);
		int seconde = date.get(Calendar.SECOND);

		String sjour = Integer.toString(jour);
		String sm = Integer.toString(m);
		String sa = Integer.toString(a);
		String sh = Integer.toString(h);
		String sminute = Integer.toString(minute);
		String sseconde = Integer.toString(seconde);

		// Pads each field to two digits (7 becomes "07") to build a yyyy-MM-ddTHH:mm:ssZ string;
		// the year is not padded.
		if (jour < 10) sjour = "0" + sjour;
		if (m < 10) sm = "0" + sm;
		if (h < 10) sh = "0" + sh;
		if (minute < 10) sminute = "0" + sminute;
		if (seconde < 10) sseconde = "0" + sseconde;

		String anDate = sa + "-" + sm + "-" + sjour + "T" + sh + ":" + sminute + ":" + sseconde + "Z";
		//----------------------------------------------------------------
		// FIN DES REGLAGES CONCERNANT LA DATE D'AJOUT DES CHANSONS --------------------------------------!

		// RECUPERE LE NOMBRE DE LECTURE
		m_File.seek(offset + 80);
		m_File.read(buffer);
		int nombreLecture = littleEndianToInt(buffer);

		// ACCES A CHAQUE DONNEES MHODs CORRESPONDANT A DES INFOS SUR LA CHANSON
		// plusieurs mhods traitees:
		//	Album, Artist, Title, Genre, Location
		int k = 0;
		// Sub-chunks follow the song header back to back: compteurSize holds the total of the
		// sizes already passed, each sub-chunk stores its size at +8 and its type at +12, and
		// string types store a byte length at +28 and UTF-16LE text from +40. For example, header
		// size 244 and a first sub-chunk of 80 bytes put the second at offset+324.
		while (k < nbMhods) {
		  m_File.seek(offset + compteurSize + size + 8);
		  m_File.read(buffer);
		  itemSize = littleEndianToInt(buffer);

		  m_File.seek(offset + compteurSize + size + 12);
		  m_File.read(buffer);
		  int mhodType = littleEndianToInt(buffer);
		  switch(mhodType) {
		  //---------------------------------------------------------
		  case IMhodType.Album :
		  case IMhodType.Artist :
		  case IMhodType.Title :
		  case IMhodType.Location :
		  case IMhodType.Genre :
			// Longueur de la chaine
			m_File.seek(offset + compteurSize + size + 28);
			m_File.read(buffer);
			int s1 = littleEndianToInt(buffer);
			// A length that does not fit inside the sub-chunk throws, which aborts the whole call
			// with null.
			if (s1 < 0 || s1 > itemSize - 40)
			  throw new IOException("Invalid string length " + s1);
			// Lecture de la chaine
			m_File.seek(offset + compteurSize + size + 40);
			byte[] b = new byte[s1];
			m_File.read(b);
			compteurSize += itemSize;
			String st = new String(b,encoding);

			switch(mhodType) {
			  // Album
			  case IMhodType.Album :
			  album = st;
			  break;
			  // Artist
			  case IMhodType.Artist :
			  artist = st;
			  break;
			  // Title
			  case IMhodType.Title :
			  title = st;
			  break;
			  // Location
			  case IMhodType.Location :
			  location = st;
			  break;
			  // Genre
			  case IMhodType.Genre :
			  genre = st;
			  break;
			}
			break;
		  default :
			// Unhandled types are still skipped by their size, so later string sub-chunks are
			// found.
			compteurSize += itemSize;
			break;
		  } // switch
		  k++;
		} // while
		// Sub-chunk positions are relative to each song, so the running total restarts at zero.
		compteurSize = 0;
		int z = 0;
		// On remplace les ":" par le separateur du systeme
		String pathsPlayer = location.replace(':',sep.charAt(0));
		listeRetour[cpte][z] = title;
		z++;
		listeRetour[cpte][z] = artist;
		z++;
		listeRetour[cpte][z] = album;
		z++;
		listeRetour[cpte][z] = genre;
		z++;
		listeRetour[cpte][z] = (drive + "" + pathsPlayer);
		z++;
		listeRetour[cpte][z] = rating;
		z++;
		listeRetour[cpte][z] = Integer.toString(nombreLecture);
		z++;
		listeRetour[cpte][z] = Integer.toString(duration);
		z++;
		listeRetour[cpte][z] = anDate;
		z++;
		listeRetour[cpte][z] = Integer.toString(uid);
		cpte++;

		// Remise a blanc
		genre = "";
		title = "";
		artist = "";
		location = "";
		album = "";
	  } // while
	} catch (IOException e) {
	  System.out.println("Error " + e);
	  try {
		m_File.close();
	  } catch (IOException io) {}
	  return null;
	}
	try {
	  m_File.close();
	} catch (IOException io) {}
	return listeRetour;
  }

  /**
   * Integer division followed by 20 per unit: a field of 671088640 gives 2, so "40"; any value
   * below the divisor, or a negative one, gives "0".
   */
  public String getRating(int field) {
	int i = 0;
	int nombre = field / 335544320;

	for (int k = 0; k < nombre; k++)
	  i += 20;
	return Integer.toString(i);
  }

  /**
   * Reads the first four bytes of b as a little-endian int; b must hold at least four bytes.
   */
  public static int littleEndianToInt(byte[] b) {
	return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
  }

  public static byte[] intToLittleEndian(int i) {
	ByteBuffer bb = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
	bb.putInt(i);
	return bb.array();
  }

// CHARGE LES NOMS DES DIFFERENTES PLAYLISTS ---------------------------!
  public Vector GetPlaylists(boolean ajouterGenius, String dateString) {
	// Scans for mhsd chunks and reads the type word right after each 12-byte header; scanning
	// resumes from the pointer after that word, and the first mhsd of type 2 ends the loop with
	// its list chunk following its header. A database that cannot be opened ends the process.
	try {
	  long offset = 0;
	  byte[] buffer = new byte[4];

	  listes.clear();
	  try {
		m_File = new BufferedRandomAccessFile(chemindb, "r", m_FileBufferSize);
	  } catch (IOException e) {
		System.out.println("error " + e);
		System.exit(0);
	  }

	  long nextChunk = 0;
	  boolean found = false;
	  char[] chunkType = {'m', 'h', 's', 'd'};
	  IHeader h = new IHeader();
	  while (true) {
		nextChunk = FindNextChunk(chunkType);
		if (nextChunk < 0)
		  break;
		else {
		  m_File.seek(nextChunk);
		  h.Read();
		  byte[] buf = new byte[4];
		  m_File.read(buf);
		  int t = littleEndianToInt(buf);
		  if (t != 2)
			offset = nextChunk + h.m_TotalSize;
		  else {
			offset = nextChunk + h.m_HeaderSize;
			found = true;
			break;
		  }
		}
	  }

	  if (found) {
		long hdsPos = offset;
		int n = 0;
		m_File.seek(offset);
		h.Read();
		// The mhlp total-size field is used here as the number of playlists.
		if (h.Match("mhlp") == false)
		  return this.listes;
		offset = hdsPos + h.m_HeaderSize;
		int num = h.m_TotalSize;

		for (int i = 0 ; i < num; i++) {
		  m_File.seek(offset);
		  h.Read();

		  if (h.Match("mhyp") == false)
			return this.listes;
		  else {
			// After the mhyp header come three words at offsets 12, 16 and 20: sub-chunk count,
			// item count and flag.
			m_File.read(buffer);
			int nbMhods = littleEndianToInt(buffer);
			m_File.read(buffer);
			int nbitems = littleEndianToInt(buffer);
			m_File.read(buffer);
			int master = littleEndianToInt(buffer);
			// 0 si playlist classique >> 1 si master
			if (master%2 != 0) {
			  NbChansonsIPod = nbitems;
			}
			long itemOffst = h.m_StartOffset + h.m_HeaderSize;
			String strRetour = "";
			m_File.seek(itemOffst);
			for (int j = 0; j < nbMhods; j++) {
			  IHeader h2 = new IHeader();
			  h2.Read();

			  if (h2.Match("mhod") == false)
				return this.listes;
			  else {
				m_File.read(buffer);
				int type = littleEndianToInt(buffer);
				// A type 1 sub-chunk holds the playlist name: byte length at +28 and UTF-16LE text
				// from +40. If there are several, the last one wins.
				if (type == 1) {
				  long offslt = itemOffst + 28;
				  m_File.seek(offslt);
				  m_File.read(buffer);
				  int s1 = littleEndianToInt(buffer);
				  // The throw is caught below, which closes the file and returns the list without
				  // dateString.
				  if (s1 < 0 || s1 > (long)h2.m_TotalSize - 40)
					throw new IOException("Invalid string length " + s1);
				  // Playlist name seek
				  m_File.seek(offslt+12);
				  byte[] b = new byte[s1];
				  m_File.read(b);
				  String str = new String(b, "UTF-16LE");
				  strRetour = str;
				  itemOffst = h2.m_StartOffset + h2.m_TotalSize;
				  m_File.seek(itemOffst);
				} else {
				  itemOffst = h2.m_StartOffset + h2.m_TotalSize;
				  m_File.seek(itemOffst);
				}
			  } // else
			} // for
			StringBuffer tmp = new StringBuffer();

			// The first label is indented one space and the others three; for example, "Music"
			// with 12 items gives " Music (12)".
			if (i == 0)
			  tmp.append(" ").append(strRetour).append(" (").append(nbitems).append(")");
			else
			  tmp.append("   ").append(strRetour).append(" (").append(nbitems).append(")");
			listes.add(tmp.toString());
			nbChansonsDSPlaylist.add(Integer.valueOf(nbitems));
		  } // else
		  offset = h.m_StartOffset + h.m_TotalSize;
		} // for
	  } // if
	  try {
		m_File.close();
	  } catch (IOException io) {}
	  // dateString is appended only when the walk completes; the early returns on an unexpected
	  // tag skip it.
	  listes.add(dateString);
	} catch (IOException e) {
	  try {
		m_File.close();
	  } catch (IOException io) {}
	}
	return this.listes;
  }

  public int getNumPlayLists() {
	return listes.size();
  }

  /**
   * Byte-by-byte scan from the current pointer: it reads four bytes, compares them with the tag
   * and, on a mismatch, seeks one byte further. It returns the tag's start and leaves the pointer
   * four bytes past it, or returns -1 at end of file or on any I/O error.
   */
  public long FindNextChunk(char[] chunkType) {
	long foundPos = -1, start = 0, pos = 0;
	byte[] buffer = new byte[4];
	try {
	  start = m_File.getFilePointer();
	} catch (IOException e) {
	  return -1;
	}
	while (pos >= 0) {
	  try {
		pos = m_File.read(buffer, 0, 4);
	  } catch (IOException io) {
		break;
	  }
	  if (pos >= 0) {
		if (buffer[0] == chunkType[0] && buffer[1] == chunkType[1]
			&& buffer[2] == chunkType[2] && buffer[3] == chunkType[3]) {
		  foundPos = start;
		  break;
		} else {
		  start += 1;
		  try {
			m_File.seek(start);
		  } catch (IOException io) {
			break;
		  }
		}
	  }
	}
	return foundPos;
  }

//--------------------------------------------------------------------------------------------------------------------------
// CHARGE LES CHANSONS CONTENUES DANS LES PLAYLISTS ---------------------!
  public Vector<Integer> chargePlaylistsSongs(int currentPlaylist) {
	// Each outer pass finds the next run of consecutive mhip chunks and treats it as one
	// playlist's items. indexPlaylist advances once per run and skips playlists whose recorded
	// count is 0, since those have no run. For example, with counts [5,0,3] and currentPlaylist 2,
	// the first run is index 0 and the next run moves past index 1 to index 2, whose nonzero song
	// ids (offset 24) are collected before the loop stops.
	int cpteItems = 0, indexPlaylist = 0, songId = 0;
	byte[] buffer = new byte[4];
	long offset = 0;
	Vector<Integer> events = new Vector<Integer>();

	try {
	  m_File = new BufferedRandomAccessFile(chemindb, "r", m_FileBufferSize);
	} catch (IOException e) {
	  System.out.println("Error " + e);
	  return events;
	}

	long nextChunk = 0;
	IHeader h2 = new IHeader();
	while (true) {
	  char[] chunkType = {'m', 'h', 'i', 'p'};
	  nextChunk = FindNextChunk(chunkType);
	  if (nextChunk < 0) {
		break;
	  }
	  offset = nextChunk;
	  cpteItems = 0;
	  try {
		// recupere "numero identifiant du morceau" pour chaque "mhip"
		while(true) {
		  m_File.seek(offset);
		  h2.Read();
		  if (h2.Match("mhip") == false)
			break;
		  else {
			m_File.seek(offset + 24);
			m_File.read(buffer);
			songId = littleEndianToInt(buffer);
			int number = nbChansonsDSPlaylist.elementAt(indexPlaylist).intValue();
			// les playlists vides sont ignorees
			while (number == 0) {
			  indexPlaylist++;
			  if (indexPlaylist >= nbChansonsDSPlaylist.size())
				return events;
			  else
				number = nbChansonsDSPlaylist.elementAt(indexPlaylist).intValue();
			}
			if (indexPlaylist == currentPlaylist && songId != 0) {
			  events.add(Integer.valueOf(songId));
			}
			cpteItems++;
		  }
		  offset = h2.m_StartOffset + h2.m_TotalSize;
		} // while
		// After the requested playlist's run has been read, the search ends.
		if (indexPlaylist == currentPlaylist)
		break;
		else
		indexPlaylist++;
	  } catch (IOException e) {
		System.out.println("Error " + e);
		return events;
	  }
	} // while
	try {
	  m_File.close();
	} catch (IOException io) {}
	return events;
  }

  /**
   * Sub-chunk type codes; ChargeChansons decodes only Title, Location, Album, Artist and Genre.
   */
  class IMhodType {
	public static final int Unknown = 0;
	public static final int Title = 1;
	public static final int Location = 2;
	public static final int Album = 3;
	public static final int Artist = 4;
	public static final int Genre = 5;
	public static final int FileType = 6;
	public static final int EQ_Setting = 7;
	public static final int Comment = 8;
	public static final int Category = 9;
	public static final int Composer = 12;
	public static final int Grouping = 13;
	public static final int Notes = 14;
	public static final int PodcastURL = 15;
	public static final int PodcastRSS = 16;
	public static final int Chapter = 17;
	public static final int Description = 18;
	public static final int Show = 19;
	public static final int EpisodeID = 20;
	public static final int TVNetwork = 21;
	public static final int AlbumArtist = 22;
	public static final int ArtistName = 23;
	public static final int Keywords = 24;
	public static final int STitle = 27;
	public static final int SAlbum = 28;
	public static final int SAlbumArtist = 29;
	public static final int SComposer = 30;
	public static final int STVShow = 31;
	public static final int SmartPlaylistData = 50;
	public static final int SmartPlaylistRules = 51;
	public static final int LibraryPlaylistIndex = 52;
	public static final int ALAlbum = 200;
	public static final int ALArtist = 201;
	public static final int ALPodcastURL = 203;
  } // IMhodType

  /**
   * Reads the 12-byte prefix shared by all chunks at the current pointer, so callers seek first;
   * after Read the pointer sits at byte 12, where the chunk body reads continue.
   */
  class IHeader {
	public byte[] m_ID = new byte[4];
	public int m_HeaderSize = 0;
	public int m_TotalSize = 0;
	public long m_StartOffset = 0;

	void Read()	throws IOException {
	  byte[] buf = new byte[4];

	  m_StartOffset = m_File.getFilePointer();
	  // at the end of the file there is no chunk left to match
	  if (m_File.read(m_ID) < 4)
		m_ID = new byte[4];

	  m_File.read(buf);
	  m_HeaderSize = littleEndianToInt(buf);

	  m_File.read(buf);
	  m_TotalSize = littleEndianToInt(buf);
	}

	/**
	 * Compares the four tag bytes with the first four characters of val, which must have at least
	 * four.
	 */
	boolean Match(String val) {
	  return ((m_ID[0] == val.charAt(0))
				 && (m_ID[1] == val.charAt(1))
				 && (m_ID[2] == val.charAt(2))
				 && (m_ID[3] == val.charAt(3)));
	}
  }
}
