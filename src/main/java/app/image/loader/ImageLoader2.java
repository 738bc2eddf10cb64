/*
 * Loads images into ImageView instances, from the memory cache when possible and otherwise on a
 * shared background pool. display shows a placeholder and checks the cache. On a miss it picks an
 * ImageSource by the form of the URL, wraps it in an ImageRequest and submits it. The request
 * later caches the bitmap and posts it back to the main thread. pendingRequests ties each view to
 * its latest request, so a new display or cancelAll can cancel older work.
 */
package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.session.HelpshiftUtils;
import app.session.SdkSession;
import app.version.SdkState;
import sdk.core.common.platform.ComponentProvider;
import app.retry.task.NamedThreadFactory;

import com.helpshift.support.imageloader.LIFOLinkedBlockingDeque;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader2 {
    public static ImageLoader2 instance;
    public final ExecutorService executor;
    public final Handler mainHandler;
    public BitmapMemoryCache memoryCache;
    /**
     * An entry stays until the same view is displayed again or cancelAll runs.
     */
    public final Map<ImageView, ImageRequest> pendingRequests;

    public ImageLoader2(ExecutorService executorService) {
        this.pendingRequests = new LinkedHashMap<ImageView, ImageRequest>();
        this.executor = executorService;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.memoryCache = new BitmapMemoryCache();
    }

    /**
     * Lazily builds the single shared loader; synchronized so two first callers cannot create two
     * pools. The pool keeps one core thread, allows at most 3, and lets extra idle threads end
     * after 10 seconds.
     */
    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 3, 10L, TimeUnit.SECONDS, new LIFOLinkedBlockingDeque(), new NamedThreadFactory("image-loader"));
            instance = new ImageLoader2(threadPoolExecutor);
        }
        return instance;
    }

    /**
     * Removes the view's request and interrupts its task if it was submitted; a view with no entry
     * is a no-op.
     */
    public final void cancelRequest(ImageView imageView) {
        ImageRequest imageRequest = this.pendingRequests.remove(imageView);
        if (imageRequest != null) {
            Future<?> future = imageRequest.future;
            if (future != null) {
                future.cancel(true);
            }
        }
    }

    public void cancelAll() {
        // Iterates over a copy because cancelRequest removes from the map, which would make a live
        // iterator throw ConcurrentModificationException.
        Iterator<ImageRequest> iterator = new ArrayList<ImageRequest>(this.pendingRequests.values()).iterator();
        while (iterator.hasNext()) {
            ImageRequest imageRequest = iterator.next();
            this.cancelRequest(imageRequest.imageRef.get());
        }
        this.pendingRequests.clear();
    }

    /**
     * Must run on the main thread, since it sets images on the view directly.
     */
    public void display(String url, ImageView imageView, Drawable drawable, ImageLoadCallback callback) {
        // Cancels any earlier request for this view first, so an older load is interrupted before
        // a new one is tracked.
        this.cancelRequest(imageView);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        // A null url leaves the placeholder, if any, in place and starts no load.
        if (url == null) {
            return;
        }
        BitmapMemoryCache memoryCache = this.memoryCache;
        HelpshiftUtils.logVerbose("Helpshift_BtmpLruCache", "Bitmap loaded from cache with key: " + url, null, null);
        Bitmap bitmap = memoryCache.cache.get(url);
        // A hit is shown at once and the callback fires synchronously, with no task queued.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // Content URIs and http(s) URLs have their own sources; anything else is read as a local path
            ImageSource imageSource = HelpshiftUtils.isContentUri(url) ? new UriImageSource(Uri.parse(url)) : (url.isEmpty() || !url.startsWith("https://") && !url.startsWith("http://") ? new LocalImageSource(url) : new UrlImageSource(url, ((ComponentProvider)SdkState.components).getDownloader(), ((SdkSession)SdkState.session).container, (ComponentProvider)SdkState.components));
            // The view's current width becomes the request width; before layout it is 0.
            ImageRequest imageRequest = new ImageRequest(imageSource, imageView.getWidth(), imageView.isHardwareAccelerated(), imageView, callback, this.memoryCache, this.mainHandler);
            this.pendingRequests.put(imageView, imageRequest);
            ExecutorService executorService = this.executor;
            try {
                // If the pool rejects the task, the request stays in pendingRequests with a null
                // future, so a later cancel only removes it.
                imageRequest.future = executorService.submit(imageRequest);
            }
            catch (RejectedExecutionException rejectedExecutionException) {
                HelpshiftUtils.logDebugException("Helpshift_DisplyImgTsk", "Rejected execution of image loader task", rejectedExecutionException);
            }
        }
    }
}
