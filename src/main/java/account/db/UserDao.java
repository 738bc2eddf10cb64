/*
 * Maps SQLite rows to the user, migration, redaction and analytics model objects and back, and
 * reads and writes profiles in user_table. One shared instance, made lazily by getInstance, owns
 * the DatabaseHelper that opens the database. The read methods turn the cursor's current row into
 * a model and replace out-of-range enum ordinals with the first constant. The ToValues methods go
 * the other way, storing enums by ordinal and booleans as integers. findUser and save are
 * synchronized on the instance, so calls to them through the same UserDao never overlap.
 */
package account.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helpshift.account.dao.ClearedUserSyncState;
import com.helpshift.account.domainmodel.UserSyncStatus;
import com.helpshift.migration.MigrationState;
import com.helpshift.redaction.RedactionState;
import com.helpshift.redaction.RedactionType;

import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import app.user.model.UserRecord;
import app.session.core.analytics.event.AnalyticsUserEvent;
import app.migration.model.UserMigrationRecord;
import app.database.config.DatabaseConfig;
import sdk.core.storage.sqlite.DatabaseHelper;
import app.redaction.RedactionRecord;

public class UserDao {

    /** The SQLite integer value that stands for boolean true */
    public static final Integer TRUE_FLAG = 1;

    /**
     * Holds the shared instance once getInstance has run; it stays null before that.
     */
    public static UserDao instance;
    /**
     * Set once in the constructor; findUser opens it for reading and save opens it for writing.
     */
    public final DatabaseHelper dbHelper;

    public UserDao(Context context) {
        // Each UserDao builds its own config and helper, so an instance made with the public
        // constructor opens the database through a separate helper from the shared one.
        DatabaseConfig dbConfig = new UserDatabaseConfig();
        this.dbHelper = new DatabaseHelper(context, dbConfig);
    }

    /**
     * Creates the instance on the first call only; the helper is built with the context passed
     * then, and contexts passed in later calls are ignored.
     */
    public static synchronized UserDao getInstance(Context context) {
        if (instance == null) {
            instance = new UserDao(context);
        }
        return instance;
    }


    /**
     * Reads the {@link UserRecord} object from the cursor provided
     * @param cursor {@link Cursor} to set the values from
     * @return {@link UserRecord} object
     */
    public final UserRecord readUserRecord(Cursor cursor) {
        // Every column named here must be in the cursor, as it is for a query on the table with
        // null columns.
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceid"));
        String authToken = cursor.getString(cursor.getColumnIndex("auth_token"));
        int state = cursor.getInt(cursor.getColumnIndex("sync_state"));
        //sane default
        if(0 > state || state > 3) {
            state = 0;
        }
        // Ordinals are positional, so reordering the enum's constants changes what every stored
        // value means.
        ClearedUserSyncState userSyncState = ClearedUserSyncState.values()[state];
        return new UserRecord(id, identifier, email, authToken, deviceId, userSyncState);
    }

    /**
     * Reads {@link UserMigrationRecord} object from the cursor provides
     * @param cursor {@link Cursor} to set the values from
     * @return {@link UserMigrationRecord} object
     */
    public final UserMigrationRecord readMigrationRecord(Cursor cursor) {
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String serverId = cursor.getString(cursor.getColumnIndex("serverid"));
        int state = cursor.getInt(cursor.getColumnIndex("migration_state"));
        //sane default
        if(0 > state || state > 3) {
            state = 0;
        }
        MigrationState migrationState = MigrationState.values()[state];
        return new UserMigrationRecord(identifier, email, name, serverId, migrationState);
    }

    /**
     * Reads the {@link RedactionRecord} object from the cursor provided
     * @param cursor {@link Cursor} to set the values from
     * @return {@link RedactionRecord} object
     */
    public final RedactionRecord readRedactionRecord(Cursor cursor) {
        long userLocalId = cursor.getLong(cursor.getColumnIndex("user_local_id"));
        int redactionStateIdx = cursor.getInt(cursor.getColumnIndex("redaction_state"));
        // State is limited to 0 to 3 and type to 0 to 2, and each out-of-range value becomes index
        // 0 on its own; for example, state 2 with type 9 yields values()[2] and values()[0].
        if(redactionStateIdx < 0 || redactionStateIdx > 3) {
            redactionStateIdx = 0;
        }
        RedactionState redactionState  = RedactionState.values()[redactionStateIdx];
        int redactionTypeIdx = cursor.getInt(cursor.getColumnIndex("redaction_type"));
        if(redactionTypeIdx < 0 || redactionTypeIdx > 2) {
            redactionTypeIdx = 0;
        }
        RedactionType type = RedactionType.values()[redactionTypeIdx];
        return new RedactionRecord(userLocalId, redactionState, type);
    }

