/*
 * Holds the English interface texts as one static array of 104 strings, at indices 0 to 103. The
 * only import supplies the platform path separator, which entries 54 to 57 build into their
 * folder-layout examples: entry 55 reads artist\album\song on Windows and artist/album/song on
 * systems that use a forward slash.
 */
import java.io.File;

/**
 * Has no instance state or methods; the table is a package-visible static field, so it is read
 * straight from the class and is built once, when the class is initialized.
 */
public class WTranslation_English 
{
	/**
	 * Every non-empty entry has the form number#text, and the number before '#' always equals the
	 * entry's own index, so index 32 holds "32#The file export.html already exists...". Indices
	 * 19, 88, 90 and 100 are empty strings with no '#', while 25 and 41 to 44 carry a number but
	 * no text, so anything splitting an entry on '#' meets both shapes. A '%' sits where a count
	 * belongs, as in "13#% tracks"; '\n' breaks a message over lines; entries 91, 92 and 99 are
	 * HTML markup. Inserting or removing an entry shifts every later index away from its number.
	 */
	static String[] m_Text =	{"0#Information",
								//------------------------------------------------
								/*1*/ "1#iPod not found, make sure that it is connected and check that you enabled disk use.\nVisit help on our website for more info.",
								/*2*/ "2#SysInfo file containing the iPod serial number has not been found.",
								/*3*/ "3#iTunesDB file not found.",
								/*4*/ "4#Error while loading songs.",
								/*5*/ "5#Error while opening database.",
								/*6*/ "6#Error while loading playlist names.",
								/*7*/ "7#Error while loading playlist songs.",
								//------------------------------------------------
								/*8*/ "8#Title",
								/*9*/ "9#Artist",
								/*0*/ "10#Album",
								/*1*/ "11#Genre",
								/*2*/ "12#% track",
								//------------------------------------------------
								/*3*/ "13#% tracks",
								/*4*/ "14#xPort v1.10 trial version",
								/*5*/ "15#xPort v1.10",
								/*6*/ "16#Export database to html",
								/*7*/ "17#Export now",
								/*8*/ "18#Add to export list",
								/*9*/ "",
								/*0*/ "20#Buy now",
								//------------------------------------------------
								/*1*/ "21#Please select at least one song.",
								/*2*/ "22#No songs have been added to the export list.",
								/*3*/ "23#One song has been added to the the export list.",
								/*4*/ "24# % songs have been added to the export list.",
								/*5*/ "25#",
								//------------------------------------------------
								/*6*/ "26#All (% genres)",
								/*7*/ "27#All (% genre)",
								/*8*/ "28#All (% artists)",
								/*9*/ "29#All (% artist)",
								/*0*/ "30#All (% albums)",
								//------------------------------------------------
								/*1*/ "31#All (% album)",
								/*2*/ "32#The file export.html already exists.\nDo you want to append or start from scratch?",
								/*3*/ "33#Unable to create the file.",
								/*4*/ "34#File export.html successfully saved on your iPod.",
								/*5*/ "35#Help",
								//------------------------------------------------
								/*6*/ "36#Extract artworks from MP3 tags",
								/*7*/ "37#One lyric has been saved.\nIt is in the Notes directory on your iPod.",
								/*8*/ "38#% lyrics have been saved.\nThey are in the Notes directory on your iPod.",
								/*9*/ "39#Enter registration",
								/*0*/ "40#Export list",
								//------------------------------------------------
								/*1*/ "41#",
								/*2*/ "42#",
								/*3*/ "43#",
								/*4*/ "44#",
								/*5*/ "45#Activate xPort",
								//------------------------------------------------
								/*6*/ "46#Export % songs",
								/*7*/ "47#Folder",
								/*8*/ "48#Select...",
								/*9*/ "49#Format",
								/*0*/ "50#Example",
								//------------------------------------------------
								/*1*/ "51#Export now",
								/*2*/ "52#Progress",
								/*3*/ "53#Unable to write/find",
								/*4*/ "54#genre"+File.separator+"artist"+File.separator+"album"+File.separator+"song",
								/*5*/ "55#artist"+File.separator+"album"+File.separator+"song",
								//------------------------------------------------
								/*6*/  "56#album"+File.separator+"song",
								/*7*/  "57#song",
								/*8*/ "58#Please buy xPort to lift the 6 songs copy limit.",
								/*9*/ "59#song saved. Check log.htm file for details.",
								/*0*/ "60#songs saved. Check log.htm file for details.",
								//------------------------------------------------
								/*1*/ "61#Only",
								/*2*/ "62#Program closed while running.",
								/*3*/ "63#Select this directory",
								/*4*/ "64#Select",
								/*5*/ "65#Select the destination directory",
								//------------------------------------------------
								/*6*/ "66#Playlists",
								/*7*/ "67#Create m3u playlist",
								/*8*/ "68#Tools",
								/*9*/ "69#Quit",
								/*0*/ "70#Language",
								//------------------------------------------------
								/*1*/ "71#Check for updates",
								/*2*/ "72#The m3u playlist was saved on your iPod.",
								/*3*/ "73#Append",
								/*4*/ "74#Replace",
								/*5*/ "75#Lyrics",
								//------------------------------------------------
								/*6*/ "76#Searching...",
								/*7*/ "77#Lyrics search",
								/*8*/ "78#Save all",
								/*9*/ "79#Play this song",
								/*0*/ "80#Found lyrics:",
								//------------------------------------------------
								/*1*/ "81#Not found lyrics:",
								/*2*/ "82#Remove from export list",
								/*3*/ "83#Sorry, you need to buy xPort to use the remove button...",
								/*4*/ "84#Export ratings, playcounts and date last played (for iTunes import)",
								/*5*/ "85#\nTo import your playlists and ratings to iTunes, open iTunes and select\nFile menu -> Library -> Import Playlist... and select the xport.xml file.\nIt is located in the same directory as your songs.",
								//------------------------------------------------
								/*6*/ "86#Biography",
								/*7*/ "87#Rating",
								/*8*/ "",
								/*9*/ "89#Play count",
								/*0*/ "",
								//------------------------------------------------
								/*1*/ "91#<html><center>To unleach the full potential of xPort, you need to purchase a license.</center><html>",
								/*2*/ "92#<html><center>Once you received your license by email, fill in the fields below and click the Register button.</center><html>",
								/*3*/ "93#Email",
								/*4*/ "94#Key",
								/*5*/ "95#Register",
								//------------------------------------------------
								/*6*/ "96#Thank you for buying xPort.\nPlease restart xPort to use the full version.",
								/*7*/ "97#Registration refused.\nPlease check email and key.",
								/*8*/ "98#Information",
								/*9*/ "99#<html>You are using the <font color='#FF0000'><strong>trial version</strong></font> of xPort. To <strong>remove all limitations</strong>, please click on the <em>Buy now</em> button.</html>",
								/*0*/ "",
								//------------------------------------------------
								/*1*/ "101#Please restart xPort for the language change to take effect.",
								/*2*/ "102#Retry",
								/*3*/ "103#Quit"	};
}
