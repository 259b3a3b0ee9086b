/*
 * Pulls the embedded cover picture out of an ID3v2-tagged MP3 and returns it as a thumbnail of
 * about 150 by 150 pixels. getImage calls open, which walks the tag's frames to find the picture
 * frame. open then locates the JPEG or PNG signature inside that frame and passes the byte
 * position to writeImage. writeImage copies those bytes into the file held in the static field
 * out, which getImage loads, converts and scales. Errors are signalled through the static erreur
 * flag.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.ImageIcon;

public class classPicture{
	static File out= null;
	static Image monImage= null;

	static boolean erreur= false;

 	public static Image getImage(String mp3, String jpg) {

 		erreur= false;
 		monImage= null;

 		open(mp3, jpg);

 		if(out == null || erreur)
 			return null;

 		// createImage reads the file anew each time; getImage would give back the picture it
 		// cached for an earlier song written under the same name
 		Image tempimage= new ImageIcon(Toolkit.getDefaultToolkit().createImage(out.toString())).getImage();
 		
 		BufferedImage bufImage = toBufferedImage(tempimage);
 		if(bufImage == null)
 			return null;

 		// Multiplying by 1/150 and inverting gives the factor that brings each side near 150
 		// pixels: a 300-pixel height gives 2, then 0.5, so 150; a 75-pixel height gives 0.5, then
 		// 2, also 150. Each side is scaled separately, so the aspect ratio is not kept.
 		double mult_h= bufImage.getHeight() * 0.00666666666666666;
 		double mult_w= bufImage.getWidth() * 0.00666666666666666;

 		if(mult_h > 1)
 			mult_h= 1/mult_h;
 		else if(mult_h < 1)
 			mult_h= 1/mult_h;
 		
 		if(mult_w > 1)
 			mult_w= 1/mult_w;
 		else if(mult_w < 1)
 			mult_w= 1/mult_w;
 		
 		bufImage= scale(bufImage, mult_h, mult_w);
 		
 		monImage= Toolkit.getDefaultToolkit().createImage(bufImage.getSource());
 		
 		return monImage;
 	}

	public static void open(String mp3, String jpg){
		// A name shorter than four characters throws from substring before any flag is set.
		if(!mp3.substring(mp3.length()- 4, mp3.length()).equalsIgnoreCase(".mp3")){
			erreur= true;
			return;
		}
		
		RandomAccessFile file= null;
		String strReadFrame= "";

		int xpos= 0;
		
		int framelen= 1;
 
		String strFileName= mp3;

		try{
			file = new RandomAccessFile(strFileName, "r");
		}catch(IOException e){
			erreur= true;
			return;
		}

		try{   
			// Bytes 6 to 9 of the ten-byte header hold the tag size, so frames start at position
			// 10; size bytes 00 00 02 01 decode to 2*128+1 = 257.
			file.seek(6);
			int piSize= file.readInt();
			int lPos= 10;
			
			// the ID3v2 tag size is stored with 7 significant bits per byte
			int lSize= (piSize & 0x7F000000) >> 3 | (piSize & 0x007F0000) >> 2 | 
					(piSize & 0x00007F00) >> 1 | (piSize & 0x0000007F);
			
			while ((lPos <= lSize) && (framelen > 0)){
				byte[] r= new byte[4];
				
				file.read(r, 0, 4);
				lPos+= 4;

				strReadFrame= new String(r);
				String desc= strReadFrame;
				
				framelen = file.readInt();
				// A size larger than the whole tag means the frame layout was not understood, so
				// the file is rescanned as text for a line holding "PIC" past its first character.
				if (framelen > lSize){
					BufferedReader rd;
					
					try{
						// one char a byte, so that the counts below are byte offsets
						FileReader mReader= new FileReader(strFileName, java.nio.charset.StandardCharsets.ISO_8859_1);
						rd= new BufferedReader(mReader);
						lPos= 0;
					} catch(IOException ioe){
						return;
					}

					// scan the file as text for the picture frame
					while(lPos <= lSize){
						String line= rd.readLine();
						xpos= line.indexOf("PIC");
						if(xpos == 0 || xpos == -1){
							// The extra one counts the line break that readLine removes.
							lPos+= line.length() + 1;
							continue;
						}
						lPos += xpos;
						
						// The first four bytes, at offsets 3 to 14 past the match, that read as a
						// value between 10000 and 400000 are taken as the frame length.
						for(int m= 3; m < 15; m++){
							file.seek(lPos + m);
							framelen= file.readInt();
							if(framelen > 10000 && framelen < 400000){
								lPos+= m;
								break;
							}
						}
						desc= "PIC";
						lSize= 0;
						try{
							rd.close();
						} catch(IOException e){
							return;
						}
					}
					if(!desc.equals("PIC")){
						erreur= true;
						return;
					}
				}
				if (framelen > 0){   
					if (framelen > 200000){
						framelen= 0;
						desc= "sdsda";
						erreur= true;
					}
					
					byte[] data= new byte[framelen];
					// the data follows the 4 size bytes and the 2 flag bytes
					file.seek(lPos + 6);
					// Together with the next line this moves lPos six bytes on, to the start of
					// the frame data.
					lPos-= 6;
					lPos+= 12;
					file.read(data, 0, framelen);
					
					lPos+= framelen;

					String l_description= new String(data);
					if(desc.equals("PIC")|| desc.equals("APIC")){
						lPos-= framelen;
						
						int xpos1= 0;

						// A JFIF JPEG starts six bytes before "JFIF" (start-of-image marker, APP0
						// marker, two-byte length), and a PNG signature one byte before "PNG";
						// JPEG is tried first.
						xpos1= l_description.indexOf("JFIF") - 6;
						String format= ".jpg";
						if(xpos1 < 0){
							xpos1= l_description.indexOf("PNG") - 1;
							format= ".png";
						}
						if(xpos1 < 0){
							erreur= true;
							return;
						}
						if(!erreur){
							writeImage(lPos, framelen, strFileName, xpos1, jpg, format);
							return;
						}
					}
				}else{
					erreur= true;
					return;
				}
			}
			// Running past the end of the tag without writing a picture counts as an error.
			erreur= true;
		}catch(IOException e){
			erreur= true;
			return;		
		}
		catch(java.lang.IndexOutOfBoundsException e){
			erreur= true;
			return;
		}
		catch(NullPointerException e){
			erreur= true;
			return;
		}
		finally{
			try{
				file.close();
			}catch(IOException e){}
		}
		return;
	}

	/**
	 * Copies up to eight times framesize bytes, starting at startpos + textlen, trimmed to what
	 * the stream reports as available. A null imgName gives a temporary ".jpg" file, deleted when
	 * the JVM exits, whatever the format.
	 */
	public static void writeImage(int startpos, int framesize, String inName, int textlen, String imgName, String format){
		FileInputStream in= null;
		FileOutputStream out2= null;
		int fsmultall= framesize * 8;

		try{
			if(imgName != null)
				out= new File(imgName + format);
			else{
				out= File.createTempFile("img", ".jpg");
				out.deleteOnExit();
			}
			in= new FileInputStream(inName);

			if(startpos + fsmultall + textlen > in.available())
				fsmultall= in.available() - startpos - textlen;

			out2 = new FileOutputStream(out);		
			byte[] data= new byte[fsmultall];
			in.skip(startpos + textlen);
			if(in.read(data) != -1)
				out2.write(data);

		}catch(IOException e){
			return;
		}finally{
			if(in != null) try{
				in.close();
			}catch(IOException e){}
			if(out2 != null) try{
				out2.close();
			}catch(IOException e){}		
		}
	}

	/**
	 * ImageIcon waits for loading so that width and height are known; a size of zero or less, as
	 * for an undecodable file, gives null.
	 */
	public static BufferedImage toBufferedImage(Image image){
		if(image instanceof BufferedImage){
			return (BufferedImage)image;
		}
		image= new ImageIcon(image).getImage();

		if(image.getHeight(null) > 0 && image.getWidth(null) > 0){
			BufferedImage bImage= new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_RGB);
			Graphics bGr= bImage.createGraphics();
			bGr.drawImage(image, 0, 0, null);
			bGr.dispose();
			return bImage;
		}
		return null;
	}
	
	/**
	 * c scales the height and l the width, into a buffer sized to the truncated scaled dimensions.
	 */
	public static BufferedImage scale(BufferedImage sbi, double c, double l){
		BufferedImage dbi= null;
		
		AffineTransform at= new AffineTransform();
		at.scale(l, c);
		AffineTransformOp ato= new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
		dbi= new BufferedImage((int)(sbi.getWidth() * l), (int)(sbi.getHeight() * c), sbi.getType());		
		dbi= ato.filter(sbi, dbi);
		return dbi;
	}
}
