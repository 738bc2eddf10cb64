/*
 * Looks up one legacy profile row by identifier and converts it to a UserMigrationRecord through
 * the shared UserDao. The read holds the UserDao lock on the readable database. A null identifier,
 * no match or any error returns null, and errors are logged.
 */
package account.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.session.HelpshiftUtils;
import app.migration.model.UserMigrationRecord;

public class LegacyProfileDao {

    public final UserDao storage;

    public LegacyProfileDao(UserDao storage) {
        this.storage = storage;
    }

    public UserMigrationRecord findLegacyProfile(String identifier) {
        if (identifier == null) {
            return null;
        }

        UserMigrationRecord userMigrationRecord = null;
        synchronized (storage) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = storage.dbHelper.getReadableDatabase();
                cursor = db.query("legacy_profile_table", null,
                        "identifier = ?", new String[]{ identifier },
                        null, null, null);
                // If several rows share the identifier, only the first is read.
                if (cursor.moveToFirst()) {
                    userMigrationRecord = storage.readMigrationRecord(cursor);
                }
            } catch (Exception e) {
                HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in reading legacy profile with identifier", e);
            } finally {
                // The cursor is closed on every path, including after a failed query or read.
                if (cursor != null) cursor.close();
            }
        }
        return userMigrationRecord;
    }
}
