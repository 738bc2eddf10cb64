// Stand-in for BlurView (eightbitlab.com.blurview): not served by any registry; only what the app calls. No real blur: children are drawn as a plain FrameLayout.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
