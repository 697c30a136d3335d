/*
 * Exception-based view of an open SQLite connection: read the last insert row id and change count,
 * set a key, prepare statements, then dispose.
 */
package k.sqlite;

import java.sql.SQLException;

public interface Connection2 {
	
	// ==================================================
	
	long lastInsertRowId() throws SQLException;
	
	int totalChanges() throws SQLException;
	
	void setKey(String key) throws SQLException;
	
	// ==================================================
	
	PreparedStatement prepare(String sql) throws SQLException;
	
	// ==================================================
	
	void dispose() throws SQLException;
	
	// ==================================================
	
}
