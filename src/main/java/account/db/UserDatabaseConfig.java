/*
 * Declares the users database: its name, schema version 1, and the CREATE TABLE statement for each
 * of its five tables. Each statement goes into the inherited tables map under its table's name.
 */
package account.db;

import app.database.config.DatabaseConfig;

/**
 * The users database: the users, the cleared users still to be removed on the server, the profiles
 * and analytics ids of older SDK versions and the pending redactions.
 */
public class UserDatabaseConfig extends DatabaseConfig {

    public UserDatabaseConfig() {
        super("__hs_db_helpshift_users", 1);
        // Every flag column here defaults to 0 except issue_exists, which starts at 1 for a new
        // row.
        tables.put("user_table", "CREATE TABLE user_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, identifier TEXT,"
                + " name TEXT, email TEXT, deviceid TEXT, auth_token TEXT, active INTEGER DEFAULT 0,"
                + " anonymous INTEGER DEFAULT 0, issue_exists INTEGER DEFAULT 1, push_token_synced INTEGER DEFAULT 0,"
                + " initial_state_synced INTEGER DEFAULT 0)");
        tables.put("cleared_user_table", "CREATE TABLE cleared_user_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " identifier TEXT, name TEXT, email TEXT, deviceid TEXT, auth_token TEXT, sync_state INTEGER)");
        // identifier is the primary key, so each identifier has at most one legacy profile row;
        // the analytics id table below has no key and may repeat an identifier.
        tables.put("legacy_profile_table", "CREATE TABLE legacy_profile_table (identifier TEXT PRIMARY KEY, name TEXT,"
                + " email TEXT, serverid TEXT, migration_state INTEGER)");
        tables.put("legacy_analytics_event_id_table", "CREATE TABLE legacy_analytics_event_id_table (identifier TEXT,"
                + " analytics_event_id TEXT)");
        tables.put("redaction_info_table", "CREATE TABLE redaction_info_table (user_local_id INTEGER PRIMARY KEY,"
                + " redaction_state INTEGER, redaction_type INTEGER)");
    }
}
