// Stand-in for BlurView (eightbitlab.com.blurview): not served by any registry; only what the app calls. No real blur: children are drawn as a plain FrameLayout.
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
