/*
 * Hides the held view when the animator it listens to ends; the adapter's other callbacks stay
 * empty.
 */
package app.version;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the view once its fade-out has ended.
 */
public class FadeOutListener extends AnimatorListenerAdapter {

    public final View view;

    public FadeOutListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also frees the view's place in the layout.
        view.setVisibility(View.GONE);
    }
}
