// Stand-in for the support SDK's CSATView (7.x on AndroidX; the served 4.9.1 is on android.support, so this replaces
// it): the rating bar at the end of a resolved conversation. The user's rating opens the rating dialog (d, the app's
// CsatDialog) with it; h is the listener the footer registers. Members carry the names the chat code calls them by; only what the app calls.
package com.helpshift.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import app.support.ui2.CsatDialog;

public class CSATView extends LinearLayout implements RatingBar.OnRatingBarChangeListener {
    /** Listener of the rating (the conversation footer). */
    public interface a {
    }

    /** The rating dialog shown when the user rates, null when none is open. */
    public Dialog d;
    /** The registered listener. */
    public a h;
    public final RatingBar ratingBar;

    public CSATView(Context context) {
        this(context, null);
    }

    public CSATView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setOnRatingBarChangeListener(this);
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        if (fromUser && (d == null || !d.isShowing())) {
            CsatDialog dialog = new CsatDialog(getContext());
            dialog.csatView = this;
            dialog.rating = rating;
            d = dialog;
            dialog.show();
        }
    }
}
