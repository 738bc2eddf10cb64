/*
 * Handles the result of the offline cache request started by ImageLoader2.loadFromCache: a hit
 * goes straight to the wrapped callback, and a miss starts network loading. With no base64
 * preview, a request at a tenth of the size and quality 40 is shown first, and the full-size
 * request follows whether it succeeds or fails. With a preview, the decoded preview is shown
 * before the full request. Every submission passes the stored requestVersion through
 * ImageLoader2.submitRequestFor, so it is skipped once a newer version is tagged on the view.
 */
package app.imageload;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import live.hatch.service.IImageLoadService;

import rx.functions.Func1;

public class ImageRequestCallback
        implements Callback {
    public final String base64Data;
    public final IImageLoadService.Mode fitMode;
    public final Pair<Integer, Integer> dimensions;
    public final IImageLoadService.RequestOptions options;
    public final ImageLoader2 loader;
    public final ImageView targetView;
    public final Callback callback;
    public final int requestVersion;
    public final Uri imageUri;
    public final Func1<RequestCreator, RequestCreator> transform;

    public ImageRequestCallback(ImageLoader2 loader, Uri imageUri, Pair<Integer, Integer> dimensions, IImageLoadService.RequestOptions options, Callback callback, ImageView targetView, IImageLoadService.Mode fitMode, String base64Data, Func1<RequestCreator, RequestCreator> transform, int requestVersion) {
        this.loader = loader;
        this.imageUri = imageUri;
        this.dimensions = dimensions;
        this.options = options;
        this.callback = callback;
        this.targetView = targetView;
        this.fitMode = fitMode;
        this.base64Data = base64Data;
        this.transform = transform;
        this.requestVersion = requestVersion;
    }

    /**
     * Static entry point so the anonymous callback in loadMinimalRequest can reach the private
     * loadFullRequest.
     */
    public static void forwardRequest(ImageRequestCallback forwarder, RequestCreator request) {
        forwarder.loadFullRequest(request);
    }

    private void loadFullRequest(RequestCreator request) {
        Log.d("ImageLoadService", "Starting full request: " + imageUri);
        // No placeholder is set, so whatever image is on screen stays until the full image
        // arrives.
        ImageLoader2.submitRequestFor(loader, request, targetView, imageUri, fitMode, 0, true, callback, transform, requestVersion);
    }

    // Loads a low-resolution version first, then the full request
    private void loadMinimalRequest(final RequestCreator request) {
        Callback fullRequestCallback = new Callback() {
            public void onError(Exception e) {
                ImageRequestCallback.forwardRequest(ImageRequestCallback.this, request);
            }

            public void onSuccess() {
                ImageRequestCallback.forwardRequest(ImageRequestCallback.this, request);
            }
        };
        // Example: 1080x720 asks for 108x72 at quality 40; sizes under 10 divide down to 0.
        RequestCreator minimalRequest = loader.fetchBitmapCached(targetView.getContext(), dimensions.first / 10, dimensions.second / 10, imageUri, fitMode, 40, false, options);
        minimalRequest.noFade();
        Picasso.Priority priority = Picasso.Priority.NORMAL;
        minimalRequest.priority(priority);
        Log.d("ImageLoadService", "Starting minimal request: " + imageUri);
        ImageLoader2.submitRequestFor(loader, minimalRequest, targetView, imageUri, fitMode, 0, true, fullRequestCallback, new ImageLoadFunc(transform, dimensions, targetView), requestVersion);
    }

    public void onError(Exception e) {
        Log.d("ImageLoadService", "P1G Image not in cache " + imageUri + " width: " + dimensions.first + " height: " + dimensions.second + " options: " + options);

        RequestCreator cacheRequest = loader.fetchBitmapCached(targetView.getContext(), dimensions.first, dimensions.second, imageUri, fitMode, 0, false, options);
        cacheRequest.noFade();

        if (base64Data == null) {
            loadMinimalRequest(cacheRequest);
        } else {
            // The preview is decoded and shown only when JPEG conversion is not disabled; the full
            // request starts either way.
            if ((options == null) || (!options.isDisableJpgConversion())) {
                loader.loadWithPlaceholder(targetView, base64Data, imageUri, ((Integer) dimensions.first).intValue(), ((Integer) dimensions.second).intValue());
            }
            loadFullRequest(cacheRequest);
        }
    }

    public void onSuccess() {
        Log.d("ImageLoadService", "P1G Image from cache " + imageUri + " width: " + dimensions.first + " height: " + dimensions.second + " options: " + options);

        // callback must not be null.
        callback.onSuccess();
    }
}
