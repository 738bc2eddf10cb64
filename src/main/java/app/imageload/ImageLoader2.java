/*
 * Loads remote images into ImageViews through Picasso, building server URLs that carry width,
 * height, fit mode, quality and format parameters. Each view keeps its own state in view tags: the
 * bound URI, fit mode, variant, a request version that rises with each load, the last successfully
 * loaded URI and an optional stored size. The URI and reference loaders (loadUri, loadTarget,
 * loadContent and their variants) funnel into loadUriFull, which skips or clears the load and then
 * resolves a size before running ImageLoadAction. loadFromCache tries an offline cache hit first
 * and passes misses to ImageRequestCallback, which calls back into submitRequest. Base64 previews
 * can be shown at once and blurred shortly after, reusing bitmaps from a small size-keyed cache.
 */
package app.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayInputStream;

import live.hatch.data.ContentReference;
import live.hatch.data.Size;
import live.hatch.service.IImageLoadService;
import live.hatch.util.image.FitTransformation;

import app.core.R;
import app.layout.LinkUtils;
import app.layout.ViewLayoutUtils;
import app.data2.NamedValue;
import app.rx2.ExceptionUtil;
import app.image.effects.BitmapTarget;
import app.image.effects.ImageLoadingSubject;
import app.image.effects.ImageUtils;
import app.image.effects.TintedDrawable;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class ImageLoader2
        implements IImageLoadService {
    private static final String TAG = "ImageLoadService";
    private static final boolean ANIMATE_ENABLED = true;
    private static final boolean BLUR_ENABLED = false;
    /**
     * Delay before loadWithPlaceholder swaps its preview for a blurred copy; if the real image has
     * been recorded as loaded by then, the blur is skipped.
     */
    private static final long BLUR_DELAY_MS = 30L;
    private static final float BLUR_RADIUS = 25.0F;
    private static final float SMALL_BLUR_RADIUS = 15.0F;
    private static final int MINIMAL_QUALITY = 40;
    private static final int DEFAULT_QUALITY = 45;
    /**
     * Shared by every FitTransformation built in loadWithPlaceholder; the constructor turns on
     * anti-aliasing, bitmap filtering and dithering.
     */
    private final Paint paint;
    /**
     * Holds at most five recyclable bitmaps keyed by (width, height); with the default sizeOf each
     * entry counts as one. Entries are removed when taken, so one bitmap is never handed to two
     * transformations at once.
     */
    private final LruCache<Pair<Integer, Integer>, Bitmap> bitmapCache = new LruCache(5);

    public ImageLoader2() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    /**
     * Static bridge that lets ImageRequestCallback reach the private submitRequest on a given
     * loader.
     */
    public static void submitRequestFor(ImageLoader2 service, RequestCreator request, ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty, Callback callback, Func1 transform, int requestVersion) {
        service.submitRequest(request, imageView, imageUri, fitMode, placeholder, placeholderEmpty, callback, transform, requestVersion);
    }

    private void submitRequest(RequestCreator request, ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty, Callback callback, Func1 transform, int requestVersion) {
        Log.d("ImageLoadService", "About to create request for: " + imageUri);

        // A newer request has already been issued for this view
        Integer existingVersion = (Integer) imageView.getTag(R.id.image_request_version);
        // A missing tag or an equal version lets the request through. A stale request still
        // reports onSuccess, so a chained ImageRequestCallback forwards success instead of
        // entering its onError path, which would start network loads.
        if ((existingVersion != null) && (existingVersion.intValue() > requestVersion)) {
            Log.d("ImageLoadService", "Cancelling old request: " + imageUri);
            if (callback != null)
                callback.onSuccess();
            return;
        }

        // Fit and crop are applied first, so the caller's transform receives the already sized
        // request and may change it further.
        request = applyFitMode(fitMode, request);
        if (transform != null) {
            request = (RequestCreator) transform.call(request);
        }

        // placeholderEmpty takes precedence over a placeholder id; with placeholder 0 and
        // placeholderEmpty false, no placeholder is set here.
        if (placeholderEmpty) {
            request.noPlaceholder();
        } else if (placeholder != 0) {
            request.placeholder(placeholder);
        }

        Log.d("ImageLoadService", "Starting request for " + imageUri);
        // Picasso binds the request to the view and reports the outcome to the callback.
        request.into(imageView, callback);
    }

    private RequestCreator applyFitMode(IImageLoadService.Mode fitMode, RequestCreator request) {
        // Only FILL_CENTER and FIT_CENTER change the request; any other mode is logged and the
        // request is returned unchanged.
        switch (fitMode) {
            case FILL_CENTER:
                request.fit();
                request.centerCrop();
                break;
            case FIT_CENTER:
                request.fit();
                request.centerInside();
                break;
            default:
                Log.e("ImageLoadService", "Unknown fit mode: " + fitMode);
        }
        return request;
    }

    /**
     * Appends the sizing query to the image URI. Example: "img/a.png", 300x200, quality 0, null
     * options gives "img/a.png?width=300&height=200&mode=" plus the mode's string value, then
     * "&quality=45&format=jpg".
     */
    private String buildImageUrl(int width, int height, Uri imageUri, IImageLoadService.Mode fitMode, int quality, IImageLoadService.RequestOptions options) {
        String baseUrl = imageUri.toString();
        char joiner = '?';
        // If the URI already has a query string, the parameters are appended with '&' instead of
        // starting a new query.
        if (baseUrl.indexOf(joiner) >= 0)
            joiner = '&';
        // Quality 0 means DEFAULT_QUALITY.
        if (quality == 0)
            quality = DEFAULT_QUALITY;
        String url = baseUrl + joiner + "width=" + width + "&height=" + height + "&mode=" + fitMode.getStringValue() + "&quality=" + quality;

        // JPEG conversion is requested unless options explicitly disable it; any recolor parameter
        // comes before the format parameter.
        boolean disableJpgConversion = false;
        if (options != null) {
            if (options.isEnableRecolor()) {
                url = url + "&recolor=" + LinkUtils.LinkUtilsImpl.formatColorFragment(options.getRecolor());
            }
            disableJpgConversion = options.isDisableJpgConversion();
        }

        if (!disableJpgConversion) {
            url = url + "&format=jpg";
        }

        return url;
    }

    private Observable<?> loadFromReference(ImageView imageView, NamedValue namedValue, IImageLoadService.Mode fitMode, int placeholder, IImageLoadService.RequestOptions options, int width, int height) {
        String base64 = null;
        // The label holds the image URI and the value holds optional base64 preview data; a null
        // namedValue gives a null URI, which makes loadUriFull clear the view.
        Uri uri = (namedValue == null) ? null : LinkUtils.LinkUtilsImpl.parseUri(namedValue.getLabel());
        if (namedValue != null) {
            base64 = namedValue.getValue();
        }
        // Uses no placeholder id, no callback, request version 0 and no transform; width and
        // height of 0 make loadUriFull work out the size itself.
        return loadUriFull(imageView, uri, fitMode, placeholder, false, null, 0, null, options, base64, width, height);
    }

    public void loadFromCache(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int variant, int requestVersion, String base64Data, IImageLoadService.RequestOptions options, Callback callback, Func1 transform, int placeholder, boolean placeholderEmpty, Pair<Integer, Integer> pair) {
        // The tags are written before submitting, so submitRequest's staleness check compares
        // against this request's own version and later loads can see what is bound.
        imageView.setTag(R.id.image_uri, imageUri);
        imageView.setTag(R.id.image_mode, fitMode);
        imageView.setTag(R.id.image_variant, Integer.valueOf(variant));
        imageView.setTag(R.id.image_request_version, Integer.valueOf(requestVersion));

        // pair must not be null; its width and height size both this cache URL and every fallback
        // URL built by ImageRequestCallback.
        RequestCreator request = fetchBitmapCached(imageView.getContext(), ((Integer) pair.first).intValue(), ((Integer) pair.second).intValue(), imageUri, fitMode, 0, false, options);
        // OFFLINE limits Picasso to its caches, so a miss fails quickly and
        // ImageRequestCallback.onError starts the network path.
        request.networkPolicy(NetworkPolicy.OFFLINE);
        request.noFade();

        // callback must not be null, because ImageRequestCallback.onSuccess calls it
        // unconditionally.
        ImageRequestCallback fallback = new ImageRequestCallback(this, imageUri, pair, options, callback, imageView, fitMode, base64Data, transform, requestVersion);

        Log.d("ImageLoadService", "Starting cache request " + imageUri);
        submitRequest(request, imageView, imageUri, fitMode, placeholder, placeholderEmpty, fallback, transform, requestVersion);
    }

    public Observable<?> loadWithCallback(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty, Callback callback) {
        // Request version 0, no transform, no options and no preview data.
        return loadTransformed(imageView, imageUri, fitMode, placeholder, placeholderEmpty, callback, 0, null, null, null);
    }

    @Override
    public Observable<?> loadContent(ImageView imageView, ContentReference contentReference, IImageLoadService.Mode fitMode, int placeholder, IImageLoadService.RequestOptions options) {
        // Without known dimensions, the image loads at whatever size loadUriFull resolves;
        // otherwise the view's width is derived from its first measured height.
        final Size size = contentReference == null ? null : contentReference.getDimensions();
        if (size == null) {
            return loadTargetSized(imageView, contentReference, fitMode, placeholder);
        }
        return ViewLayoutUtils.observeHeight(imageView)
                .take(1)
                .switchMap(new Func1<Integer, Observable<?>>() {
                    public Observable<?> call(Integer height) {
                        int heightInt = height;
                        // Keeps the content's aspect ratio: 400x200 content in a view 100 high
                        // gives width 400*100/200 = 200. A content height of 0 would throw on this
                        // integer division.
                        int width = size.getWidth() * heightInt / size.getHeight();
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = width;
                        imageView.setLayoutParams(lp);
                        return loadFromReference(imageView, contentReference, fitMode, placeholder, options, width, heightInt);
                    }
                });
    }

    @Override
    public Observable<RequestCreator> loadViewUri(View view, Uri uri, IImageLoadService.Mode fitMode, boolean animate) {
        return ViewLayoutUtils.observeSize(view).map(new ImageLoadFunc2(this, view, uri, fitMode, animate));
    }

    @Override
    public Observable<?> loadRemoteTarget(ImageView imageView, NamedValue namedValue, IImageLoadService.Mode fitMode, int placeholder, IImageLoadService.RequestOptions options) {
        return loadFromReference(imageView, namedValue, fitMode, placeholder, options, 0, 0);
    }

    @Override
    public RequestCreator fetchBitmap(Context context, int width, int height, Uri imageUri, IImageLoadService.Mode fitMode, IImageLoadService.RequestOptions options) {
        // Quality 0 becomes the default of 45 inside buildImageUrl.
        String url = buildImageUrl(width, height, imageUri, fitMode, 0, options);
        RequestCreator request = Picasso.get().load(url);
        // The server is asked for the same size, so resize mainly guarantees the exact output
        // dimensions.
        request.resize(width, height);
        return request;
    }

    @Override
    public Observable<?> preloadView(View view, Uri imageUri, IImageLoadService.Mode fitMode) {
        return ViewLayoutUtils.observeSize(view).map(new FitTransformLoadFunc(this, view, imageUri, fitMode));
    }

    @Override
    public Observable<Bitmap> decodeBitmap(String base64Data) {
        // A null input yields a single null bitmap instead of an error.
        if (base64Data == null) {
            return Observable.just(null);
        }
        byte[] imageBytes = Base64.decode(base64Data, 0);
        // Flag 0 is Base64.DEFAULT; BitmapFactory returns null for bytes it cannot decode, which
        // is emitted as is.
        return Observable.just(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
    }

    @Override
    public Observable<?> loadUri(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder) {
        return loadUriNamed(imageView, imageUri, fitMode, placeholder, null);
    }

    @Override
    public Observable<?> loadTarget(ImageView imageView, NamedValue namedValue, IImageLoadService.Mode fitMode) {
        return loadTargetWithOptions(imageView, namedValue, fitMode, null);
    }

    @Override
    public Observable<?> loadUriWithName(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty, String base64Data) {
        // The subject is passed as the Picasso callback, and each emission of the load is switched
        // to the stream that ValueProviderFunc builds from that subject.
        ImageLoadingSubject subject = new ImageLoadingSubject();
        return loadWithCallback(imageView, imageUri, fitMode, placeholder, placeholderEmpty, subject)
                .switchMap(new ValueProviderFunc(subject));
    }

    @Override
    public void preloadImage(Context context, int width, int height, Uri imageUri, IImageLoadService.Mode fitMode, IImageLoadService.RequestOptions options) {
        Log.d("ImageLoadService", "P1G Preloading " + imageUri + " width: " + width + ", height: " + height + " mode: " + fitMode + " options: " + options);

        // With the same size, mode, quality and options this builds the same URL as loadFromCache,
        // so a later OFFLINE request for it can be served from the cache this fetch fills.
        RequestCreator request = fetchBitmapCached(context, width, height, imageUri, fitMode, 0, false, options);
        Picasso.Priority priority = Picasso.Priority.LOW;
        request.priority(priority);
        // fetch() loads into Picasso's cache without a target view.
        request.fetch();
    }

    @Override
    public void loadWithPlaceholder(final ImageView imageView, String base64Data, final Uri imageUri, int width, int height) {
        long start = System.nanoTime();

        byte[] imageBytes = Base64.decode(base64Data, 0);
        // The preview is decoded on the calling thread before anything is shown.
        Bitmap blurredBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(imageBytes));

        FitTransformation transform = new FitTransformation(width, height, FitTransformation.HorizontalCropType.CENTER, FitTransformation.VerticalCropType.CENTER, FitTransformation.FitType.FILL);
        transform.setPaint(paint);
        Pair<Integer, Integer> sizeKey = new Pair(Integer.valueOf(width), Integer.valueOf(height));
        // A cached bitmap of the same size, if one exists, is handed over as the drawing target so
        // a new bitmap need not be allocated.
        transform.setDestinationBitmap((Bitmap) bitmapCache.remove(sizeKey));
        final Bitmap bitmap = transform.transform(blurredBitmap);

        final BitmapDrawable finalDrawable = new BitmapDrawable(imageView.getResources(), bitmap);
        imageView.setImageDrawable(finalDrawable);

        // Replace the placeholder with a blurred version unless the real image has arrived meanwhile
        final Object postedVersion = imageView.getTag(R.id.image_request_version);
        imageView.postDelayed(new Runnable() {
            public void run() {

                // The view was rebound to another request meanwhile.
                Object boundVersion = imageView.getTag(R.id.image_request_version);
                // Treats two null versions as equal and a null against a non-null as a change.
                if (postedVersion == null ? boundVersion != null : !postedVersion.equals(boundVersion)) {
                    return;
                }

                Uri currentUri = (Uri) imageView.getTag(R.id.image_loaded_uri);
                // image_loaded_uri is written by loadUriFull's wrapped callback on success, so an
                // image that finished loading is never covered by the blur.
                if ((imageUri != null) && (imageUri.equals(currentUri))) {
                    Log.d("ImageLoadService", "Already loaded image, not loading blurred version");
                    return;
                }

                Bitmap blurTarget = (Bitmap) bitmapCache.remove(sizeKey);
                // Blurs with radius 25 into a recycled bitmap of the same size when one is cached.
                Bitmap blurred = ImageUtils.blurInto(imageView.getContext(), bitmap, BLUR_RADIUS, blurTarget);
                // Only a mutable preview bitmap is returned to the cache, since only a mutable
                // bitmap can serve as a later drawing target.
                if (bitmap.isMutable()) {
                    bitmapCache.put(sizeKey, bitmap);
                }
                Drawable blurDrawable = new BitmapDrawable(imageView.getResources(), blurred);
                imageView.setImageDrawable(blurDrawable);
                Log.d("ImageLoadService", "Base64 image blurred, loaded uri: " + currentUri + " image uri: " + imageUri);
            }
        }, BLUR_DELAY_MS);

        Log.d("ImageLoadService", "Base64 image loaded in s: " + (System.nanoTime() - start) / 1.0E9F);
    }

    @Override
    public void setDrawable(ImageView imageView, Drawable drawable) {
        Log.d("ImageLoadService", "Load resource, replace: " + imageView.getTag(R.id.image_uri));
        // Clearing the URI, mode and variant makes loadUriFull's same-image check fail, so the
        // next URI load really replaces this drawable.
        imageView.setTag(R.id.image_uri, null);
        imageView.setTag(R.id.image_mode, null);
        imageView.setTag(R.id.image_variant, null);
        // With -1, any later request with version 0 or more passes submitRequest's staleness
        // check, and loadUriFull's next version becomes -1 + 1 = 0.
        imageView.setTag(R.id.image_request_version, Integer.valueOf(-1));
        // Cancelling stops a pending Picasso load from overwriting the drawable set below.
        Picasso.get().cancelRequest(imageView);

        imageView.setImageDrawable(drawable);
    }

    @Override
    public void loadResource(ImageView imageView, int resourceId, int background, int tint) {
        Log.d("ImageLoadService", "Load empty icon, replace: " + imageView.getTag(R.id.image_uri));
        imageView.setTag(R.id.image_uri, null);
        imageView.setTag(R.id.image_mode, null);
        imageView.setTag(R.id.image_variant, null);
        imageView.setTag(R.id.image_request_version, Integer.valueOf(-1));
        Picasso.get().cancelRequest(imageView);

        // background and tint are color resource ids, resolved here to color values.
        Drawable drawable = imageView.getContext().getDrawable(resourceId);
        int backgroundColor = imageView.getContext().getColor(background);
        int tintColor = imageView.getContext().getColor(tint);
        Drawable tinted = new TintedDrawable(drawable, backgroundColor, tintColor);

        imageView.setImageDrawable(tinted);
    }

    @Override
    public Observable<?> loadUriRecolor(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty) {
        return loadUriWithName(imageView, imageUri, fitMode, placeholder, placeholderEmpty, null);
    }

    @Override
    public Observable<?> loadTargetSized(ImageView imageView, NamedValue namedValue, IImageLoadService.Mode fitMode, int placeholder) {
        return loadRemoteTarget(imageView, namedValue, fitMode, placeholder, null);
    }

    @Override
    public Observable<?> loadContentAsync(ImageView imageView, ContentReference contentReference, IImageLoadService.Mode fitMode, int placeholder, IImageLoadService.RequestOptions options) {
        final Size size = contentReference == null ? null : contentReference.getDimensions();
        if (size == null) {
            return loadTargetSized(imageView, contentReference, fitMode, placeholder);
        }
        return ViewLayoutUtils.observeWidth(imageView)
                .take(1)
                .switchMap(new Func1<Integer, Observable<?>>() {
                    public Observable<?> call(Integer width) {
                        // Keeps the aspect ratio the other way round: 400x200 content in a view
                        // 300 wide gives height 200*300/400 = 150. A content width of 0 would
                        // throw.
                        int heightInt = size.getHeight() * width.intValue() / size.getWidth();
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.height = heightInt;
                        imageView.setLayoutParams(lp);

                        return loadFromReference(imageView, contentReference, fitMode, placeholder, options, width.intValue(), heightInt);
                    }
                });
    }

    @Override
    public void setSize(ImageView imageView, int width, int height) {
        // Stored sizes are the last fallback loadUriFull uses when a view has not been measured
        // yet.
        imageView.setTag(R.id.image_width, Integer.valueOf(width));
        imageView.setTag(R.id.image_height, Integer.valueOf(height));
    }

    @Override
    public Observable<?> loadTransformed(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty, Callback callback, int requestVersion, Func1<RequestCreator, RequestCreator> transform, IImageLoadService.RequestOptions options, String base64Data) {
        return loadUriFull(imageView, imageUri, fitMode, placeholder, placeholderEmpty, callback, requestVersion, transform, options, base64Data, 0, 0);
    }

    @Override
    public Observable<?> loadTargetWithOptions(ImageView imageView, NamedValue namedValue, IImageLoadService.Mode fitMode, IImageLoadService.RequestOptions options) {
        final ImageLoadingSubject subject = new ImageLoadingSubject();

        Uri uri = null;
        String base64 = null;
        if (namedValue != null) {
            uri = LinkUtils.LinkUtilsImpl.parseUri(namedValue.getLabel());
            base64 = namedValue.getValue();
        }

        return loadTransformed(imageView, uri, fitMode, 0, false, subject, 0, null, options, base64)
                .switchMap(new TitleMapper(subject));
    }

    @Override
    public Observable<?> loadUriSimple(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode) {
        return loadWithCallback(imageView, imageUri, fitMode, 0, false, null);
    }

    @Override
    public Observable<?> loadUriFull(final ImageView imageView, final Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, boolean placeholderEmpty, Callback callback, int requestVersion, Func1<RequestCreator, RequestCreator> transform, IImageLoadService.RequestOptions options, String base64Data, int width, int height) {
        Uri currentUri = (Uri) imageView.getTag(R.id.image_uri);
        IImageLoadService.Mode currentFitMode = (IImageLoadService.Mode) imageView.getTag(R.id.image_mode);
        Integer currentVersion = (Integer) imageView.getTag(R.id.image_variant);
        Integer currentRequestVersion = (Integer) imageView.getTag(R.id.image_request_version);
        // A view with no version tag starts at 1; every pass through this method computes the next
        // version from the tag.
        int nextRequestVersion = currentRequestVersion == null ? 1 : currentRequestVersion.intValue() + 1;

        // A null URI clears the view: any pending load is cancelled, the tags are reset and the
        // version is bumped so older callbacks count as stale.
        if (imageUri == null) {
            Log.d("ImageLoadService", "Replace with empty image, replace: " + currentUri);
            Picasso.get().cancelRequest(imageView);
            imageView.setTag(R.id.image_uri, null);
            imageView.setTag(R.id.image_mode, null);
            imageView.setTag(R.id.image_variant, null);
            imageView.setTag(R.id.image_request_version, Integer.valueOf(nextRequestVersion));

            // placeholderEmpty leaves the current drawable in place; otherwise the placeholder is
            // shown, or nothing when its id is 0.
            if (!placeholderEmpty) {
                if (placeholder == 0)
                    imageView.setImageDrawable(null);
                else
                    imageView.setImageResource(placeholder);
            }
            Log.d("ImageLoadService", "Loading only placeholder");
            if (callback != null) {
                callback.onSuccess();
            }
            return Observable.just(ExceptionUtil.SENTINEL);
        }

        // Skips the load only when the URI, fit mode and variant tag all match this call and the
        // view already shows a drawable, so a cleared view is always reloaded.
        if ((imageUri.equals(currentUri)) && (fitMode == currentFitMode) && (currentVersion != null) && (requestVersion == currentVersion.intValue()) && (imageView.getDrawable() != null)) {
            Log.d("ImageLoadService", "Already has correct image " + imageUri);
            if (callback != null) {
                callback.onSuccess();
            }
            return Observable.just(ExceptionUtil.SENTINEL);
        }

        Log.d("ImageLoadService", "Replace with new image, replace: " + currentUri + " with: " + imageUri);
        Picasso.get().cancelRequest(imageView);
        // Without a placeholder the old image is removed at once; with one, the placeholder is
        // left for the request to set.
        if ((!placeholderEmpty) && (placeholder == 0)) {
            imageView.setImageDrawable(null);
        }
        Log.d("ImageLoadService", "Going to load image: " + imageUri);

        final Callback wrappedCallback = new Callback() {
            public void onSuccess() {
                Log.d("ImageLoadService", "Successful request for " + imageUri);
                // Records the URI that actually finished loading, which loadWithPlaceholder reads
                // to decide whether to blur.
                imageView.setTag(R.id.image_loaded_uri, imageUri);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            public void onError(Exception error) {
                Log.d("ImageLoadService", "Failed request for " + imageUri);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };

        ImageLoadAction action = new ImageLoadAction(this, imageView, imageUri, fitMode, requestVersion, nextRequestVersion, base64Data, options, wrappedCallback, transform, placeholder, placeholderEmpty);

        // Fall back to the view's measured size, then to the size stored in its tags
        if (width <= 0) {
            // Width resolves in order: the argument, then the view's measured width, then the
            // image_width tag from setSize. Height follows the same order.
            width = imageView.getWidth();
        }
        if (width <= 0) {
            Integer tagWidth = (Integer) imageView.getTag(R.id.image_width);
            if (tagWidth != null) width = tagWidth.intValue();

        }
        if (height <= 0) {
            height = imageView.getHeight();
        }
        if (height <= 0) {
            Integer tagHeight = (Integer) imageView.getTag(R.id.image_height);
            if (tagHeight != null) height = tagHeight.intValue();
        }

        // With both sizes known, the load starts synchronously and a single sentinel is returned;
        // otherwise the action runs once per size emission of the view's layout.
        if ((width > 0) && (height > 0)) {
            action.call(new Pair(Integer.valueOf(width), Integer.valueOf(height)));
            return Observable.just(ExceptionUtil.SENTINEL);
        }

        return ViewLayoutUtils.observeSize(imageView).map(new PairActionAdapter(action));
    }

    @Override
    public RequestCreator fetchBitmapCached(Context context, int width, int height, Uri imageUri, IImageLoadService.Mode fitMode, int quality, boolean applyFit, IImageLoadService.RequestOptions options) {
        String url = buildImageUrl(width, height, imageUri, fitMode, quality, options);
        RequestCreator request = Picasso.get().load(url);
        // With applyFit true, Picasso also fits to the target view and crops or insets by mode;
        // other modes get fit() only. Callers in this code pass false.
        if (applyFit) {
            request.fit();
            switch (fitMode) {
                case FIT_CENTER:
                    request.centerInside();
                    break;
                case FILL_CENTER:
                    request.centerCrop();
                    break;
            }
        }
        return request;
    }

    @Override
    public void setPlaceholder(ImageView imageView, int placeholder) {
        // Goes through setDrawable, so the view's tags are reset and pending loads cancelled as
        // well.
        setDrawable(imageView, imageView.getContext().getDrawable(placeholder));
    }

    @Override
    public Observable<?> loadTargetBasic(ImageView imageView, NamedValue namedValue, IImageLoadService.Mode fitMode) {
        return loadTargetSized(imageView, namedValue, fitMode, 0);
    }

    @Override
    public Observable<?> loadUriNamed(ImageView imageView, Uri imageUri, IImageLoadService.Mode fitMode, int placeholder, String base64Data) {
        // With no placeholder id, placeholderEmpty becomes true, so the current image stays
        // visible while the new one loads.
        return loadTransformed(imageView, imageUri, fitMode, placeholder, placeholder == 0, null, 0, null, null, base64Data);
    }
}
