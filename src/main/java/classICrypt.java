/*
 * Derives a fixed 26-character code from a string. crypt keeps only uppercase letters and digits
 * and passes them through argenti's keyword substitution. It then strips the line breaks that
 * argenti inserted and hashes the result with MD5. The code joins two uppercase 13-character
 * slices of the hex digest, the second taken from its reversal. getEncodedPassword, inverseLettres
 * and proprete are the helpers crypt chains together.
 */
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class classICrypt {
  public String crypt(String a)
  {
    // The second proprete removes the newlines argenti inserts, so they never reach the hash.
    a=proprete(argenti(proprete(a.toUpperCase())));
    a=getEncodedPassword(a);
    String lavido=a.substring(4,17);
    // Reversed indices 6 to 18 are digest characters 25 down to 13.
    lavido=lavido.toUpperCase()+inverseLettres(a).substring(6,19).toUpperCase();
    return lavido;
  }

  public char[] transform(String messg) {
        char [] pass = messg.toCharArray();
        char [] xori_pass = new char[pass.length];
        String my_tab="";
        for (int i = 0; i < pass.length; i++) {
        xori_pass[i]=pass[i];
        }
        return(xori_pass);
}

public String argenti(String mots)
{
  String index_original = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  String index_de_destination = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  // The substitution table holds the word's distinct letters and digits in first-seen order, then
  // the unused symbols of the fixed sequence below, so each of the 36 symbols fills one slot. For
  // BAB the table starts B, A, L, O, so A maps to B and B maps to A.
  char tabilo[]=new char[36];
  boolean ya_lettre=false;
int place=0;
mots=mots.toUpperCase();
//we empty our tabilo
for(int l=0;l<36;l++)
{
  tabilo[l]=' ';
}
//we insert the word's letters in the tabilo
for(int i=0;i<mots.length();i++)
{
  char x=mots.charAt(i);
  if(index_de_destination.indexOf(x)>=0)
  {
    ya_lettre=false;
    place=0;
    while((ya_lettre==false) && (place<36) && (tabilo[place]!=' '))
    {
      if (x==tabilo[place])
      {
        ya_lettre=true;
      }
      else place++;
    }
    if ((ya_lettre==false) && (place<36))
    {
      tabilo[place]=x;
    }
  }
}

//there's still some space left in the tabilo, so fill it from the fixed sequence
String algor="LOEWNGUTHPASCJ395DVFIMRQKB012Z4X678Y";
for(int e=0;e<algor.length();e++)
{
  char nvl=algor.charAt(e);
  ya_lettre=false;
  place=0;
  while((ya_lettre==false) && (place<36) && (tabilo[place]!=' '))
  {
    if (nvl==tabilo[place])
    {
      ya_lettre=true;
    }
    else
    {
    place++;}
  }
  if ((ya_lettre==false) && (place<36))
  {
    tabilo[place]=nvl;
  }
}
//allright the tabilo's filled.
//let's creat the traduction's engine...
mots=mots.toUpperCase();
String lavido="";
int c=0;
int adress=0;
int Y;
char t;
int pas=0;
int c1=' ';
for(c=0;c<mots.length();c++)
{
  t=mots.charAt(c);
  Y=index_de_destination.indexOf(t);
  if(Y>=0)		lavido+=tabilo[Y];
  // pas counts every input character, including skipped ones, so a newline follows each 29 of
  // them.
  pas++;
  if (pas>28)
  {
    lavido+="\n";
    pas=0;
  }
}
return lavido;
}

public static String getEncodedPassword(String password)
  {
    byte[] unencodedPassword=password.getBytes();
    MessageDigest md=null;
    try
    {
	md=MessageDigest.getInstance("MD5");
    }
    catch(NoSuchAlgorithmException nsae)
    {
	throw new Error("no MD5 support in this VM");
    }
    md.update(unencodedPassword);
    byte[] encodedPassword=md.digest();
    StringBuffer buf=new StringBuffer();
    for(int i=0;i<encodedPassword.length;i++)
    {
	// Negative bytes give eight hex digits such as ffffffa9, so only the last two are kept. Single
	// digits are zero-padded, which makes 32 characters in all.
	String unique = Integer.toHexString(encodedPassword[i]);
	if(unique.length() == 1){
	    buf.append('0');
	    buf.append(unique.charAt( (unique.length() -1  ) ));
	}
	else{
	    buf.append(unique.substring((unique.length()-2)));

	}

    }
    return buf.toString();
}

   public String inverseLettres(String lavido) {
   char [] travido = lavido.toCharArray();
   char [] travido1 = new char[travido.length];
   for (int i = 0; i < travido.length; i++) {
   travido1[i]= travido[travido.length-1-i];
   }
   String rep=new String(travido1);
   return(rep);
}

public static String proprete(String lavido2)
{
    String lavidieu="";
    int i;
    char c;
    for(i=0;i<lavido2.length();i++)
    {
      c=lavido2.charAt(i);
      if (c>47 && c<58) lavidieu+=lavido2.charAt(i);
      else if (c>64 && c<91) 	lavidieu+=lavido2.charAt(i);
    }
  return lavidieu;
}


}
