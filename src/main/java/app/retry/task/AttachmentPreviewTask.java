/*
 * Copies an attachment into the cache and then updates the preview fragment on its UI thread, or
 * shows an error there if the copy fails. Any failure while copying becomes a RootAPIException,
 * which is sent to the error UI and then rethrown. The host is always cast to
 * AttachmentPreviewFragment, so it must be one.
 */
package app.retry.task;

import com.helpshift.common.exception.RootAPIException;
import com.helpshift.support.fragments.AttachmentPreviewFragment;

import app.session.HelpshiftUtils;
import app.conversation.data.Attachment;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import app.support.ui.AttachmentPreviewUpdateTask;
import app.support.ui.CloudAttachErrorTask;

import java.util.Objects;

public class AttachmentPreviewTask extends BaseTask {

    public final AttachmentCleaner holder;
    public final Attachment file;
    public final AttachmentCleaner.FragmentHost host;

    public AttachmentPreviewTask(AttachmentCleaner holder, Attachment file, AttachmentCleaner.FragmentHost host) {
        this.holder = holder;
        this.file = file;
        this.host = host;
    }


    @Override
    public void run() {
        try {
            AppConfig config = holder.service;
            // A null config throws NullPointerException, which the RootAPIException handler does
            // not catch, so no error UI is shown.
            Objects.requireNonNull((ComponentProvider) config);
            try {
                HelpshiftUtils.copyAttachmentToCache(file);
            } catch (Exception e) {
                // Wrapped through RootAPIException.b so that the outer catch sends it to the error
                // UI.
                throw RootAPIException.b(e);
            }
            AttachmentPreviewFragment fragment = (AttachmentPreviewFragment) host;
            // getActivity returns null once the fragment is detached, and then the UI update is
            // simply dropped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new AttachmentPreviewUpdateTask(fragment, file));
            }
        } catch (RootAPIException e) {
            AttachmentPreviewFragment fragment = (AttachmentPreviewFragment) host;
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new CloudAttachErrorTask(fragment));
            }
            throw e;
        }
    }
}
