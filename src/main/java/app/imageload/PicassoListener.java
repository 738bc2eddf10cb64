/*
 * A shared Picasso listener that ignores image load failures.
 */
package app.imageload;

import android.net.Uri;

import com.squareup.picasso.Picasso;

public final class PicassoListener implements Picasso.Listener {

    public static final PicassoListener INSTANCE = new PicassoListener();

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
    }
}
