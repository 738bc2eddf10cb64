/*
 * Reads and deletes the redaction record stored for a user, keyed by the user's local id in the
 * redaction info table. Both methods synchronise on the shared UserDao and go through its database
 * helper. Turning a row into a record is left to UserDao.readRedactionRecord. Failures are logged,
 * not thrown: a failed delete does nothing and a failed lookup returns null.
 */
package account.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.session.HelpshiftUtils;
import app.redaction.RedactionRecord;

public class RedactionDao {

    public final UserDao storage;

    public RedactionDao(UserDao storage) {
        this.storage = storage;
    }

    public void deleteRedactionInfo(long userLocalId) {
        // Zero and negative ids are skipped, so no delete runs for them.
        if (userLocalId > 0) {
            synchronized (storage) {
                try {
                    SQLiteDatabase db = storage.dbHelper.getWritableDatabase();
                    String[] args = { String.valueOf(userLocalId) };
                    db.delete("redaction_info_table", "user_local_id = ?", args);
                } catch (Exception e) {
                    HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in deleting redaction detail", e);
                }
            }
        }
    }

    public RedactionRecord findRedactionInfo(long userLocalId) {
        // Only negative ids return early here; an id of 0 still runs the query, whereas
        // deleteRedactionInfo also skips 0.
        if (userLocalId < 0) {
            return null;
        }
        synchronized (storage) {
            Cursor cursor = null;
            RedactionRecord redactionInfo = null;
            try {
                SQLiteDatabase db = storage.dbHelper.getReadableDatabase();
                cursor = db.query("redaction_info_table", null
                        , "user_local_id = ?", new String[]{ String.valueOf(userLocalId) }
                        , null, null, null);
                // If a user has several rows, only the first is returned; if there are none, the
                // result is null.
                if (cursor.moveToFirst()) {
                    redactionInfo = storage.readRedactionRecord(cursor);
                }
            } catch (Exception e) {
                HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in reading redaction detail of the user", e);
            } finally {
                if (cursor != null) cursor.close();
            }
            return redactionInfo;
        }
    }
}
