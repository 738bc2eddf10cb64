package app.migration.model;

import com.helpshift.migration.MigrationState;

/**
 * A user of an older SDK version whose profile is being moved to this one.
 */
public class UserMigrationRecord {

    public final String identifier;
    public final String email;
    public final String name;
    public final String serverId;
    public final MigrationState migrationState;

    public UserMigrationRecord(String identifier, String email, String name, String serverId, MigrationState migrationState) {
        this.identifier = identifier;
        this.email = email;
        this.name = name;
        this.serverId = serverId;
        this.migrationState = migrationState;
    }
}
