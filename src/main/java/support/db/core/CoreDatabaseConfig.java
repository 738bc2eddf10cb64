package support.db.core;

import app.database.config.DatabaseConfig;

/**
 * The core support database (CoreSqliteHelper's): its file name and schema version. No table of it
 * is read or written by the code here, so it declares none.
 */
public class CoreDatabaseConfig extends DatabaseConfig {

    public CoreDatabaseConfig() {
        super("__hs__db_core", 1);
    }
}
