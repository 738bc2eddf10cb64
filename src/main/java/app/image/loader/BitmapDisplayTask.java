/*
 * Puts a loaded bitmap into an image view and then notifies the load callback; ImageRequest posts
 * it to the main-thread handler so both steps run where views may be touched. The view and
 * callback arrive as weak references, so either may already be gone.
 */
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
        // A collected view or a null bitmap skips only the image step; the callback below still
        // runs, and always after the image is set.
        ImageView imageView = this.imageViewRef.get();
        if (imageView != null) {
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        ImageLoadCallback callback = this.callbackRef.get();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
