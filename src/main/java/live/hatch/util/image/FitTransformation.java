package live.hatch.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;

import com.squareup.picasso.Transformation;

import live.hatch.service.IImageLoadService;

/**
 * A {@link Transformation} which resizes an image
 */
public class FitTransformation
    implements Transformation
{
    public enum HorizontalCropType { LEFT, CENTER, RIGHT }
    public enum VerticalCropType { TOP, CENTER, BOTTOM }
    public enum FitType {
        /** Fill all of a bitmap with the original content, clipping what doesn't fit */
        FILL,
        /** Fit all of the original content into the bitmap, leaving space on one axis if need be */
        FIT,
        /** Scale the original content to the target width */
        FIT_X,
        /** Scale the original content uniformly and use the scaled size as the output size */
        SCALE;

        public static FitType from(IImageLoadService.Mode mode) {
            switch (mode) {
                case FILL_CENTER: return FILL;
                default:
                case FIT_CENTER: return FIT;
            }
        }
    }

    private static final String TAG = "FitTransformation";

    private final int width;
    private final int height;
    private final HorizontalCropType horizontalCropType;
    private final VerticalCropType verticalCropType;
    private final FitType fitType;

    /**
     * Defaults to true: after a successful draw the source is recycled and must not be used again
     * by the caller.
     */
    private boolean recycleSource = true;
    private Paint paint = null;
    private Bitmap destinationBitmap = null;
    private Bitmap.Config config = null;

    public FitTransformation(int width, int height,
                             HorizontalCropType horizontalCropType, VerticalCropType verticalCropType,
                             FitType fitType)
    {
        this.horizontalCropType = horizontalCropType;
        this.verticalCropType = verticalCropType;
        this.fitType = fitType;

        this.width = width;
        this.height = height;
    }

    private float horizontalOffset(float dw, float bmpw)
    {
        switch (horizontalCropType) {
            case LEFT: return 0.f;
            // Negative when the scaled image is wider than the target, shifting it left so both
            // sides are cropped equally.
            case CENTER: return (dw - bmpw) / 2f;
            case RIGHT: return dw - bmpw;
        }
        return 0.f;
    }

    private float verticalOffset(float dh, float bmph)
    {
        switch (verticalCropType) {
            case TOP: return 0.f;
            case CENTER: return (dh - bmph) / 2f;
            case BOTTOM: return dh - bmph;
        }
        return 0.f;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {
        Log.d(TAG, "Transform bitmap");

        int width = this.width;
        int height = this.height;

        // A target dimension of 0 keeps the source size on that axis.
        if (width == 0) width = source.getWidth();
        if (height == 0) height = source.getHeight();

        final float widthScale = width / (float) source.getWidth();
        final float heightScale = height / (float) source.getHeight();

        final float scale;

        // Source 200x100 into 100x100: FILL takes 1.0 and draws 200x100 with the sides clipped,
        // while FIT takes 0.5 and draws 100x50 with empty bands. FIT_X ignores height.
        switch (fitType) {
            case FILL:
                scale = Math.max(widthScale, heightScale);
                break;
            case FIT:
                scale = Math.min(widthScale, heightScale);
                break;
            // Takes the larger ratio like FILL, but the output adopts the scaled size, so nothing
            // is clipped.
            case SCALE:
                scale = Math.max(widthScale, heightScale);
                break;
            case FIT_X:
                scale = widthScale;
                break;
            default:
                throw new RuntimeException("unknown fit type: " + fitType);
        }

        final float scaledImageWidth = source.getWidth() * scale;
        final float scaledImageHeight = source.getHeight() * scale;

        final RectF scaledImageRect;

        if (fitType == FitType.SCALE) {
            scaledImageRect = new RectF(0.f, 0.f, scaledImageWidth, scaledImageHeight);
        } else {
            float dx = horizontalOffset((float)width, scaledImageWidth);
            float dy = verticalOffset((float)height, scaledImageHeight);
            scaledImageRect = new RectF(dx, dy, dx + scaledImageWidth, dy + scaledImageHeight);
        }

        if (fitType == FitType.SCALE) {
            width = (int)scaledImageWidth;
            height = (int)scaledImageHeight;
        }

        // Nothing to resize: the source is returned as is and is not recycled, whatever
        // recycleSource says.
        if (width == source.getWidth() && height == source.getHeight()) {
            return source;
        }

        // Falls back from the explicit setting to the source's config, then to ARGB_8888, because
        // getConfig can return null.
        Bitmap.Config config = this.config;

        if (config == null) config = source.getConfig();
        if (config == null) config = Bitmap.Config.ARGB_8888;

        Bitmap destBitmap;

        // The draw rectangle comes from width and height, not from a reused bitmap's own size.
        if (this.destinationBitmap != null && this.destinationBitmap.isMutable()) {
            destBitmap = this.destinationBitmap;
        } else {
            destBitmap = Bitmap.createBitmap(width, height, config);
        }

        // Only reachable with a caller-supplied bitmap, since createBitmap returns a mutable one.
        // The source is then returned unrecycled.
        if (!destBitmap.isMutable()) {
            Log.e(TAG, "Destination is not mutable");

            // For now let's just return the original bitmap.
            return source;
        }

        Canvas canvas = new Canvas(destBitmap);
        // A null source rect draws the whole source scaled into scaledImageRect; any part outside
        // the canvas is clipped.
        canvas.drawBitmap(source, null, scaledImageRect, paint);

        if (recycleSource) {
            source.recycle();
        }

        Log.d(TAG, "Transform completed, size: " + destBitmap.getWidth() + ", " + destBitmap.getHeight());
        return destBitmap;
    }

    @Override
    public String key()
    {
        return "FitTransformation: " + width + "x" + height + ", " + horizontalCropType + ", " + verticalCropType + ", " + fitType;
    }

    public void setConfig(Bitmap.Config config)
    {
        this.config = config;
    }

    /**
     * Sets the bitmap which will be used as the destination when {@link #transform(Bitmap)} is
     * called.
     *
     * The image will be drawn into this bitmap, it is not used as is.
     *
     * @param destinationBitmap
     *  The bitmap that will be used as the destination.
     */
    public void setDestinationBitmap(Bitmap destinationBitmap)
    {
        Log.d(TAG, "Custom destination bitmap: " + destinationBitmap);
        this.destinationBitmap = destinationBitmap;
    }

    /**
     * The paint object used the draw the original image
     * on the output bitmap
     */
    public void setPaint(Paint paint)
    {
        this.paint = paint;
    }

    /**
     * Set whether the source bitmap should be recycled when transformation is done.
     * Defaults to {@code true}.
     */
    public void setRecycleSource(boolean recycleSource)
    {
        this.recycleSource = recycleSource;
    }
}
