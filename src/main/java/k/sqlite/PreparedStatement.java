/*
 * Statement counterpart that reports failures as SQLException instead of return codes. It binds
 * parameters by index, steps through rows, reads columns and is finally disposed, and
 * Connection2.prepare hands it out. Unlike Statement it has no prepare or finish methods. Its step
 * returns a boolean rather than the SQLITE_ROW or SQLITE_DONE code.
 */
package k.sqlite;

import java.sql.SQLException;

public interface PreparedStatement {
	
	// ==================================================
	
	long columnLong(int index) throws SQLException;
	
	boolean step() throws SQLException;
	
	void bindDouble(int index, double value) throws SQLException;
	
	void bindLong(int index, long value) throws SQLException;
	
	void bindNull(int index) throws SQLException;
	
	// --------------------------------------------------
	
	void bindText(int index, String value) throws SQLException;
	
	// --------------------------------------------------
	
	int columnType(int index) throws SQLException;
	
	int columnInt(int index) throws SQLException;
	
	void bindInt(int index, int value) throws SQLException;
	
	// --------------------------------------------------
	
	double columnDouble(int index) throws SQLException;
	
	// --------------------------------------------------
	
	int getColumnCount() throws SQLException;
	
	// --------------------------------------------------
	
	String getColumnName(int index) throws SQLException;
	
	// --------------------------------------------------
	
	String columnText(int index) throws SQLException;
	
	// --------------------------------------------------
	
	void dispose() throws SQLException;
	
	// --------------------------------------------------
	
}
