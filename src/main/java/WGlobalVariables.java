/*
 * Holds program-wide settings as static fields shared by the forms: build type, language, store
 * addresses, font name, file paths and the translator. Init must run before any of them are read.
 * It applies the English profile, picks the font by operating system, works out the preference and
 * desktop folders, and creates the translator. Each Init* profile sets the same seven fields; they
 * differ in language code, language index and addresses, and InitxTremSoft also sets
 * m_WindSolutionsBuild to false.
 */
import java.io.File;

public class WGlobalVariables
{
	/**
	 * Chooses the check in FormRegister: true uses WindReg with a code of m_ActivationCodeSize
	 * characters, false compares against classICrypt.
	 */
	public static boolean m_WindSolutionsBuild;

	public static final String m_Version = "v1.10";

	// Languages used for this program
	public static final String[] m_Languages = {
	// C'est la première langue
	"English",
			"Français",
			"Deutsch", "Japanese", "Spanish"
			};

	public static String m_DefaultLanguage;
	public static boolean m_DisableOtherLanguages = false;
	/**
	 * Index into m_Languages, from 0 for English to 4 for Spanish, kept in step with
	 * m_DefaultLanguage by each profile.
	 */
	public static int m_FinalLanguage = 0;

	public static String m_ProgramName = "xPort";

	public static String m_Website;

	public static String m_Website_Buy;

	public static String m_Website_Faq;

	public static String m_ConfigFile = "xport.ini";

	public static String m_ExportHTML = "export.html";

	public final static boolean m_ShowTranslationNum = false;
	
	public final static String m_DefaultFontName_Windows = "MS Shell Dlg 2";
	public final static String m_DefaultFontName_Mac = "Osaka";

	public static String m_DefaultFontName;
	
	
	
	
	public static classReturnString m_Translator;
	public static String m_PrefPath;
	public static String m_DesktopPath;
	
	// Activation code length
	public static int m_ActivationCodeSize = 20;
	
		

	private static void InitEnglish()
	{
		m_WindSolutionsBuild = true;

		m_DefaultLanguage = "en";
		m_DisableOtherLanguages = true;
		m_FinalLanguage = 0;

		m_Website = "http://www.shop-alpha.example/xport.php";
		m_Website_Buy = "http://www.shop-alpha.example/purchase.php";
		m_Website_Faq = "http://www.shop-alpha.example/gettingstartedxport.php";
		return;
	}

	private static void InitFrench()
	{
		m_WindSolutionsBuild = true;

		m_DefaultLanguage = "fr";
		m_DisableOtherLanguages = true;
		m_FinalLanguage = 1;

		m_Website = "http://fr.shop-alpha.example/xport.php";
		m_Website_Buy = "http://fr.shop-alpha.example/purchase.php";
		m_Website_Faq = "http://fr.shop-alpha.example/gettingstartedxport.php";
		return;
	}

	private static void InitGerman()
	{
		m_WindSolutionsBuild = true;

		m_DefaultLanguage = "de";
		m_DisableOtherLanguages = true;
		m_FinalLanguage = 2;

		m_Website = "http://www.shop-alpha-de.example/xport.php";
		m_Website_Buy = "http://www.shop-alpha-de.example/purchase.php";
		m_Website_Faq = "http://www.shop-alpha-de.example/gettingstartedxport.php";
		return;
	}

	private static void InitJapanese()
	{
		m_WindSolutionsBuild = true;

		m_DefaultLanguage = "jp";
		m_DisableOtherLanguages = true;
		m_FinalLanguage = 3;

		m_Website = "http://www.shop-alpha-jp.example/xport.php";
		m_Website_Buy = "http://www.shop-alpha-jp.example/purchase.php";
		m_Website_Faq = "http://www.shop-alpha-jp.example/gettingstartedxport.php";
		return;
	}

	private static void InitSpanish()
	{
		m_WindSolutionsBuild = true;

		m_DefaultLanguage = "es";
		m_DisableOtherLanguages = true;
		m_FinalLanguage = 4;

		m_Website = "http://es.shop-alpha.example/xport.php";
		m_Website_Buy = "http://es.shop-alpha.example/purchase.php";
		m_Website_Faq = "http://es.shop-alpha.example/gettingstartedxport.php";
		return;
	}

	private static void InitxTremSoft()
	{
		m_WindSolutionsBuild = false;

		m_DefaultLanguage = "";
		m_DisableOtherLanguages = false;
		m_FinalLanguage = 0;

		m_Website = "http://www.studio-beta.example/";
		m_Website_Buy = "http://www.studio-beta.example/acheter.php";
		m_Website_Faq = "http://www.studio-beta.example/faq.php";
		return;
	}

	public static void Init()
	{
		// English build only
		InitEnglish();

		// Item defined for each OS, default font name for example
		m_DefaultFontName = IsMac() ? m_DefaultFontName_Mac : m_DefaultFontName_Windows;

		// Example on Windows: APPDATA, a separator and "xPort", with a trailing separator added
		// further down. The desktop path already ends with a separator.
		if(IsWin())
		{
			// Windows
			m_PrefPath = System.getenv("APPDATA") + File.separator + m_ProgramName;
			m_DesktopPath = System.getenv("USERPROFILE") + File.separator + "Desktop" + File.separator;
		} else if(IsMac())
		{
			// Mac
			m_PrefPath = System.getProperty("user.home") + File.separator + "Library" + File.separator + "Preferences"
					+ File.separator + m_ProgramName;
			m_DesktopPath = System.getProperty("user.home") + File.separator + "Desktop" + File.separator;
		} else
		{
			// Other OS, save in home directory
			m_PrefPath = System.getProperty("user.home");
			// On other systems, preferences go straight into the home folder, with no program
			// subfolder.
			m_DesktopPath = System.getProperty("user.home") + File.separator;
		}
		File f = new File(m_PrefPath);
		// If the folder cannot be created, preferences fall back to the home folder without a
		// further check, and the separator is still appended.
		if(!f.exists())
		{
			if(f.mkdirs() == false)
			{
				m_PrefPath = System.getProperty("user.home");
			}
		}
		// Trailing separator
		m_PrefPath = m_PrefPath + File.separator;

		// Init Translator System
		m_Translator = new classReturnString();
		return;
	}

	public static boolean IsMac()
	{
		String OS = System.getProperties().getProperty("os.name");
		// Mac is detected by the name starting with "Mac", for example "Mac OS X".
		if(OS.startsWith("Mac"))
			return true;
		else
			return false;
	}

	/**
	 * Matches any os.name containing "Windows", for example "Windows 10".
	 */
	public static boolean IsWin()
	{
		String OS = System.getProperties().getProperty("os.name");
		return OS.contains("Windows");
	}
}
