/*
 * Picasso transformation that replaces each loaded bitmap with a blurred copy made by
 * ImageUtils.blur. Its cache key includes the radius, so results at different radii are cached
 * separately.
 */
package app.image.effects;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {
    private final Context context;
    private final float radius;

    public BlurTransformation(Context context, float radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(final Bitmap bitmap) {
        final Bitmap blur = ImageUtils.blur(this.context, bitmap, this.radius);
        // blur returns a new bitmap, so the input is no longer needed and is recycled here.
        bitmap.recycle();
        return blur;
    }

    @Override
    public String key() {
        return new StringBuilder("BlurTransformation: ").append(this.radius).toString();
    }
}
