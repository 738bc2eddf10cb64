package app.storage.sqlite.quarato;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.database.config.DatabaseConfig;
import app.session.HelpshiftUtils;
import sdk.core.storage.sqlite.DatabaseHelper;

/**
 * The smart-intent database: the users' intent trees (si_tree_table) and the trees' ranking models
 * (si_models_table, a model under its tree's local id). Writes lock the holder.
 */
public class DatabaseHolder {

    public final DatabaseHelper helper;

    public DatabaseHolder(Context context) {
        DatabaseConfig config = new DatabaseConfig("__hs__db_smart_intents", 1);
        config.tables.put("si_tree_table", "CREATE TABLE si_tree_table (tree_local_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_local_id INTEGER, tree_version INTEGER, last_refreshed_at INTEGER, tree TEXT)");
        config.tables.put("si_models_table", "CREATE TABLE si_models_table (tree_local_id INTEGER PRIMARY KEY, "
                + "last_refreshed_at INTEGER, model TEXT)");
        this.helper = new DatabaseHelper(context, config);
    }

    /** Deletes the model of the tree; true when there was one. */
    public synchronized boolean deleteModel(long treeLocalId) {
        try {
            return helper.getWritableDatabase().delete("si_models_table", "tree_local_id = ? ",
                    new String[]{String.valueOf(treeLocalId)}) > 0;
        } catch (Exception e) {
            HelpshiftUtils.logError("Helpshift_SiDB", "Error in deleting model", e, null);
            return false;
        }
    }

    /** Keeps the tree's model as fetched (its JSON), refreshed at the given time. */
    public synchronized void saveModel(long treeLocalId, String model, long refreshedAt) {
        ContentValues values = new ContentValues();
        values.put("tree_local_id", treeLocalId);
        values.put("last_refreshed_at", refreshedAt);
        values.put("model", model);
        try {
            helper.getWritableDatabase().insertWithOnConflict("si_models_table", null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            HelpshiftUtils.logError("Helpshift_SiDB", "Error in saving model", e, null);
        }
    }

    /** Keeps the user's tree as fetched (its JSON) with its version, refreshed at the given time. */
    public synchronized void saveTree(long userLocalId, long treeVersion, String tree, long refreshedAt) {
        ContentValues values = new ContentValues();
        values.put("user_local_id", userLocalId);
        values.put("tree_version", treeVersion);
        values.put("last_refreshed_at", refreshedAt);
        values.put("tree", tree);
        try {
            helper.getWritableDatabase().insert("si_tree_table", null, values);
        } catch (Exception e) {
            HelpshiftUtils.logError("Helpshift_SiDB", "Error in saving tree", e, null);
        }
    }
}
