// Stand-in for BlurView (eightbitlab.com.blurview): not served by any registry; only what the app calls. No real blur: children are drawn as a plain FrameLayout.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlurViewFacade setupWith(ViewGroup rootView) {
        return new BlurViewFacade() {
            public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) { return this; }
            public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) { return this; }
            public BlurViewFacade setBlurRadius(float radius) { return this; }
            public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) { return this; }
        };
    }
}
