/*
 * DatabaseHelper subclass that also offers one shared instance configured with CoreDatabaseConfig.
 */
package support.db.core;

import android.content.Context;

import sdk.core.storage.sqlite.DatabaseHelper;

import app.database.config.DatabaseConfig;
import app.version.SdkState;

public class CoreSqliteHelper extends DatabaseHelper {

    public static final int DB_VERSION = 0;

    public CoreSqliteHelper(Context context, DatabaseConfig dbConfiguration) {
        super(context, dbConfiguration);
    }

    /**
     * The nested holder delays creating INSTANCE until first access, and class initialisation
     * makes that happen once; SdkState.appContext must already be set at that point.
     */
    public static class SingletonHolder {
        public static final CoreSqliteHelper INSTANCE = new CoreSqliteHelper(SdkState.appContext, new CoreDatabaseConfig());
    }
}
