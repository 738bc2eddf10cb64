/*
 * Picasso Target that shows each stage of a load as a view's background: the placeholder while
 * loading, the error drawable on failure, and a BitmapDrawable of the result on success. The
 * constructor stores the target in the view's tag under R.id.background_target, so the target
 * stays reachable for as long as the view does.
 */
package app.image.effects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.Target;

import app.core.R;

public class ViewBackgroundTarget implements Target {
    private static final String TAG = "BackgroundTarget";
    public final View view;

    public ViewBackgroundTarget(View view) {
        this.view = view;
        view.setTag(R.id.background_target, this);
    }

    @Override
    public void onBitmapFailed(final Exception ex, final Drawable errorDrawable) {
        Log.e(TAG, "Background loading failed");
        // When errorDrawable is null, setBackground(null) clears the background.
        this.view.setBackground(errorDrawable);
    }

    @Override
    public void onPrepareLoad(final Drawable placeHolderDrawable) {
        this.view.setBackground(placeHolderDrawable);
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        Log.d(TAG, "Bitmap loaded");
        this.view.setBackground(this.createDrawable(bitmap));
    }

    /**
     * Uses the view context's resources, so the drawable takes that display's density. The method
     * is public and not final, so it can be overridden to wrap the bitmap differently.
     */
    public Drawable createDrawable(final Bitmap bitmap) {
        final Resources resources = this.view.getContext().getResources();
        return new BitmapDrawable(resources, bitmap);
    }
}
