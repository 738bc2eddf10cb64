package app.image.effects;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;

import f.o.a.z;

import rx.Observer;

/**
 * Sends one value to the observer and then completes it. A failure arrives as a null value, not
 * through onError.
 */
public class BitmapTarget implements z {
    private final Observer<Bitmap> observer;

    public BitmapTarget(Observer<Bitmap> observer) {
        this.observer = observer;
    }

    @Override
    public void a(final Exception ex, final Drawable drawable) {
        this.observer.onNext(null);
        this.observer.onCompleted();
    }

    @Override
    public void b(final Drawable drawable) {
    }

    @Override
    public void c(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        this.observer.onNext(bitmap);
        this.observer.onCompleted();
    }
}
