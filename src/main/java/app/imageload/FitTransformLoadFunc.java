/*
 * Turns a Pair of size limits into a cached bitmap request from ImageLoader2, crops the bitmap to
 * the view's size and hands it to a ViewBackgroundTarget wrapping the view. The constructor
 * captures the loader, view, uri and mode. call reads view.getWidth and getHeight when it runs, so
 * before layout both are zero and those zeros go straight into FitTransformation.
 */
package app.imageload;

import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.squareup.picasso.RequestCreator;

import java.util.Objects;

import live.hatch.service.IImageLoadService;
import live.hatch.util.image.FitTransformation;

import app.rx2.ExceptionUtil;
import app.image.effects.ViewBackgroundTarget;

import rx.functions.Func1;

/**
 * Loads the image within the Pair's size limits and fits it to the view's current bounds, centered
 * with FILL. The result is set as the view's background. Always returns ExceptionUtil.SENTINEL.
 */
public final class FitTransformLoadFunc implements Func1 {
    public final ImageLoader2 loader;
    public final View view;
    public final Uri uri;
    public final IImageLoadService.Mode mode;

    @Override
    public final Object call(Object input) {
        final ImageLoader2 loader = this.loader;
        final View view = this.view;
        final Uri uri = this.uri;
        final IImageLoadService.Mode mode = this.mode;
        // The input must be a Pair of Integers, or the cast fails. first and second are passed to
        // fetchBitmapCached in that order.
        Pair<Integer, Integer> maxSize = (Pair) input;
        Objects.requireNonNull(loader);
        final ViewBackgroundTarget imageTarget = new ViewBackgroundTarget(view);
        // 0, false and null fill the loader's remaining parameters. false is the slot where
        // ImageLoadFunc2 passes its animate flag.
        final RequestCreator request = loader.fetchBitmapCached(view.getContext(), maxSize.first, maxSize.second, uri, mode, 0, false, null);
        request.transform(new FitTransformation(view.getWidth(), view.getHeight(), FitTransformation.HorizontalCropType.CENTER,
                FitTransformation.VerticalCropType.CENTER, FitTransformation.FitType.FILL));
        // Picasso delivers asynchronously, so the background is set after call has returned.
        request.into(imageTarget);
        return ExceptionUtil.SENTINEL;
    }

    public FitTransformLoadFunc(ImageLoader2 imageLoader2, View view, Uri uri, IImageLoadService.Mode mode) {
        super();
        this.loader = imageLoader2;
        this.view = view;
        this.uri = uri;
        this.mode = mode;
    }
}
