public class WSH 
{
	private static String m_ConstKey = "";  
	private static byte[] m_Dictionary = {};

	// Folds the UTF-16LE bytes of the text and the constant key into p_Length bytes,
	// then maps each byte to a character through m_Dictionary.
	static String CreateHash(String p_Text, int p_Length)
	{
		if(p_Length < 2)
			return "";
		
		int i, j;
		StringBuffer sbuf = new StringBuffer();
		byte[] baKey = new byte[p_Length];
		for(j = 0; j < p_Length; j++)
			baKey[j] = (byte)(j ^ 0xAB);
		
		int inext = 0, charnext = 0, knext = 0;
		byte[] s;
		try
		{
			s = p_Text.getBytes("UTF-16LE");
		}
		catch (Exception e) 
		{
			return "";
		}
		for(i = 0, j = Math.max(p_Length, p_Text.length() * 2); i < j; i++)
		{
			baKey[knext] ^= (byte)(m_ConstKey.charAt(inext) ^ s[charnext] ^ charnext+1 ^ inext);
	
			if(charnext+1 == p_Text.length()*2) 
				charnext=0; 
			else 
				charnext++;
	
			if(inext+1 == m_ConstKey.length()) 
				inext=0;
			else 
				inext++;
	
			if(knext+1 == p_Length) 
				knext=0;
			else 
				knext++;
		}
		
		baKey[p_Length -1] ^= baKey[0];
	    for(i=0; i < p_Length -1; i++)
	    	for(j=i+1; j<p_Length; j++)
	    		baKey[i] ^= baKey[j];
	    
	    for(i=0; i < p_Length; i++)
	    {
	      j = baKey[i] & 0xFF; 
	      sbuf.append((char)m_Dictionary[j]); 
	    }	
	    return sbuf.toString();
	}
	
	// Inserts a dash after every group of four characters.
	static StringBuffer AddSeparators(StringBuffer p_SB)
	{
		for(int i=4; i< p_SB.length(); i+=5)
			p_SB.insert(i, "-");
		
		return p_SB;
	}
}
