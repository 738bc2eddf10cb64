/*
 * Makes the held view visible when the animator it listens to begins; the adapter's other
 * callbacks stay empty.
 */
package app.version;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the view as its fade-in starts.
 */
public class FadeInListener extends AnimatorListenerAdapter {

    public final View view;

    public FadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A view left hidden would not be drawn while the fade runs.
        view.setVisibility(View.VISIBLE);
    }
}
