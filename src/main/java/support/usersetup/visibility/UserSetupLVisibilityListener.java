/*
 * Keeps a single fragment view in step with observed ViewState updates, applying the visible flag
 * on each onUpdate call.
 */
package support.usersetup.visibility;

import android.view.View;

import com.helpshift.support.conversations.usersetup.UserSetupFragment;

import app.viewstate.ViewState;
import app.viewstate.ViewStateObserver;

/**
 * Shows or hides view <code>l</code> of {@link UserSetupFragment} following the observed state.
 */
public class UserSetupLVisibilityListener implements ViewStateObserver {

    public final UserSetupFragment fragment;

    public UserSetupLVisibilityListener(UserSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(Object newValue) {
        // The update value must be a ViewState: any other type throws ClassCastException, and null
        // throws NullPointerException on the field read.
        boolean isVisible = ((ViewState) newValue).visible;
        if (isVisible) {
            fragment.l.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
            fragment.l.setVisibility(View.GONE);
        }
    }
}
