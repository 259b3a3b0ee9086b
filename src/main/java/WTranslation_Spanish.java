/*
 * Holds the Spanish interface text as one static array in which each entry is a number from 0 to
 * 103, a '#', and the message. The entries are kept in number order and grouped under comments by
 * the screen or dialog they serve. Several numbers come in pairs of singular and plural wording,
 * such as 12 and 13, 26 and 27, or 59 and 60. Messages keep literal '\n' line breaks and '%' signs
 * inside the text, and entries 91, 92 and 99 also keep their HTML tags. Entries 54 to 57 join
 * folder names with File.separator when the class is initialised.
 */
import java.io.File;

/**
 * Only static data lives here, with no constructor, method or instance state. The array is not
 * final, so its elements stay as built at class load unless other code writes into them.
 */
public class WTranslation_Spanish {
	/**
	 * Entries 25 and 41 to 44 have empty text after the '#', while 61 holds a single word. The
	 * folder-layout examples are built once per run. On a system whose separator is '/', entry 55
	 * becomes 'artista/álbum/canción', and where the separator is a backslash, the same entry
	 * shows backslashes instead. Entry 85 begins with '\n', so its text opens with an empty line.
	 */
	static String[] m_Text = {
			//start
			"0#Información", "1#iPod no detectado, asegúrese de que esta conectado y que el modo disco esta autorizado.\nVisite nuestra sección de ayuda para mas información.", "2#El archivo SysInfo que contiene el numero de serie del iPod no ha sido encontrado.", "3#El archivo iTunesDB no ha sido encontrado.", "4#Error al reproducir canciones.", "5#Error al abrir la base de datos.", "6#Error al cargar los nombres de la lista de reproducción.", "7#Error al cargar las canciones de la lista de reproducción.",
			//Column names
			"8#Título", "9#Artista", "10#Álbum", "11#Género", "12#% canción", "13#% canciones",
			//"Export track(s)" dialog
			"14#xPort v1.10", "15#xPort v1.10", "16#Exportar base de datos a html", "17#Exportar ahora", "18#Añadir a la lista de exportación ",
			//Search dialog
			"19#Buscar", "20#Comprar ahora", "21#Seleccione por lo menos una canción, por favor.", "22#No se han añadido canciones a la lista de exportación.", "23#Una canción ha sido añadida a la lista de exportación.", "24# % canciones han sido añadidas a la lista de exportación.", "25#",
			//Navigation tree
			"26#All (% géneros)", "27#All (% género)", "28#All (% artistas)", "29#All (% artista)", "30#All (% álbumes)", "31#All (% álbum)",
			//export.html export
			"32#El dato export.html ya existe.\nQuiere seguir donde estaba, o volver a empezar?", "33#Imposible de crear el archivo.", "34#El archivo export.html estuvo copiado exitosamente en su iPod.",
			//Help - IpodDB extraction
			"35#Ayuda", "36#Extraer las ilustraciones desde los MP3 tags", "37#Una letra ha sido copiada.\nSe encuentra en la carpeta de Notas en su iPod.", "38#% letras han sido copiadas.\nSe encuentran en la carpeta de Notas en su iPod.",
			//xPort activation - Account registration
			"39#Entrar el código",
			"40#Exportar lista", "41#", "42#", "43#", "44#",
			//xPort activation - "About Activation" dialog
			"45#Activar xPort",
			//"Export track" dialog
			"46#Exportar % canciones", "47#Carpeta", "48#Seleccionar...", "49#Formato", "50#Ejemplo", "51#Exportar ahora", "52#Progreso", "53#Escritura imposible/imposible hallar", "54#género"+File.separator+"artista"+File.separator+"álbum"+File.separator+"canción", "55#artista"+File.separator+"álbum"+File.separator+"canción", "56#álbum"+File.separator+"canción", "57#canción", "58#Favor de comprar xPort para ya no estar limitado a la copia de 6 canciones.",  
			//Export message : files copied
			"59#canción copiada. Ver archivo log.htm para mas detalles.", "60#canciones copiadas. Ver archivo log.htm para mas detalles.", "61#Solo", "62#Programa cerrado mientras se ejecutaba.",			
			//SetDestination
			"63#Seleccione esa carpeta", "64#Seleccione", "65#Seleccione la carpeta de destinación.",  
			//File menu
			"66#Listas de reproducción", "67#Crear lista de reproducción m3u", "68#Herramientas", "69#Salida", "70#Idioma", "71#Buscar actualizaciones", 
			//playlist export
			"72#La lista de reproducción m3u estuvo copiada a su iPod.",
			//Lyrics
			"73#Seguir", "74#Nuevo", "75#Letras", "76#Buscando...", "77#Búsqueda de letras", "78#Salvar todo", "79#Reproducir esta canción", "80#Letras encontradas:", "81#Letras no encontradas:",
			//Remove button
			"82#Quitar de la lista de exportación", "83#Perdón, necesita comprar xPort para poder usar el botón quitar...",
			//Listbox format editing	
			"84#Exportar clasificaciones, conteos y fecha de la última reproducción (para la importación)", "85#\nPara importar sus listas de reproducción y sus clasificaciones a iTunes, abrir iTunes y seleccionar\nMenu de archivos-> Biblioteca -> Importar Lista de reproducción... y seleccionar el archivo xport.xml.\nSe encuentra en la misma carpeta que sus canciones.",
			//Listbox titles
			"86#Biografía", "87#Clasificacion", "88#Número de serie", "89#Conteos", "90#Archivo",
			//License request reminder
			"91#<html><center>Para revelar todo el potencial de xPort, necesita adquirir una licencia.</center><html>",
			//Activation form
			"92#<html><center>Una vez su licencia recibida por email, llenar los campos aquí abajo y hacer clic en el botón Activar.</center><html>", "93#Email", "94#Código", "95#Activar",
			//Activation
			"96#Gracias por haber comprado xPort.\nPor favor, volver a iniciar xPort para poder utilizar la versión completa.", "97#Activación denegada.\nPor favor compruebe la dirección email y el código.",
			//Info dialog messages
			"98#Información", "99#<html>Esta utilizando <font color='#FF0000'><strong>la versión de prueba de</strong></font> xPort. Para <strong>levantar todas las limitaciones</strong>, favor de hacer clic en el botón <em>Comprar ahora</em>.</html>", "100#Activar",
			//Language change
			"101#Favor de reiniciar xPort para que el cambio de idioma se aplique.",
			//Retry and quit
			"102#Reintentar", "103#Salir"
	};
}
