/*
 * Carries one image load from the background pool back to the view. call hands the request itself
 * to the source's load, and the source reports through onBitmapLoaded or onError. On success the
 * bitmap is cached and a BitmapDisplayTask is posted to the main handler. ImageLoader2 sets future
 * after submission, so it may still be null at first.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import app.session.HelpshiftUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class ImageRequest
implements Callable<Object> {
    public WeakReference<ImageLoadCallback> callbackRef;
    public Future<?> future;
    public final boolean hardwareAccelerated;
    /**
     * Weak, so a queued or running request does not keep the view or callback reachable.
     */
    public WeakReference<ImageView> imageRef;
    public Handler mainHandler;
    public BitmapMemoryCache memoryCache;
    public final int requestWidth;
    public final ImageSource source;

    public ImageRequest(ImageSource imageSource, int requestWidth, boolean hardwareAccelerated, ImageView imageView, ImageLoadCallback imageLoadCallback, BitmapMemoryCache bitmapMemoryCache, Handler handler) {
        this.source = imageSource;
        this.requestWidth = requestWidth;
        this.hardwareAccelerated = hardwareAccelerated;
        this.imageRef = new WeakReference<ImageView>(imageView);
        this.callbackRef = new WeakReference<ImageLoadCallback>(imageLoadCallback);
        this.memoryCache = bitmapMemoryCache;
        this.mainHandler = handler;
    }

    @Override
    public Object call() {
        this.source.load(this.requestWidth, this.hardwareAccelerated, this);
        return null;
    }

    /**
     * Logs and cancels this request's own future; the callback gets no call on failure.
     */
    public void onError(Object message) {
        HelpshiftUtils.logDebug("Helpshift_DisplyImgTsk", (String)message);
        Future<?> future = this.future;
        if (future != null) {
            future.cancel(true);
        }
    }

    public void onBitmapLoaded(Object object) {
        Bitmap bitmap = (Bitmap)object;
        BitmapMemoryCache memoryCache = this.memoryCache;
        String cacheKey = this.source.getCacheKey();
        // A bitmap larger than the whole cache is not kept
        if (bitmap.getAllocationByteCount() > memoryCache.cache.maxSize()) {
            // Removing the key also drops any older entry stored under it. Putting an oversized
            // bitmap would make LruCache evict every entry, itself included. Example: a 4000x3000
            // ARGB_8888 bitmap needs 48000000 bytes, above an 8388608 cap.
            memoryCache.cache.remove(cacheKey);
        } else {
            memoryCache.cache.put(cacheKey, bitmap);
        }
        // Caching happens first, on the calling thread; display happens later on the main thread
        // through the handler.
        this.mainHandler.post(new BitmapDisplayTask(bitmap, this.imageRef, this.callbackRef));
    }
}
