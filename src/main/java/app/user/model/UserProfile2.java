/*
 * Mutable profile of one user that observers can watch; UserDao reads it from user_table, saves it
 * there and writes the row id back into userId. When an account state change arrives for this same
 * object, it copies the changed fields from the new profile and notifies its observers.
 */
package app.user.model;

import com.helpshift.account.domainmodel.UserSyncStatus;

import account.core.AccountStateListener;

import java.util.Observable;

public class UserProfile2 extends Observable implements AccountStateListener {
    public Long userId;
    public String identifier;
    public String email;
    public String name;
    public String deviceId;
    public String authToken;

    public boolean active;
    public boolean anonymous;
    public boolean issueExists;
    public boolean pushTokenSynced;

    public UserSyncStatus initialStateSynced;

    public UserProfile2(Long userId, String identifier, String email, String name, String deviceId, boolean active, boolean anonymous, boolean pushTokenSynced, String authToken, boolean issueExists, UserSyncStatus initialStateSynced) {
        this.userId = userId;
        this.identifier = identifier;
        this.email = email;
        this.name = name;
        this.deviceId = deviceId;
        this.active = active;
        this.anonymous = anonymous;
        this.pushTokenSynced = pushTokenSynced;
        this.authToken = authToken;
        this.issueExists = issueExists;
        this.initialStateSynced = initialStateSynced;
    }

    @Override
    public void onStateChanged(UserProfile2 old, UserProfile2 newer) {
        // equals is not overridden, so only the exact instance passed as old is updated, and
        // identifier, deviceId, userId and anonymous keep their values.
        if(equals(old)) {
            this.issueExists = newer.issueExists;
            this.authToken = newer.authToken;
            this.name = newer.name;
            this.email = newer.email;
            this.initialStateSynced = newer.initialStateSynced;
            this.active = newer.active;
            this.pushTokenSynced = newer.pushTokenSynced;
            // Without setChanged, notifyObservers would send nothing.
            setChanged();
            notifyObservers();
        }
    }
}
