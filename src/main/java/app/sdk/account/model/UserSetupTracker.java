package app.sdk.account.model;

import com.helpshift.account.domainmodel.UserSetupState;

import app.user.model.UserProfile2;

import java.lang.ref.WeakReference;

/**
 * The setup state of the current user, and the one listener (held weakly) told when it changes.
 */
public class UserSetupTracker {

    public interface StateListener {
        void onSetupStateChanged(UserProfile2 user, UserSetupState state);
    }

    public WeakReference<StateListener> stateListener;
    private UserSetupState state = UserSetupState.NON_STARTED;

    public UserSetupState getState() {
        return state;
    }
}
