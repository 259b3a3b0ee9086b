import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * m_Real_Pos is the underlying file position, just past m_Buffer[m_Buf_End-1]. The logical
 * position is derived from it, m_Buf_End and m_Buf_Pos.
 */
public class BufferedRandomAccessFile
    extends RandomAccessFile
{
	byte m_Buffer[];
	int m_Buf_End = 0, m_Buf_Pos = 0;
	long m_Real_Pos = 0;
	int m_BufferSize = 65535;

	public BufferedRandomAccessFile(String name, String mode, int bufsize)
		throws IOException
	{
		super( name, mode );
		invalidate();
		m_BufferSize = bufsize;
		m_Buffer = new byte[m_BufferSize];
	}

	private int fillBuffer()
		throws IOException
  	{		
		// At end of file (-1) the buffer state is left as it was.
		int n = super.read(m_Buffer, 0, m_BufferSize);
		if( n >= 0 ) {
			m_Real_Pos += n;
			m_Buf_End = n;
			m_Buf_Pos = 0;
		}
		return n;
	}
	private void invalidate()
		throws IOException
	{
		m_Buf_End = 0;
		m_Buf_Pos = 0;
		m_Real_Pos = super.getFilePointer();
	}

	public final int read()
		throws IOException
	{
		if( m_Buf_Pos >= m_Buf_End ) {
			if( fillBuffer() < 0 )
				return -1;
		}
		// This covers a fill that returned 0 bytes.
		if( m_Buf_End == 0 ) {
			return -1;
		}
		else {
			return m_Buffer[m_Buf_Pos++] & 0xFF;
		}
	}
	public final int read(byte b[])
		throws IOException
	{
		return read( b, 0, b.length );
	}
	public int read(byte b[], int off, int len)
		throws IOException
	{
		if( len <= (m_Buf_End - m_Buf_Pos) ) {
			// the bufer contains the whole request, so just return it
			System.arraycopy( m_Buffer, m_Buf_Pos, b, off, len );
			m_Buf_Pos += len;
			return len;	
		}
		// Otherwise read byte by byte; len may be larger than the
		// buffer length.
		for( int n = 0 ; n < len ; n++ ) {
			int c = this.read();
			if( c == -1 )
				return (n == 0) ? -1 : n;
			b[off+n] = (byte)c;
		}
		return len;
	}
	public long getFilePointer()
		throws IOException
	{
		// For example, real 1000, end 200 and pos 50 give 850.
		return m_Real_Pos - m_Buf_End + m_Buf_Pos;
	}
	public void seek(long pos)
		throws IOException 
	{
		// A target inside the buffered range only moves m_Buf_Pos. For example, real 1000, end 200
		// and target 900 give n=100 and pos 100. Any other target repositions the file and drops
		// the buffer.
		long n = m_Real_Pos - pos;
		if( n >= 0 && n <= m_Buf_End ) {
			m_Buf_Pos = m_Buf_End - (int)n;
		} else {
			super.seek( pos );
			invalidate();
		}
	}

	/** 
	 *  Implementation of a readLine() of a BufferedReader or DataInputStream.
	 *  This implementation only works correctly for InputStream
	 *  encodings using a one-to-one 8bit mapping of characters
	 *  to bytes (e.g. iso-8859-1) or like the ascii-mapped subsets
	 *  of utf-8 or similar.
	 *  <P>
	 *  You have been warned.
	 *  For correct support of character encodings, it is better to
	 *  wrap the file in an InputStreamReader and finally pass this
	 *  object to a BufferedReader.
	 *  
	 *  @return next line as a String; an IOException is thrown when no
	 *  more data is available.
	 */
	public final String getNextLine()
		throws IOException
	{
		String result = null;
		// End of file here throws instead of returning null.
		if( (m_Buf_End - m_Buf_Pos) <= 0 ) {
			if( fillBuffer() < 0 ) {
				throw new IOException("Error in filling m_Buffer!");
			}
		}
		int lineend = -1;
		for( int i=m_Buf_Pos ; i < m_Buf_End ; i++ ) {
			if( m_Buffer[i] == '\n' ) {
				lineend = i;
				break;
			}
		}
		// With no LF in the buffer, bytes are read one by one across refills. This path returns
		// null only if nothing was read, and it does not strip CR.
		if( lineend < 0 ) {
			StringBuffer input = new StringBuffer(256);
			int c;
			while (((c = read()) != -1) && (c != '\n')) {
					input.append((char)c);
			}
			if ((c == -1) && (input.length() == 0)) {
					return null;
			}
			return input.toString();
		}
		// A CR just before the LF is dropped from the line.
		if( lineend > 0 && m_Buffer[lineend-1] == '\r' ) {
			result = new String( m_Buffer, m_Buf_Pos, lineend - m_Buf_Pos - 1 );
		} else {
			result = new String( m_Buffer, m_Buf_Pos, lineend - m_Buf_Pos );
		}
		m_Buf_Pos = lineend + 1;
		return result;
	}
}
