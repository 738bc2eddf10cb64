/*
 * Runs the same size-limited cached fetch as FitTransformLoadFunc, but passes the caller's animate
 * flag and adds no transform or target. call returns the RequestCreator itself, so the subscriber
 * decides where the image goes and can add its own transforms. The Pair input supplies the two
 * size limits, first then second.
 */
package app.imageload;

import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.squareup.picasso.RequestCreator;

import java.util.Objects;

import live.hatch.service.IImageLoadService;

import rx.functions.Func1;

public final class ImageLoadFunc2 implements Func1 {
    public final ImageLoader2 loader;
    public final View view;
    public final Uri uri;
    public final IImageLoadService.Mode mode;
    public final boolean animate;

    @Override
    public final Object call(Object input) {
        ImageLoader2 loader = this.loader;
        View view = this.view;
        Uri uri = this.uri;
        IImageLoadService.Mode mode = this.mode;
        boolean animate = this.animate;
        Pair<Integer, Integer> maxSize = (Pair) input;
        // A null loader throws NullPointerException here, before any request is built. The view
        // only supplies the Context.
        Objects.requireNonNull(loader);
        RequestCreator request = loader.fetchBitmapCached(view.getContext(), maxSize.first, maxSize.second, uri, mode, 0, animate, null);
        return request;
    }

    public ImageLoadFunc2(ImageLoader2 loader, View view, Uri uri, IImageLoadService.Mode mode, boolean animate) {
        super();
        this.loader = loader;
        this.view = view;
        this.uri = uri;
        this.mode = mode;
        this.animate = animate;
    }
}
