/*
 * Mirrors user setup progress into three BooleanFlags and closes the setup screen on
 * authentication failure. The constructor seeds inProgress from the tracker's current state, then
 * registers itself as the tracker's state listener and as an auth failure listener on the
 * dispatcher. State callbacks either set flags directly or post ShowFailedTask or ClearSessionTask
 * through the dispatcher. Auth failures post a task that closes o of the setup fragment's parent
 * SupportFragment.
 */
package app.setup;

import com.helpshift.account.domainmodel.UserSetupState;
import com.helpshift.support.conversations.usersetup.UserSetupFragment;
import com.helpshift.support.fragments.SupportFragment;

import account.core.AuthFailureNotifier.AuthFailureListener;
import app.user.model.UserProfile2;
import app.sdk.account.model.UserSetupTracker;
import app.conversation.listener.Listener;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.sdk.util.BooleanFlag;

import java.lang.ref.WeakReference;

public class UserSetupPresenter implements UserSetupTracker.StateListener, AuthFailureListener {
    public AppConfig config;
    public final BooleanFlag inProgress, completed, failed;
    public UserSetupTracker userSetup;
    public SdkContext dispatcher;
    public Listener setupFragment;

    public UserSetupPresenter(AppConfig config,
                              SdkContext dispatcher,
                              UserSetupTracker userSetup,
                              Listener setupFragment) {
        this.config = config;
        this.userSetup = userSetup;
        this.setupFragment = setupFragment;
        this.dispatcher = dispatcher;
        this.inProgress = new BooleanFlag();
        // Only inProgress is seeded from the tracker; completed and failed are not set here.
        this.inProgress.set(userSetup.getState() == UserSetupState.IN_PROGRESS);
        this.completed = new BooleanFlag();
        this.failed = new BooleanFlag();
        // Held through a WeakReference, so the tracker's reference alone does not keep this
        // presenter reachable.
        this.userSetup.stateListener = new WeakReference<>(this);
        dispatcher.authFailureNotifier.addListener(this);
    }

    @Override
    public void onAuthFailure() {
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                if (setupFragment != null) {
                    ((SupportFragment) ((UserSetupFragment) setupFragment).getParentFragment()).o.close();
                }
            }
        });
    }

    @Override
    public void onSetupStateChanged(UserProfile2 user, UserSetupState state) {
        // config must implement ComponentProvider. While it is not ready, the reported state is
        // ignored and the failed state is shown instead.
        if (!((ComponentProvider) config).isReady()) {
            dispatcher.dispatch(new ShowFailedTask(this));
            return;
        }
        // cases are the ordinals of UserSetupState
        switch (state.ordinal()) {
            case 1:
                inProgress.set(true);
                failed.set(false);
                break;

            case 2:
                // Unlike the other cases, this one acts through a dispatched task rather than
                // setting flags inside the callback.
                dispatcher.dispatch(new ClearSessionTask(this));
                break;

            case 0:
            case 3:
                completed.set(true);
                inProgress.set(true);
                break;

            default:
                break;
        }
    }
}
