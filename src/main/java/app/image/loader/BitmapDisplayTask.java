package app.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BitmapDisplayTask
implements Runnable {
    public Bitmap bitmap;
    public WeakReference<ImageLoadCallback> callbackRef;
    public WeakReference<ImageView> imageViewRef;

    public BitmapDisplayTask(Bitmap bitmap, WeakReference<ImageView> imageViewRef, WeakReference<ImageLoadCallback> callbackRef) {
        this.bitmap = bitmap;
        this.imageViewRef = imageViewRef;
        this.callbackRef = callbackRef;
    }

    @Override
    public void run() {
        // A view that has been collected while the load was pending gets nothing.
        if (this.imageViewRef.get() != null) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                this.imageViewRef.get().setImageBitmap(bitmap);
            }
        }
        if (this.callbackRef.get() != null) {
            this.callbackRef.get().onSuccess();
        }
    }
}
