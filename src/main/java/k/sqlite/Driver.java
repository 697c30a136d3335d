/*
 * Opens a database at a path with OpenFlags bits and returns a Connection2.
 */
package k.sqlite;

import java.sql.SQLException;

public interface Driver {
	
	// ==================================================
	
	Connection2 open(String path, int flags) throws SQLException;
	
	// ==================================================
	
}
