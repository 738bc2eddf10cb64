/*
 * Task that acts only while the presenter still holds a setup fragment, calling navigate with an
 * empty map on o of that fragment's parent SupportFragment. The fragment must be a
 * UserSetupFragment nested in a SupportFragment, or the casts throw.
 */
package app.setup;

import com.helpshift.support.conversations.usersetup.UserSetupFragment;
import com.helpshift.support.fragments.SupportFragment;

import app.retry.task.BaseTask;

import java.util.HashMap;

public class ClearSessionTask extends BaseTask {
    public final UserSetupPresenter presenter;

    public ClearSessionTask(UserSetupPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.setupFragment != null) {
            UserSetupFragment fragment = (UserSetupFragment) presenter.setupFragment;
            SupportFragment parent = (SupportFragment) fragment.getParentFragment();
            parent.o.navigate(new HashMap<String, Object>());
        }
    }
}
