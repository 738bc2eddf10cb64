/*
 * Deletes rows from the cleared-user table, or rewrites their sync state, keyed by the local _id.
 * Both methods lock on the shared UserDao and open the writable database through its helper, so
 * they serialise with other DAOs that lock the same object. Database errors are logged and
 * reported as false rather than thrown.
 */
package account.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.helpshift.account.dao.ClearedUserSyncState;

import app.session.HelpshiftUtils;

public class ClearedUserDao {

    public final UserDao storage;

    public ClearedUserDao(UserDao storage) {
        this.storage = storage;
    }

    public boolean deleteUser(Long id) {
        int rowsAffected = 0;
        // A null id skips the database and yields false.
        if (id != null) {
            synchronized (storage) {
                try {
                    SQLiteDatabase db = storage.dbHelper.getWritableDatabase();
                    rowsAffected = db.delete("cleared_user_table", "_id = ?", new String[]{ String.valueOf(id) });
                } catch (Exception e) {
                    HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in deleting cleared user", e);
                }
            }
        }
        // True only when at least one row matched the id.
        return rowsAffected > 0;
    }

    public boolean updateSyncState(Long localId, ClearedUserSyncState targetState) {
        boolean updated = false;
        if (localId != null && targetState != null) {
            synchronized (storage) {
                try {
                    SQLiteDatabase db = storage.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    // The state is stored by enum ordinal, so reordering the ClearedUserSyncState
                    // constants changes what existing rows mean.
                    values.put("sync_state", targetState.ordinal());
                    db.update("cleared_user_table", values, "_id = ?", new String[]{ localId.toString() });
                    // Set even when no row matched, because update's row count is not checked;
                    // true means only that no exception occurred.
                    updated = true;
                } catch (Exception e) {
                    HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in updating cleared user sync status", e);
                }
            }
            return updated;
        } else {
            return false;
        }
    }
}
