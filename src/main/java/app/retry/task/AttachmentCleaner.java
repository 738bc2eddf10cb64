/*
 * Holds an SdkContext and an AppConfig and deletes the file of a flagged attachment. FragmentHost
 * is an empty type that tasks cast to a concrete fragment.
 */
package app.retry.task;

import app.conversation.data.Attachment;
import sdk.core.common.platform.AppConfig;

import java.io.File;

public class AttachmentCleaner {

    public SdkContext store;
    public AppConfig service;

    public AttachmentCleaner(SdkContext store, AppConfig service) {
        this.store = store;
        this.service = service;
    }

    public void deleteFile(final Attachment attachment) {
        // The label is used as the file path. The result of delete is ignored, so a missing file
        // passes silently.
        if (attachment != null && attachment.label != null && attachment.flagged) {
            File file = new File(attachment.label);
            file.delete();
        }
    }

    public interface FragmentHost {

    }
}
