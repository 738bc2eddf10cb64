// Stand-in for the support SDK's AttachmentPreviewFragment (7.x on AndroidX, no registry serves it): the preview of a
// picked attachment before it is sent, with its progress (m) while the file is copied (AttachmentPreviewTask) and
// its send button, which hands the copied file on (send) once it shows. Members carry the names the chat code calls
// them by; only what the app calls.
package com.helpshift.support.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.retry.task.AttachmentCleaner;
import live.hatch.kids.R;

public class AttachmentPreviewFragment extends Fragment implements AttachmentCleaner.FragmentHost {
    /** The progress shown while the attachment is being prepared. */
    public View m;
    public ImageView preview;
    public Button sendButton;
    /** The file shown. */
    public String path;
    /** Takes the file shown when the send button is tapped. */
    public Runnable send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFF000000);
        root.setClickable(true);
        preview = new ImageView(inflater.getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m = new ProgressBar(inflater.getContext());
        root.addView(m, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        sendButton = new Button(inflater.getContext());
        sendButton.setText(R.string.hs__send_msg_btn);
        sendButton.setOnClickListener(v -> {
            if (path != null && send != null) {
                send.run();
            }
        });
        root.addView(sendButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        if (path != null) {
            s(path);
        }
        return root;
    }

    /** Shows or hides the progress. */
    public void u(boolean show) {
        if (m != null) {
            m.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows the image file at path. */
    public void s(String path) {
        this.path = path;
        if (preview != null && path != null) {
            preview.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }
}
