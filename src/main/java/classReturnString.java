/*
 * Chooses the interface language and loads its table of translated strings. The constructor starts
 * from the shared default language or the system locale's display language. The "language" config
 * entry can then override that choice through ouvrirLangue. ouvrirFichier then picks the matching
 * translation array and strips the numbering prefixes, so ouvrirLangue must run first.
 */
import java.util.Locale;

public class classReturnString {
	int lieu= 0, langue= 0;
	Locale loc= Locale.getDefault();

	String m_ActiveLanguage= loc.getDisplayLanguage();
	String m_Text[];

	boolean MAC;

	public classReturnString(){
		if(WGlobalVariables.m_DefaultLanguage.length() > 0)
			m_ActiveLanguage= WGlobalVariables.m_DefaultLanguage;
		else if(m_ActiveLanguage.startsWith("fr"))
			m_ActiveLanguage= "fr";
		else if(m_ActiveLanguage.startsWith("de")|| m_ActiveLanguage.startsWith("ger"))
			m_ActiveLanguage= "de";
		else if(m_ActiveLanguage.startsWith("jp"))
			m_ActiveLanguage= "jp";
		else if(m_ActiveLanguage.startsWith("es"))
			m_ActiveLanguage= "es";
		else
			m_ActiveLanguage= "en";


		if(WGlobalVariables.IsMac())
			MAC= true;
		else
			MAC= false;
		
		this.ouvrirLangue();
		this.ouvrirFichier();
	}

	public void ouvrirFichier(){
		if(m_ActiveLanguage.equals("fr")){
			m_Text= WTranslation_French.m_Text;
		}
		else if(m_ActiveLanguage.equals("de")){
			m_Text= WTranslation_German.m_Text;
		}
		else if(m_ActiveLanguage.equals("jp")){
			m_Text= WTranslation_Japanese.m_Text;
		}
		else if(m_ActiveLanguage.equals("es")){
			m_Text= WTranslation_Spanish.m_Text;
		}
		else{
			m_Text= WTranslation_English.m_Text;
		}
		this.RemTranslationNumbers();
	}


	public void ouvrirLangue(){
		classConfiguration config= new classConfiguration();

		String line= null;
		try{
			line= config.getConfig(WGlobalVariables.m_ConfigFile, "language");
		} catch(Exception e2){
			return;
		}

		// An empty value or a failed read keeps the earlier choice; 1 to 4 map to fr, de, jp and
		// es, and any other value to en.
		if(line.length() == 0) return;
		if(line.equals("1")){
			m_ActiveLanguage= "fr";
		}
		else if(line.equals("2")){
			m_ActiveLanguage= "de";
		}
		else if(line.equals("3")){
			m_ActiveLanguage= "jp";
		}
		else if(line.equals("4")){
			m_ActiveLanguage= "es";
		}
		else{
			m_ActiveLanguage= "en";
		}
	}

	/**
	 * Returns the same numbering that ouvrirLangue reads, with 0 for English and anything else.
	 */
	public int getLangue(){
		if(m_ActiveLanguage.startsWith("fr"))
			langue= 1;
		else if(m_ActiveLanguage.startsWith("de"))
			langue= 2;
		else if(m_ActiveLanguage.startsWith("jp"))
			langue= 3;
		else if(m_ActiveLanguage.startsWith("es"))
			langue= 4;
		else
			langue= 0;

		return langue;
	}

	public void RemTranslationNumbers(){
		for(int i=0; i<m_Text.length; ++i){
			int position= m_Text[i].indexOf("#");
			// A '#' within the first four characters and not last marks a prefix: "12#Open"
			// becomes "Open", while "Open #5" is left alone.
			if(position >= 0 && position <=3 && position +1 < m_Text[i].length()){
				String mTemp= m_Text[i].substring(position+1);
				m_Text[i]= mTemp;
			}
		}
	}

	public String getStringAt(int i, int intQuantity){
		String strQuantity= "";

		String retString=  m_Text[i];
		strQuantity= Integer.toString(intQuantity);

		if(strQuantity.equals(""))  return retString;

		// Every '%' is replaced by the number, so "% files" with 3 becomes "3 files".
		retString= retString.replaceAll("%", strQuantity);
		return retString;
	}

	public String getStringAt(int i){
		return m_Text[i];
	}
}
