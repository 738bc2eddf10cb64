package app.support.conversation;

import android.view.View;

import app.session.HelpshiftUtils;
import app.image.loader.ImageLoadCallback;

/**
 * Fills the file row once its image has loaded. A null title or size shows an empty string, and
 * the icon, details and action views are then made visible.
 */
public class FileInfoCallback implements ImageLoadCallback {

    public final ReplyViewHolder owner;
    public final String title;
    public final Long sizeBytes;

    public FileInfoCallback(ReplyViewHolder owner, String title, Long sizeBytes) {
        this.owner = owner;
        this.title = title;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public void onSuccess() {
        String displayName = title == null ? "" : title;
        owner.fileNameText.setText(displayName);

        String displaySize = "";
        if (sizeBytes != null) {
            displaySize = HelpshiftUtils.formatBytes(sizeBytes);
        }
        owner.fileSizeText.setText(displaySize);

        owner.fileIconView.setVisibility(View.VISIBLE);
        owner.fileDetailsView.setVisibility(View.VISIBLE);
        owner.fileActionView.setVisibility(View.VISIBLE);
    }
}
