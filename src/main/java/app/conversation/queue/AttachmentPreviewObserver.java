/*
 * Closes the surrounding support screen when authentication fails. The constructor subscribes to
 * the dispatcher's auth failure notifier, and each failure posts a task through that dispatcher.
 * If a fragment is held, the task closes the SupportFragmentHost of that fragment's parent
 * SupportFragment.
 */
package app.conversation.queue;

import com.helpshift.support.fragments.AttachmentPreviewFragment;
import com.helpshift.support.fragments.SupportFragment;

import account.core.AuthFailureNotifier.AuthFailureListener;
import app.retry.task.AttachmentCleaner;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.support.host.SupportFragmentHost;

/** fragment observer that handles callbacks for the preview fragment */
public class AttachmentPreviewObserver
        implements AuthFailureListener {
    public final SdkContext dispatcher;
    public AttachmentCleaner.FragmentHost fragment;

    public AttachmentPreviewObserver(SdkContext dispatcher, AttachmentCleaner.FragmentHost fragment) {
        this.dispatcher = dispatcher;
        this.fragment = fragment;
        dispatcher.authFailureNotifier.addListener(this);
    }

    @Override
    public void onAuthFailure() {
        dispatcher.dispatch(new BaseTask() {
            @Override
            public void run() {
                if (fragment != null) {
                    // The held object must be an AttachmentPreviewFragment nested in a
                    // SupportFragment, or these casts throw ClassCastException inside the task.
                    SupportFragmentHost host = ((SupportFragment) ((AttachmentPreviewFragment) fragment).getParentFragment()).o;

                    if (host != null) {
                        host.close();
                    }
                }
            }
        });
    }
}
