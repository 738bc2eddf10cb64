/*
 * Declares the image-loading operations used by views. Most methods take an ImageView or View and
 * a Mode and return an Observable. fetchBitmap and fetchBitmapCached instead return a Picasso
 * RequestCreator directly. Several other methods return nothing and set the view themselves. Mode
 * names the scaling, and FitTransformation.FitType.from turns it into fill or fit. RequestOptions
 * is an immutable value passed alongside; it carries the recolor settings and the JPEG conversion
 * flag, and getDefault shares one preset instance.
 */
package live.hatch.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.util.Objects;

import live.hatch.data.ContentReference;

import app.data2.NamedValue;

import rx.Observable;
import rx.functions.Func1;

public interface IImageLoadService {

    /**
     * Zero is the recolor value in the shared default RequestOptions, where enableRecolor is
     * false.
     */
    int DEFAULT_RECOLOR = 0;
    /**
     * Timeout in milliseconds, so 9000 is nine seconds.
     */
    int DEFAULT_TIMEOUT_MS = 9000;

    Observable<?> loadTarget(ImageView v, NamedValue target, Mode mode);

    Observable<?> loadContent(ImageView v, ContentReference ref, Mode mode, int resource, RequestOptions options);

    Observable<?> loadContentAsync(ImageView v, ContentReference ref, Mode mode, int resource, RequestOptions options);

    Observable<?> loadUriSimple(ImageView v, Uri uri, Mode mode);

    Observable<?> loadUriRecolor(ImageView v, Uri uri, Mode mode, int resource, boolean linear);

    Observable<?> loadUriNamed(ImageView v, Uri uri, Mode mode, int resource, String overrideName);

    Observable<?> loadUri(ImageView v, Uri uri, Mode mode, int resource);

    Observable<?> loadUriWithName(ImageView v, Uri uri, Mode mode, int resource, boolean linear, String overrideName);

    /**
     * Takes a Picasso Callback, a worker count and a Func1 that receives and returns a
     * RequestCreator, so a caller can chain extra Picasso settings onto the request.
     */
    Observable<?> loadTransformed(ImageView v, Uri uri, Mode mode, int resource, boolean linear,
                                     Callback transformation, int transformWorkerCount, Func1<RequestCreator, RequestCreator> transform,
                                     RequestOptions options, String overrideName);

    /**
     * Same parameters as loadTransformed plus an explicit resource width and height.
     */
    Observable<?> loadUriFull(ImageView v, Uri uri, Mode mode, int resource, boolean linear,
                              Callback transformation, int transformWorkerCount, Func1<RequestCreator, RequestCreator> transform,
                              RequestOptions options, String overrideName,
                              int resourceWidth, int resourceHeight);

    Observable<?> loadTargetBasic(ImageView v, NamedValue target, Mode mode);

    Observable<?> loadTargetWithOptions(ImageView v, NamedValue target, Mode mode, RequestOptions options);

    /**
     * Accepts any View rather than an ImageView, and emits the Picasso RequestCreator itself
     * instead of an untyped value.
     */
    Observable<RequestCreator> loadViewUri(View v, Uri uri, Mode mode, boolean transform);

    Observable<?> loadRemoteTarget(ImageView v, NamedValue target, Mode mode, int sizeId, RequestOptions options);

    Observable<?> loadTargetSized(ImageView v, NamedValue target, Mode mode, int rSize);

    Observable<?> preloadView(View v, Uri uri, Mode m);

    void preloadImage(Context ctx, int width, int height, Uri imageUri, Mode m, RequestOptions options);

    /**
     * Returns the RequestCreator synchronously rather than through an Observable, with the
     * requested width and height passed in.
     */
    RequestCreator fetchBitmap(Context ctx, int width, int height, Uri uri, Mode m, RequestOptions options);

    Observable<Bitmap> decodeBitmap(String path);

    RequestCreator fetchBitmapCached(Context ctx, int width, int height, Uri uri, Mode m, int rSize, boolean trn, RequestOptions options);

    void loadResource(ImageView imageView, int drawableRes, int width, int height);

    void setDrawable(ImageView imageView, Drawable drawable);

    void setPlaceholder(ImageView imageView, int uriSize);

    void loadWithPlaceholder(ImageView imageView, String picassoTarget, Uri imageUri, int resource, int options);

    void setSize(ImageView imageView, int width, int height);

    /**
     * FitTransformation.FitType.from turns FILL_CENTER into FILL and every other Mode, FIT_CENTER
     * included, into FIT.
     */
    enum Mode {
        FIT_CENTER("fit"),
        FILL_CENTER("fill");

        /**
         * Short text form, fit or fill, returned by getStringValue.
         */
        private final String stringValue;

        Mode(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }

    }

    /**
     * The three fields are final and set only in the constructor, and equals and hashCode cover
     * all three. Two instances built from the same arguments are therefore interchangeable, for
     * example as map keys.
     */
    class RequestOptions
    {
        /**
         * One shared preset returned by getDefault: recolor off, recolor value DEFAULT_RECOLOR,
         * JPEG conversion disabled.
         */
        private static final RequestOptions DEFAULT = new RequestOptions(false, DEFAULT_RECOLOR, true);

        private final boolean enableRecolor;
        private final int recolor;
        private final boolean disableJpgConversion;

        public RequestOptions(boolean enableRecolor, int recolor, boolean disableJpgConversion)
        {
            this.enableRecolor = enableRecolor;
            this.recolor = recolor;
            this.disableJpgConversion = disableJpgConversion;
        }

        public static RequestOptions getDefault()
        {
            return DEFAULT;
        }

        /**
         * Turns recoloring on and leaves disableJpgConversion false, unlike the default where it
         * is true. So forRecolor(0) never equals getDefault(), even though both hold recolor 0.
         */
        public static RequestOptions forRecolor(int recolor)
        {
            return new RequestOptions(true, recolor, false);
        }

        public int getRecolor()
        {
            return recolor;
        }

        public boolean isDisableJpgConversion()
        {
            return disableJpgConversion;
        }

        public boolean isEnableRecolor()
        {
            return enableRecolor;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            // Compares exact classes, so an instance of a subclass never equals a plain
            // RequestOptions, even with the same field values.
            if (o == null || getClass() != o.getClass())
            {
                return false;
            }
            RequestOptions that = (RequestOptions) o;
            return enableRecolor == that.enableRecolor &&
                recolor == that.recolor &&
                disableJpgConversion == that.disableJpgConversion;
        }

        @Override
        public int hashCode()
        {
            // Hashes the same three fields that equals compares, so equal instances always get the
            // same hash code.
            return Objects.hash(enableRecolor, recolor, disableJpgConversion);
        }

        @Override
        public String toString()
        {
            // For forRecolor(5) this yields RequestOptions{enableRecolor=true, recolor=5,
            // disableJpgConversion=false}.
            final StringBuilder sb = new StringBuilder("RequestOptions{");
            sb.append("enableRecolor=").append(enableRecolor);
            sb.append(", recolor=").append(recolor);
            sb.append(", disableJpgConversion=").append(disableJpgConversion);
            sb.append('}');
            return sb.toString();
        }
    }

}
