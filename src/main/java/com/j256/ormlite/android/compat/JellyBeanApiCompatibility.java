/*
 * Provides the Jelly Bean variant of ORMLite's API compatibility layer, in which raw queries can
 * be cancelled. createCancellationHook wraps a fresh android.os.CancellationSignal, and rawQuery
 * passes that signal to the query, so a later cancel() on the hook aborts the running query.
 */
package com.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
/**
 * JellyBean implementation of the {@link ApiCompatibility} class.
 */
public class JellyBeanApiCompatibility extends BasicApiCompatibility {

	@Override
	public CancellationHook createCancellationHook() {
		return new JellyBeanCancellationHook();
	}

	@Override
	public Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
		if (cancellationHook == null) {
			// Because db is already typed SQLiteDatabase, the instanceof test is true for any
			// non-null db, and the query runs through NBSSQLiteInstrumentation.
			return !(db instanceof SQLiteDatabase)?((SQLiteDatabase) db).rawQuery(sql, selectionArgs) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,sql, selectionArgs);
		} else {
			// The cast assumes the hook came from createCancellationHook, so any other
			// CancellationHook type throws ClassCastException.
			CancellationSignal cancellationSignal = ((JellyBeanCancellationHook) cancellationHook).cancellationSignal;
			return !(db instanceof SQLiteDatabase)?((SQLiteDatabase) db).rawQuery(sql, selectionArgs, cancellationSignal) : NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db,sql, selectionArgs, cancellationSignal);
		}
	}

	public static class JellyBeanCancellationHook implements CancellationHook {
		public final CancellationSignal cancellationSignal = new CancellationSignal();

		@Override
		public void cancel() {
			cancellationSignal.cancel();
		}
	}
}
