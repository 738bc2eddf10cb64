/*
 * Animates a bottom margin from 0 up to a target value. It scales the target by the animation's
 * interpolated time and applies the resulting layout params to the fragment's L.
 */
package app.support.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.helpshift.support.fragments.SupportFragment;

public class BottomMarginAnimation
extends Animation {
    public final SupportFragment fragment;
    public final int targetBottomMargin;
    public final View view;

    public BottomMarginAnimation(SupportFragment supportFragment, View view, int targetBottomMargin) {
        super();
        this.fragment = supportFragment;
        this.view = view;
        this.targetBottomMargin = targetBottomMargin;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The view must sit in a CoordinatorLayout, or this cast throws ClassCastException; the
        // params object is changed in place.
        ViewGroup.MarginLayoutParams layoutParams = (CoordinatorLayout.LayoutParams)this.view.getLayoutParams();
        // For example, a target of 200 at time 0.5 gives 100, and time 1 gives the full 200.
        layoutParams.bottomMargin = (int)((float)this.targetBottomMargin * interpolatedTime);
        this.fragment.L.setLayoutParams(layoutParams);
    }
}
