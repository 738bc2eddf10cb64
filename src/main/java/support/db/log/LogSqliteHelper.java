/*
 * DatabaseHelper subclass with no behaviour of its own; all setup comes from the context and
 * DatabaseConfig passed to the parent.
 */
package support.db.log;

import android.content.Context;

import sdk.core.storage.sqlite.DatabaseHelper;

import app.database.config.DatabaseConfig;

public class LogSqliteHelper extends DatabaseHelper {
    public LogSqliteHelper(Context context, DatabaseConfig dbConfiguration) {
        super(context, dbConfiguration);
    }
}
