/*
 * Fills in an attachment row once its image has loaded. onSuccess writes the title and the
 * formatted size into the owner renderer's views, then makes the image, details and action views
 * visible.
 */
package app.support.conversation;

import android.view.View;

import app.session.HelpshiftUtils;
import app.image.loader.ImageLoadCallback;

public class FileInfoCallback implements ImageLoadCallback {

    public final NewConversationRenderer owner;
    public final String title;
    public final Long sizeBytes;

    public FileInfoCallback(NewConversationRenderer owner, String title, Long sizeBytes) {
        this.owner = owner;
        this.title = title;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public void onSuccess() {
        String displayName = title == null ? "" : title;
        owner.attachmentNameView.setText(displayName);

        String displaySize = "";
        // A null title or size sets an empty text, which replaces whatever those views showed
        // before. Otherwise HelpshiftUtils.bytesToString formats the size.
        if (sizeBytes != null) {
            displaySize = HelpshiftUtils.bytesToString(sizeBytes);
        }
        owner.attachmentSizeView.setText(displaySize);

        owner.attachmentImage.setVisibility(View.VISIBLE);
        owner.fileDetailsView.setVisibility(View.VISIBLE);
        owner.fileActionView.setVisibility(View.VISIBLE);
    }
}
