// Stand-in for the support SDK's HSRoundedImageView (7.x, no registry serves it): the image of an attachment in the
// chat, clipped to rounded corners; only what the app calls.
package com.helpshift.support.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class HSRoundedImageView extends ImageView {
    public HSRoundedImageView(Context context) {
        this(context, null);
    }

    public HSRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
