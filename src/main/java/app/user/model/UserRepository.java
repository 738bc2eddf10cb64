package app.user.model;

import android.database.Cursor;

import com.helpshift.account.domainmodel.UserSyncStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import account.db.UserDao;
import app.session.HelpshiftUtils;

/**
 * The support SDK's users, kept in the users database: the active one is the user the support calls go
 * out as; with no user logged in, that is the anonymous user, made on first use.
 */
public class UserRepository {
    public final UserDao dao;
    /** The active user once read or set; null until then. */
    public UserProfile2 activeUser;
    private final UserSync syncer = new UserSync();

    public UserRepository(UserDao dao) {
        this.dao = dao;
    }

    /** Every stored user. */
    public synchronized List<UserProfile2> getUsers() {
        List<UserProfile2> users = new ArrayList<>();
        try (Cursor cursor = dao.dbHelper.getReadableDatabase().query("user_table", null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                users.add(dao.readUserProfile(cursor));
            }
        } catch (Exception e) {
            HelpshiftUtils.logDebugException("Helpshift_UserDB", "Error in reading users", e);
        }
        return users;
    }

    /** The active user: the stored active one, else the anonymous user, made active. */
    public synchronized UserProfile2 getCurrentUser() {
        if (activeUser == null) {
            activeUser = dao.findUser("active = ?", new String[]{"1"});
        }
        if (activeUser == null) {
            activate(findAnonymous());
        }
        return activeUser;
    }

    /** The stored user with this identifier and email (null and "" alike), or null. */
    public synchronized UserProfile2 find(String identifier, String email) {
        return dao.findUser("identifier = ? AND email = ? AND anonymous = 0",
                new String[]{identifier == null ? "" : identifier, email == null ? "" : email});
    }

    /** The stored anonymous user, or a new one (not yet stored). */
    public synchronized UserProfile2 findAnonymous() {
        UserProfile2 user = dao.findUser("anonymous = ?", new String[]{"1"});
        if (user == null) {
            user = new UserProfile2(null, null, null, null, UUID.randomUUID().toString(), false, true, false,
                    null, false, UserSyncStatus.NOT_STARTED);
        }
        return user;
    }

    /** Makes [user] the active user, stored, and the one before it inactive; false when a write fails. */
    public synchronized boolean activate(UserProfile2 user) {
        UserProfile2 previous = activeUser != null ? activeUser : dao.findUser("active = ?", new String[]{"1"});
        if (previous != null && previous.userId != null && previous.userId.equals(user.userId)) {
            activeUser = previous;
            return true;
        }
        if (previous != null) {
            UserProfile2 inactive = copy(previous, previous.name, previous.email, previous.initialStateSynced);
            inactive.active = false;
            if (!dao.save(inactive)) return false;
            update(previous, inactive);
        }
        user.active = true;
        if (!dao.save(user)) return false;
        activeUser = user;
        return true;
    }

    public synchronized void setSyncStatus(UserProfile2 user, UserSyncStatus status) {
        UserProfile2 updated = copy(user, user.name, user.email, status);
        if (dao.save(updated)) {
            update(user, updated);
        }
    }

    /** Gives [old] (the instance others hold) the saved values of [newer]. */
    public synchronized void update(UserProfile2 old, UserProfile2 newer) {
        old.onStateChanged(old, newer);
    }

    /** Saves the user's setting from the server's config: whether the user has a conversation there; null leaves it. */
    public synchronized void updateUserSetting(UserProfile2 user, Boolean issueExists) {
        if (issueExists == null) {
            return;
        }
        UserProfile2 updated = copy(user, user.name, user.email, user.initialStateSynced);
        updated.issueExists = issueExists;
        if (dao.save(updated)) {
            update(user, updated);
        }
    }

    public UserSync getSyncer() {
        return syncer;
    }

    static UserProfile2 copy(UserProfile2 user, String name, String email, UserSyncStatus status) {
        return new UserProfile2(user.userId, user.identifier, email, name, user.deviceId, user.active, user.anonymous,
                user.pushTokenSynced, user.authToken, user.issueExists, status);
    }

    /** The users' state sync with the server; stopped when the session resets. */
    public static class UserSync {
        public volatile boolean running;

        public void stopSync() {
            running = false;
        }
    }
}
