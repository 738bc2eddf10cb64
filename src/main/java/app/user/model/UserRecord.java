/*
 * Read-only snapshot of a user row and its ClearedUserSyncState, built by UserDao.readUserRecord;
 * the constructor sets every field once.
 */
package app.user.model;

import com.helpshift.account.dao.ClearedUserSyncState;

public class UserRecord {
    public final Long userId;
    public final String identifier;
    public final String email;
    public final String authToken;
    public final String deviceId;
    public final ClearedUserSyncState syncState;

    public UserRecord(Long userId, String identifier, String email, String authToken, String deviceId, ClearedUserSyncState syncState) {
        this.userId = userId;
        this.identifier = identifier;
        this.email = email;
        this.authToken = authToken;
        this.deviceId = deviceId;
        this.syncState = syncState;
    }
}
