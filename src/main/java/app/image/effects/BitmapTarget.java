/*
 * Adapts a Picasso Target to an Rx Observer. A loaded bitmap is passed on and the observer is
 * completed right away, so each load produces one value followed by completion. The placeholder
 * callback does nothing.
 */
package app.image.effects;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

import com.squareup.picasso.Target;

import rx.Observer;

public class BitmapTarget implements Target {
    private final Observer<Bitmap> observer;

    public BitmapTarget(Observer<Bitmap> observer) {
        this.observer = observer;
    }

    @Override
    public void onBitmapFailed(final Exception ex, final Drawable drawable) {
        // A failed load is sent as a null value, not through onError, so subscribers must handle
        // null.
        this.observer.onNext(null);
        this.observer.onCompleted();
    }

    @Override
    public void onPrepareLoad(final Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        this.observer.onNext(bitmap);
        this.observer.onCompleted();
    }
}
