/*
 * Gives SchemaHelper the table classes, database name and version it builds the database from.
 */
package app.db.schema.dao;

import android.content.Context;

import app.db.schema.SchemaHelper;

import java.util.List;

public interface SchemaSource {
    List<Class<? extends SchemaHelper.TableSchema>> getTableClasses();
    String getDatabaseName(Context context);
    int getVersion();
}
