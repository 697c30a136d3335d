/*
 * Return-code contract for one SQL statement: create, prepare, bind by index, step, read columns,
 * then finish. Methods return SQLite status codes instead of throwing.
 * SqliteDatabase.SqliteStatement implements it and answers 21 when called without a prepared
 * handle.
 */
package k.sqlite;

public interface Statement {
	
	// ==================================================
	
	long columnLong(int index);
	
	int step();	// SQLITE_ROW, SQLITE_DONE
	
	int bindDouble(int index, double value);
	
	int bindLong(int index, long value);
	
	int bindNull(int index);
	
	// --------------------------------------------------
	
	int bindText(int index, String value);
	
	// --------------------------------------------------
	
	int columnType(int index);	// SQLITE_INTEGER, SQLITE_FLOAT, SQLITE_TEXT, SQLITE_BLOB, SQLITE_NULL
	
	int columnInt(int index);
	
	int bindInt(int index, int value);
	
	// --------------------------------------------------
	
	int finish();
	
	double columnDouble(int index);
	
	// --------------------------------------------------
	
	int getColumnCount();
	
	// --------------------------------------------------
	
	String getColumnName(int index);
	
	String columnText(int index);
	
	// --------------------------------------------------
	
	int prepare();
	
	// --------------------------------------------------
	
}
