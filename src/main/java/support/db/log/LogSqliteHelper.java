package support.db.log;

import android.content.Context;

import com.helpshift.db.base.BaseSqliteHelper;

import app.database.config.DatabaseConfig;

/**
 * Adds nothing to BaseSqliteHelper beyond passing the context and config through.
 */
public class LogSqliteHelper extends BaseSqliteHelper {
    public LogSqliteHelper(Context context, DatabaseConfig dbConfiguration) {
        super(context, dbConfiguration);
    }
}
