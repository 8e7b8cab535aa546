/*
 * Provides stream helpers: skip advances an InputStream by a byte count and stops early at end of
 * stream, and close shuts a Closeable while ignoring any exception.
 */
package galrovo.in.gowebs.ui.googleBackupjava.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IOUtils
{
	public static void skip(InputStream stream, long toSkip) throws IOException
	{
		while(toSkip>0)
		{
			long skipped=stream.skip(toSkip);
			if(skipped>0)
				toSkip-=skipped;
			else if(skipped==0)// nothing skipped: read one byte to detect end of stream
			{
				// When skip makes no progress, one read either shows end of stream and ends the
				// loop, or consumes one byte.
				if(stream.read()==-1)
					break;
				else
					toSkip--;
			}
		}
	}
	
	public static void close(Closeable closeable)
	{
		if(closeable!=null)
			try{closeable.close();}catch(Exception e){}
	}
}
