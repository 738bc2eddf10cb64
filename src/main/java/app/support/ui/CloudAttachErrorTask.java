/*
 * Runnable that reports a failed cloud attachment on an attachment preview fragment: it sets the
 * fragment's m to GONE and shows an error message on the fragment's view.
 */
package app.support.ui;

import com.helpshift.support.fragments.AttachmentPreviewFragment;

import app.support.ui.toast.ToastUtils;

import live.hatch.kids.R;

public class CloudAttachErrorTask
implements Runnable {
    public final AttachmentPreviewFragment fragment;

    public CloudAttachErrorTask(AttachmentPreviewFragment attachmentPreviewFragment) {
        this.fragment = attachmentPreviewFragment;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the view also takes no layout space.
        this.fragment.m.setVisibility(8);
        ToastUtils.show(this.fragment.getView(), R.string.hs__screenshot_cloud_attach_error, -2);
    }
}
