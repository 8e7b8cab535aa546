/*
 * Supplies data as an input stream from open, alongside a length reported by length.
 */
package galrovo.in.gowebs.ui.googleBackupjava.util;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface InputSource
{
	public InputStream open() throws FileNotFoundException;
	public long length();
}
