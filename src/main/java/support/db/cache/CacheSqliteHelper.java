package support.db.cache;

import android.content.Context;

import com.helpshift.db.base.BaseSqliteHelper;

import app.database.config.DatabaseConfig;

/**
 * Adds nothing to BaseSqliteHelper beyond passing the context and config through.
 */
public class CacheSqliteHelper extends BaseSqliteHelper {
    public CacheSqliteHelper(Context context, DatabaseConfig dbConfiguration) {
        super(context, dbConfiguration);
    }
}
