/*
 * An SQLiteOpenHelper driven by a DatabaseConfig, which supplies the file name, the schema version
 * and a map from table name to CREATE statement. A new file runs every CREATE. Any version change,
 * up or down, drops the config's tables and creates them empty, so stored rows are lost rather
 * than migrated.
 */
package sdk.core.storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.database.config.DatabaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Opens a support database as its config describes; a new schema version starts the tables afresh.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public final DatabaseConfig config;

    public DatabaseHelper(Context context, DatabaseConfig config) {
        super(context, config.name, null, config.version);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String create : config.tables.values()) {
            db.execSQL(create);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        recreateTables(db);
    }

    /** Drops every table of the config and creates them empty. */
    public void recreateTables(SQLiteDatabase db) {
        // Only the config's table names are dropped, so a table in the file that the config no
        // longer lists stays in place. IF EXISTS lets a table missing from the existing file pass
        // without an error.
        List<String> names = new ArrayList<>(config.tables.keySet());
        for (String name : names) {
            db.execSQL("DROP TABLE IF EXISTS " + name);
        }
        for (Map.Entry<String, String> table : config.tables.entrySet()) {
            db.execSQL(table.getValue());
        }
    }
}
