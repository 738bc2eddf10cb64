/*
 * Captures every argument of one image load at construction. When it is called with a Pair, it
 * forwards them, together with that Pair, to ImageLoader2.loadFromCache. This lets a load wait on
 * a stream that emits the Pair, and the loader gets the stored view, size, mode, options, Picasso
 * callback, transform, fallback resource and animation flag unchanged.
 */
package app.imageload;

import android.net.Uri;
import android.util.Pair;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import live.hatch.service.IImageLoadService;

import rx.functions.Action1;
import rx.functions.Func1;

public final class ImageLoadAction implements Action1 {

    public final ImageLoader2 loader;

    public final ImageView imageView;

    public final Uri uri;

    public final IImageLoadService.Mode mode;

    public final int width;

    public final int height;

    public final String tag;

    public final IImageLoadService.RequestOptions callback;

    public final Callback owner;

    public final Func1 transform;

    public final int fallbackRes;

    public final boolean animate;

    public ImageLoadAction(ImageLoader2 imageLoader2, ImageView imageView, Uri uri, IImageLoadService.Mode mode, int width, int height, String tag, IImageLoadService.RequestOptions callback, Callback owner, Func1 func1, int fallbackRes, boolean animate) {
        this.loader = imageLoader2;
        this.imageView = imageView;
        this.uri = uri;
        this.mode = mode;
        this.width = width;
        this.height = height;
        this.tag = tag;
        this.callback = callback;
        this.owner = owner;
        this.transform = func1;
        this.fallbackRes = fallbackRes;
        this.animate = animate;
    }

    @Override
    public final void call(Object obj) {
        // The argument must be an android.util.Pair, or the cast throws ClassCastException; null
        // passes the cast and reaches loadFromCache as null.
        this.loader.loadFromCache(this.imageView, this.uri, this.mode, this.width, this.height, this.tag, this.callback, this.owner, this.transform, this.fallbackRes, this.animate, (Pair) obj);
    }
}