    /**
     * Reads the {@link UserProfile2} object from the cursor provided
     * @param cursor {@link Cursor} to set the values from
     * @return {@link UserProfile2} object
     */
    public final UserProfile2 readUserProfile(Cursor cursor) {
        Long id = cursor.getLong(cursor.getColumnIndex("_id"));
        String identifier = cursor.getString(cursor.getColumnIndex("identifier"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String email = cursor.getString(cursor.getColumnIndex("email"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceid"));
        String authToken = cursor.getString(cursor.getColumnIndex("auth_token"));
        // Booleans are stored as integers, and the comparison unboxes TRUE_FLAG, so only 1 reads
        // as true; any other number, such as 2, reads as false.
        boolean active = cursor.getInt(cursor.getColumnIndex("active")) == TRUE_FLAG;
        boolean anonymous = cursor.getInt(cursor.getColumnIndex("anonymous")) == TRUE_FLAG;
        boolean issueExists = cursor.getInt(cursor.getColumnIndex("issue_exists")) == TRUE_FLAG;
        boolean pushTokenSynced = cursor.getInt(cursor.getColumnIndex("push_token_synced")) == TRUE_FLAG;
        // This column holds a UserSyncStatus ordinal rather than a flag, and values outside 0 to 3
        // become index 0.
        int state = cursor.getInt(cursor.getColumnIndex("initial_state_synced"));
        if(state < 0 || state > 3) {
            state = 0;
        }
        UserSyncStatus initialStateSynced = UserSyncStatus.values()[state];
        return new UserProfile2(id, identifier, email, name, deviceId, active, anonymous, pushTokenSynced, authToken, issueExists, initialStateSynced);
    }

    /**
     * Finds a {@link UserProfile2} object by the selection query passed
     * @param whereClause selection clause of the query
     * @param selectionArgs values for the selection clause
     * @return the UserProfile2 queried, or null if none was found
     */
    public final synchronized UserProfile2 findUser(String whereClause, String[] selectionArgs) {
        Cursor cursor = null;
        UserProfile2 user = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // A null whereClause selects every row, and only the first row is read, so a clause
            // that matches several users yields whichever the cursor returns first.
            cursor = db.query("user_table", null, whereClause, selectionArgs, null, null, null);
            if(cursor.moveToFirst()) {
                user = readUserProfile(cursor);
            }
        } catch (Exception e) {
            HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in reading user", e);
        } finally {
            // The cursor is closed on every path; it is still null if opening the database or
            // running the query threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * Inserts the user, or replaces the row with its _id; a new row's id goes into userId. False
     * when the write fails.
     */
    public final synchronized boolean save(UserProfile2 user) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // With CONFLICT_REPLACE, a row whose key clashes is deleted and a new one is inserted
            // from these values, so every column takes the profile's current fields.
            long id = db.insertWithOnConflict("user_table", null, userProfileToValues(user), SQLiteDatabase.CONFLICT_REPLACE);
            // insertWithOnConflict reports a failed insert as -1 instead of throwing, and userId
            // is left unchanged in that case.
            if (id == -1) {
                return false;
            }
            // The returned row id is written back on a replace as well, so the object stays tied
            // to its row for the next save.
            user.userId = id;
            return true;
        } catch (Exception e) {
            HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in saving user", e);
            return false;
        }
    }

    /**
     * Maps an analytics event to the identifier and analytics_event_id columns; nothing else of
     * the event is stored.
     */
    public final ContentValues analyticsEventToValues(AnalyticsUserEvent event) {
        ContentValues values = new ContentValues();
        values.put("identifier", event.identifier);
        values.put("analytics_event_id", event.eventId);
        return values;
    }

    /**
     * Works as the inverse of readMigrationRecord: the state is stored as its ordinal, which is
     * read back through the same range check.
     */
    public final ContentValues migrationRecordToValues(UserMigrationRecord record) {
        ContentValues values = new ContentValues();
        values.put("identifier", record.identifier);
        values.put("name", record.name);
        values.put("email", record.email);
        values.put("serverid", record.serverId);
        // migrationState must not be null, or ordinal() throws.
        values.put("migration_state", record.migrationState.ordinal());
        return values;
    }

    public final ContentValues userProfileToValues(UserProfile2 user) {
        ContentValues values = new ContentValues();
        // Leaving _id out when userId is null makes save insert a new row instead of replacing
        // one.
        if(user.userId != null) {
            values.put("_id", user.userId);
        }
        // Null strings are stored as empty strings, so a profile saved with a null name reads back
        // from findUser with a name of "" rather than null.
        if(user.identifier != null) {
            values.put("identifier", user.identifier);
        } else {
            values.put("identifier", "");
        }
        if(user.name != null) {
            values.put("name", user.name);
        } else {
            values.put("name", "");
        }
        if(user.email != null) {
            values.put("email", user.email);
        } else {
            values.put("email", "");
        }
        if(user.deviceId != null) {
            values.put("deviceid", user.deviceId);
        } else {
            values.put("deviceid", "");
        }
        if(user.authToken != null) {
            values.put("auth_token", user.authToken);
        } else {
            values.put("auth_token", "");
        }
        // SQLite stores these booleans as 1 or 0, which matches TRUE_FLAG in readUserProfile.
        values.put("active", user.active);
        values.put("anonymous", user.anonymous);
        values.put("issue_exists", user.issueExists);
        values.put("push_token_synced", user.pushTokenSynced);
        // initialStateSynced must be non-null; readUserProfile turns this ordinal back into a
        // UserSyncStatus.
        values.put("initial_state_synced", user.initialStateSynced.ordinal());
        return values;
    }

}
