/**
 * Escapes text for a link or HTML attribute. convertString walks the string one code point at a
 * time. Each code point above 127 becomes its UTF-8 bytes written as %XX, and ASCII characters
 * pass through unchanged. Afterwards #, ;, & and space are escaped. The other static methods build
 * each byte's two hex digits.
 */
public class classHTMLEncode {
 public static String convertString(String donnee)
{
    String res="";
    for (int c=0;c<donnee.length();c+=Character.charCount(donnee.codePointAt(c)))
    {
        res+=truncateUtf8String(donnee.codePointAt(c));
    }
    // # and ; are replaced before &, so the &#38; inserted afterwards keeps its own # and ;
    // intact.
    return res.replaceAll("#","%23").replaceAll(";","%3B").replaceAll("&","&#38;").replaceAll(" ", "%20");
}

public static String truncateUtf8String(int c) {
    int[] tab={0,0,0,0,0,0};
    // For é (233): tab[1]=128+233%64=169 and tab[0]=192+233/64=195, which gives %C3%A9.
    if (c>127 && c<2048) {tab[1]=128+c%64;tab[0]=192+c/64;}
    if (c>2047 && c<65536) {tab[2]=128+c%64;tab[1]=128+c/64%64;tab[0]=224+c/4096;}
    if (c>65535 && c<2097152) {tab[3]=128+c%64;tab[2]=128+c/64%64;tab[1]=128+c/4096%64;tab[0]=240+c/262144;}
    if (c>2097151 && c<67108864) {tab[4]=128+c%64;tab[3]=128+c/64%64;tab[2]=128+c/4096%64;tab[1]=128+c/262144%64;tab[0]=248+c/16777216;}
    if (c>67108863 && c<=2147483647) {tab[5]=128+c%64;tab[4]=128+c/64%64;tab[3]=128+c/4096%64;tab[2]=128+c/262144%64;tab[1]=128+c/16777216%64;tab[0]=252+c/1073741824;}
    String lavido="";
    for (int i=0;i<tab.length;i++)
      {
        if (tab[i]!=0) lavido+="%"+retrieveValHexa(tab[i]);
      }
    if(lavido=="") lavido=Character.toString(c);
    return lavido;
}

/**
 * Returns two uppercase hex digits for a value from 0 to 255; for example, 169 gives A9.
 */
static String retrieveValHexa(int a)
{
    String res="";
    if((a/16)>9) res=vaChercherLettre(a/16);
    else res=Integer.toString(a/16);
    if((a%16)>9) res+=vaChercherLettre(a%16);
    else res+=Integer.toString(a%16);
    return res;
 }

static String vaChercherLettre(int lettreAEncoder)
{
    switch (lettreAEncoder){
        case 10:
            return "A";
        case 11:
            return "B";
        case 12:
            return "C";
        case 13:
            return "D";
        case 14:
            return "E";
        case 15:
            return "F";
    }
   return "vatefairefoutre";
 }
}
