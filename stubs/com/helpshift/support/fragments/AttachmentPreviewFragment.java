// Stand-in for the support SDK's AttachmentPreviewFragment (7.x on AndroidX, no registry serves it): the preview of a
// picked attachment before it is sent, with its progress (m) while the file is copied. Members carry the names the
// chat code calls them by; only what the app calls.
package com.helpshift.support.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AttachmentPreviewFragment extends Fragment {
    /** The progress shown while the attachment is being prepared. */
    public View m;
    public ImageView preview;
    /** The file shown. */
    public String path;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        preview = new ImageView(inflater.getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        m = new ProgressBar(inflater.getContext());
        root.addView(m, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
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
