package app.user.model;

import com.helpshift.account.domainmodel.UserSyncStatus;

import java.util.UUID;

import app.retry.task.SdkContext;
import app.session.SdkSession;
import app.session.SessionUser;
import sdk.core.common.platform.AppConfig;

/**
 * Logs users in and out of the support session: login makes the stored user with the session user's
 * identifier and email (a new one when there is none) the active user; logout makes the anonymous
 * user active again.
 */
public class UserLoginManager {
    public final Object session;
    public final SdkContext container;
    public final AppConfig appConfig;

    public UserLoginManager(Object session, SdkContext container, AppConfig appConfig) {
        this.session = session;
        this.container = container;
        this.appConfig = appConfig;
    }

    public boolean login(SessionUser user) {
        UserRepository users = ((SdkSession) session).userRepository;
        synchronized (users) {
            UserProfile2 known = users.find(user.identifier, user.email);
            if (known == null) {
                known = new UserProfile2(null, user.identifier, user.email, user.name, UUID.randomUUID().toString(),
                        false, false, false, user.authToken, false, UserSyncStatus.NOT_STARTED);
            }
            return users.activate(known);
        }
    }

    public boolean logout() {
        UserRepository users = ((SdkSession) session).userRepository;
        synchronized (users) {
            return users.activate(users.findAnonymous());
        }
    }

    /** Forgets the user's name and email. */
    public void clearPiiData(UserProfile2 user) {
        UserRepository users = ((SdkSession) session).userRepository;
        UserProfile2 cleared = UserRepository.copy(user, null, null, user.initialStateSynced);
        if (users.dao.save(cleared)) {
            users.update(user, cleared);
        }
    }
}
