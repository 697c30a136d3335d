/*
 * Distinct single-bit open modes, so they can be combined with bitwise OR.
 */
package k.sqlite;

public class OpenFlags {
	
	public static final int OPEN_READ_ONLY = 1;
	public static final int OPEN_READ_WRITE = 2;
	public static final int OPEN_CREATE = 4;
	
}
