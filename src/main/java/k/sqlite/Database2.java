/*
 * Return-code contract for a SQLite database: methods report status as ints instead of throwing,
 * and prepare2 hands out Statement objects.
 */
package k.sqlite;

public interface Database2 {
	
	// ==================================================
	
	long lastInsertRowId();
	
	int totalChanges();
	
	int setKey(String key);
	
	int close();
	
	String errorMessage();
	
	// ==================================================
	
	Statement prepare2(String sql);
	
	// ==================================================
	
	boolean isOpen();
	
	int open();
	
	// ==================================================
	
}
