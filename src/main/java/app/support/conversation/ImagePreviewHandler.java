/*
 * Observer for the attachment form that previews the picked file. For an attachment with a
 * non-blank label, the name, image and size views become visible. The image loader then displays
 * the file at that label path in the image view, with a placeholder, and receives a
 * FileInfoCallback built from the key and size. Otherwise, including a null attachment, the three
 * views are hidden.
 */
package app.support.conversation;

import android.view.View;

import com.helpshift.support.conversations.NewConversationFragment;

import app.session.HelpshiftUtils;
import app.conversation.data.Attachment;
import app.form.AttachmentForm;
import app.observable.Observer;
import app.image.loader.ImageLoader2;

import live.hatch.kids.R;

public class ImagePreviewHandler implements Observer {

    public final NewConversationFragment fragment;
    /** The callback last handed to the image loader, which holds it weakly; kept here until the next. */
    public FileInfoCallback callback;

    public ImagePreviewHandler(NewConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object event) {
        // The event must be an AttachmentForm; any other type throws ClassCastException.
        Attachment attachment = ((AttachmentForm) event).attachment;
        NewConversationRenderer renderer = fragment.o;
        if (attachment != null && !HelpshiftUtils.isBlank(attachment.label)) {
            String filePath = attachment.label;
            String fileName = attachment.key;
            Long size = attachment.size;
            renderer.attachmentNameView.setVisibility(View.VISIBLE);
            renderer.attachmentImage.setVisibility(View.VISIBLE);
            renderer.attachmentSizeView.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance()
                    .display(filePath, renderer.attachmentImage,
                            renderer.context.getResources().getDrawable(R.drawable.hs__placeholder_image),
                            callback = new FileInfoCallback(renderer, fileName, size));
        } else {
            renderer.attachmentNameView.setVisibility(View.GONE);
            renderer.attachmentImage.setVisibility(View.GONE);
            renderer.attachmentSizeView.setVisibility(View.GONE);
        }
    }

}
