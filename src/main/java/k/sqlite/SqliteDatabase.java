/*
 * Implements Database2 on the native SQLite calls of the liteglue binding, keeping the native
 * connection as a long handle where 0 means closed. open stores the handle, and close clears it
 * only when the native close returns 0. Every other method checks the handle first and answers
 * with -1, null or 21 when it is 0. The inner SqliteStatement follows the same scheme for a
 * statement handle: prepare2 creates it unprepared, prepare compiles it against the outer
 * database's handle, and finish releases it.
 */
package k.sqlite;

import io.liteglue.SQLiteNative;

public class SqliteDatabase implements Database2 {
	
	// ==================================================
	
	public String path = null;
	public int flags = 0;
	
	/**
	 * Zero while closed; open stores the non-negative native result here, and a successful close
	 * resets it to 0.
	 */
	public long handle = 0;
	
	// ==================================================
	
	public SqliteDatabase(String path, int flags) {
		this.path = path;
		this.flags = flags;
	}
	
	// ==================================================
	
	public static long getHandle(SqliteDatabase db) {
		return db.handle;
	}
	
	// ==================================================
	
	@Override
	public long lastInsertRowId() {
		if (handle == 0)
			return -1;
		return SQLiteNative.sqlc_db_last_insert_rowid(handle);
	}
	
	@Override
	public int totalChanges() {
		if (handle == 0)
			return -1;
		return SQLiteNative.sqlc_db_total_changes(handle);
	}
	
	@Override
	public int setKey(String key) {
		if (handle == 0)
			return 21;	// 21 = SQLITE_MISUSE;
		return SQLiteNative.sqlc_db_key_native_string(handle, key);
	}
	
	@Override
	public int close() {
		if (handle == 0)
			return 21;
		// The native close returns 0 on success, and only then is the handle released.
		int result = SQLiteNative.sqlc_db_close(handle);
		// A failed close leaves the handle set, so isOpen stays true and close can be called
		// again.
		if (result == 0)
			handle = 0;
		return result;
	}
	
	@Override
	public String errorMessage() {
		if (handle == 0)
			return null;
		return SQLiteNative.sqlc_db_errmsg_native(handle);
	}
	
	// ==================================================
	
	@Override
	public Statement prepare2(String sql) {
		// Returns null while closed. The statement comes back uncompiled, so prepare must be
		// called on it before binding or stepping; until then those calls return 21.
		if (handle == 0)
			return null;
		return new SqliteStatement(sql);
	}
	
	// ==================================================
	
	@Override
	public boolean isOpen() {
		return (handle != 0);
	}
	
	@Override
	public int open() {
		if (path == null || handle != 0)
			return 21;	// 21 = SQLITE_MISUSE;
		// The native open returns either a handle or a negated error code.
		long value = SQLiteNative.sqlc_db_open(path, flags);
		// A result of -7, for example, is returned as 7 and handle stays 0, so the database
		// remains closed.
		if (value < 0)
			return (int) -value;
		handle = value;
		return 0;
	}
	
	// ==================================================
	
	public class SqliteStatement implements Statement {
		
		public String sql = null;
		
		/**
		 * Same convention as the database handle: 0 until prepare succeeds and again after finish.
		 */
		public long handle = 0;
		
		public SqliteStatement(String sql) {
			this.sql = sql;
		}
		
		// --------------------------------------------------
		
		@Override
		public long columnLong(int index) {
			if (handle == 0)
				return -1;
			return SQLiteNative.sqlc_st_column_long(handle, index);
		}
		
		@Override
		public int step() {
			if (handle == 0)
				return 21;
			return SQLiteNative.sqlc_st_step(handle);
		}
		
		@Override
		public int bindDouble(int index, double value) {
			if (handle == 0)
				return 21;
			return SQLiteNative.sqlc_st_bind_double(handle, index, value);
		}
		
		@Override
		public int bindLong(int index, long value) {
			if (handle == 0)
				return 21;
			return SQLiteNative.sqlc_st_bind_long(handle, index, value);
		}
		
		@Override
		public int bindNull(int index) {
			if (handle == 0)
				return 21;
			return SQLiteNative.sqlc_st_bind_null(handle, index);
		}
		
		// --------------------------------------------------

		@Override
		public int bindText(int index, String value) {
			if (handle == 0)
				return 21;
			return SQLiteNative.sqlc_st_bind_text_native(handle, index, value);
		}
		
		// --------------------------------------------------
		
		@Override
		public int columnType(int index) {
			if (handle == 0)
				return -1;
			return SQLiteNative.sqlc_st_column_type(handle, index);
		}
		
		@Override
		public int columnInt(int index) {
			if (handle == 0)
				return -1;
			return SQLiteNative.sqlc_st_column_int(handle, index);
		}
		
		@Override
		public int bindInt(int index, int value) {
			if (handle == 0)
				return 21;
			return SQLiteNative.sqlc_st_bind_int(handle, index, value);
		}
		
		// --------------------------------------------------
		
		@Override
		public int finish() {
			if (handle == 0)
				return 21;
			// Clearing sql means a finished statement cannot be prepared again, because prepare
			// returns 21 when sql is null.
			sql = null;
			long handle_old = handle;
			// The handle is zeroed before the native finish, so the statement reads as finished
			// even if that call reports an error.
			handle = 0;
			return SQLiteNative.sqlc_st_finish(handle_old);
		}
		
		@Override
		public double columnDouble(int index) {
			if (handle == 0)
				return -1;
			return SQLiteNative.sqlc_st_column_double(handle, index);
		}
		
		// --------------------------------------------------
		
		@Override
		public int getColumnCount() {
			if (handle == 0)
				return -1;
			return SQLiteNative.sqlc_st_column_count(handle);
		}
		
		// --------------------------------------------------
		
		@Override
		public String getColumnName(int index) {
			if (handle == 0)
				return null;
			return SQLiteNative.sqlc_st_column_name(handle, index);
		}

		@Override
		public String columnText(int index) {
			if (handle == 0)
				return null;
			return SQLiteNative.sqlc_st_column_text_native(handle, index);
		}
		
		// --------------------------------------------------
		
		@Override
		public int prepare() {
			// Returns 21 if the statement is already prepared or already finished, so each
			// statement compiles at most once.
			if (sql == null || handle != 0)
				return 21;
			// Compiles against the outer database's current handle, which is 0 if that database
			// has been closed. A negative result is a negated error code, decoded as in open.
			long value = SQLiteNative.sqlc_db_prepare_st(SqliteDatabase.getHandle(SqliteDatabase.this), sql);
			if (value < 0)
				return (int) -value;
			handle = value;
			return 0;
		}
		
		// --------------------------------------------------
		
	}
	
}
