/*
 * Reads and writes single key-value settings kept as java.util.Properties files under the
 * preference folder. Each lookup reloads the file, and each write loads, updates and rewrites the
 * whole file.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class classConfiguration
{
	/**
	 * Joined to file names with no separator added, so it must end in one.
	 */
	String path = WGlobalVariables.m_PrefPath;
    
	public String getConfig(String configFile, String key) throws Exception{
		
        FileInputStream fis=null; 
        Properties prop = null;
        String value="";
		
        if (new File(path+configFile).exists()) {
	        fis=new FileInputStream(path+configFile); 
	        prop=new Properties(); 
	        prop.load(fis);		        
	        value = prop.getProperty(key);
	        fis.close();
	        
	        fis=null; 
	        prop=null;
	        key=null;
        }
        
        // Both a missing file and a missing key end up as an empty string, never null.
        if (value==null) value="";
        
        return value;
	}
	
	public void setConfig(String configFile, String key, String value) throws Exception {
		FileInputStream fis=null; 
		FileOutputStream fos=null; 
        Properties prop = new Properties();
        
		// Loading first keeps the file's other keys when only one is changed.
		if (new File(path+configFile).exists()) {
	        fis=new FileInputStream(path+configFile); 
	        prop.load(fis);
	        fis.close();
	        fis=null; 
		}      
		
        fos=new FileOutputStream(path+configFile); 
		prop.setProperty(key,value); 
		prop.store(fos,"Last update :");
        fos.close();
		
        fos=null;
        prop=null;
        key=null;
        value=null;
	}
	
}
