/*
 * Declares image operations built on IImageLoadService's Mode and RequestOptions. It preloads
 * single URLs or collections of items (Lists, PartialLists or Iterables), where a Func1 extracts
 * each item's URL and optionally its size. It also lays out an ImageView inside a view.
 */
package app.rx;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import app.partiallist.PartialList;

import live.hatch.service.IImageLoadService;

import rx.functions.Action2;
import rx.functions.Func1;

public interface ImageLoader2 {
    <T> void preloadList(List<T> items, Func1<T, String> urlGetter, int width, int height, IImageLoadService.Mode mode, IImageLoadService.RequestOptions options);

    /**
     * Registers an Action2 that receives two Integer values as the size callback.
     */
    void setSizeCallback(Action2<Integer, Integer> sizeCallback);

    /**
     * Preloads one URL at a fixed width and height.
     */
    void preload(String url, int width, int height, IImageLoadService.Mode mode, IImageLoadService.RequestOptions options);

    <T> void preloadPartialList(PartialList<T> items, Func1<T, String> urlGetter, int width, int height, IImageLoadService.Mode mode, IImageLoadService.RequestOptions options);

    /**
     * Takes a container view, the ImageView and a rectangle given as x, y, width and height.
     */
    void layoutImage(View view, ImageView imageView, int x, int y, int width, int height);

    /**
     * Like preload, but with a separate target width and height in addition to the width and
     * height.
     */
    void preloadResized(String url, int width, int height, IImageLoadService.Mode mode, int targetWidth, int targetHeight, IImageLoadService.RequestOptions options);

    <T> void preloadPartialListSized(PartialList<T> items, Func1<T, String> urlGetter, Func1<T, Integer> widthGetter, Func1<T, Integer> heightGetter, IImageLoadService.Mode mode, IImageLoadService.RequestOptions options);

    <T> void preloadAllSized(Iterable<T> items, Func1<T, String> urlGetter, Func1<T, Integer> widthGetter, Func1<T, Integer> heightGetter, IImageLoadService.Mode mode, IImageLoadService.RequestOptions options);
}
