/*
 * Shrinks a LinearLayout from its height at construction down to zero, rewriting its layout params
 * height on every frame and asking for a new layout pass.
 */
package app.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class CollapseAnimation extends Animation
{
    public int startHeight;
    public LinearLayout layout;

    public CollapseAnimation(LinearLayout view)
    {
        layout = view;
        startHeight = view.getHeight();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t)
    {
        float fraction = 1.0f - interpolatedTime;       //inverted because from final to start
        // With startHeight 200 and interpolatedTime 0.25, fraction is 0.75, giving 150; a view not
        // yet measured starts at 0 and never changes.
        int newHeight = (int)(startHeight * fraction);
        layout.getLayoutParams().height = newHeight;
        layout.requestLayout();
    }

    @Override
    public boolean willChangeBounds()
    {
        return true;
    }

}
