/*
 * Static image helpers in three groups. File loading reads the bounds first, caps both sides at
 * MAX_DIMENSION through decodeScaled, and rotates by the EXIF orientation; recompressImage writes
 * that rotated result back through saveBitmap. Canvas helpers build new ARGB_8888 bitmaps for
 * tinting, masking, cropping, rotating, and fitting resources or files through FitTransformation.
 * All RenderScript effects pass through runRenderScript, which wraps the input and output bitmaps
 * in allocations, hands them to an Action3 operation and copies the result back. applyRenderScript
 * makes a throwaway context for each call, while blurInto reuses a context and a blur intrinsic
 * cached in static fields.
 */
package app.image.effects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import live.hatch.util.image.FitTransformation;

import rx.Observable;
import rx.functions.Action3;

/**
 * A collection of utilities for image processing. Includes functions for manipulating and recoloring
 * Drawables and Bitmaps.
 */
public final class ImageUtils {
    private static final String TAG = "ImageUtil";
    private static final int JPEG_QUALITY = 85;
    private static final int MAX_DIMENSION = 2000;
    /**
     * Created from the context of the first blurInto call and never released in this class; later
     * calls reuse it and ignore their context argument.
     */
    private static RenderScript renderScript;
    /**
     * Built on the cached renderScript by the first blurInto call. Radius and input are set again
     * on every call, so each call's own values apply.
     */
    private static ScriptIntrinsicBlur blurScript;
    public static final float COLOR_SCALE = 0.003921569f;

    /**
     * Decodes at full size with no sampling; returns null when the file cannot be decoded as an
     * image.
     */
    public static Bitmap readBitmap(final File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    public static Drawable tintDrawable(final Drawable drawable, final int color) {
        // mutate stops the color filter from reaching other drawables that share this one's state.
        // The mutated drawable is returned with the filter set.
        final Drawable mutate = drawable.mutate();
        // SRC_IN keeps the drawable's alpha and replaces the color of every visible pixel with
        // color.
        mutate.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return mutate;
    }

    /**
     * Overwrites file. A false result from compress and an IOException while closing both become a
     * FileNotFoundException; the close error is attached as the cause when there is one. If
     * compress itself throws, the stream is still closed and the exception propagates.
     */
    public static void saveBitmap(final Bitmap bitmap, final File file, final Bitmap.CompressFormat compressFormat, final int quality) throws FileNotFoundException {
        final OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
        IOException closeError = null;
        boolean compressed;
        try {
            compressed = bitmap.compress(compressFormat, quality, bufferedOutputStream);
        } finally {
            try {
                // Closing flushes the buffered bytes; an IOException from it is reported below.
                bufferedOutputStream.close();
            } catch (IOException ex) {
                closeError = ex;
            }
        }
        if (!compressed || closeError != null) {
            final FileNotFoundException failure = new FileNotFoundException("Could not write " + file.getAbsolutePath());
            failure.initCause(closeError);
            throw failure;
        }
    }

    // Limits both dimensions to MAX_DIMENSION, keeping the aspect ratio
    private static Bitmap decodeScaled(final File file) {
        // Sizes come from a header-only read, so no full-size pixels are allocated before the
        // sample size is chosen.
        final Pair<Integer, Integer> size = readBounds(file);
        int width = size.first;
        int height = size.second;
        int scaledHeight;
        int scaledWidth;
        // Two passes: the first clamps the width, the second clamps the height of that result. For
        // example, 4000x3000 becomes 2000x1500 in pass one and stays that size. 1000x5000 keeps
        // its width in pass one, then becomes 400x2000 in pass two.
        if (width > ImageUtils.MAX_DIMENSION) {
            scaledHeight = ImageUtils.MAX_DIMENSION * height / width;
            scaledWidth = ImageUtils.MAX_DIMENSION;
        } else {
            scaledWidth = width;
            scaledHeight = height;
        }
        if (scaledHeight > ImageUtils.MAX_DIMENSION) {
            height = ImageUtils.MAX_DIMENSION;
            width = scaledWidth * ImageUtils.MAX_DIMENSION / scaledHeight;
        } else {
            width = scaledWidth;
            height = scaledHeight;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        // The sample size is the whole-number ratio of source to target on the tighter side, at
        // least 1. For 4000x3000 to 2000x1500 it is 2. For 1000x5000 to 400x2000 it is min(2, 2) =
        // 2, which decodes about 500x2500. Math.max(1, ...) keeps a zero target from dividing by
        // zero.
        options.inSampleSize = Math.max(1, Math.min(size.first / Math.max(1, width), size.second / Math.max(1, height)));
        final Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The sampled decode is returned as is in three cases: decoding failed, the target is
        // under 1 pixel (as when the bounds come back -1), or the decode already has the target
        // size.
        if (decoded == null || width < 1 || height < 1 || (decoded.getWidth() == width && decoded.getHeight() == height)) {
            return decoded;
        }
        // Otherwise the bitmap is filtered down to the exact size, for example 500x2500 to
        // 400x2000. The intermediate is recycled unless createScaledBitmap handed back the same
        // object.
        final Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    public static Observable.Transformer<Bitmap, Bitmap> recycleTransformer() {
        // Returns one shared instance, which holds no state.
        return RecycleTransformer.INSTANCE;
    }

    public static void recompressImage(final File file) throws IOException {
        // Only files whose EXIF orientation calls for rotation are rewritten. For any other file
        // loadOrientedBitmap returns null and the file is left untouched. A rewritten image is
        // also capped at MAX_DIMENSION per side.
        final Bitmap bitmap = loadOrientedBitmap(file);
        if (bitmap != null) {
            Bitmap.CompressFormat compressFormat;
            // The extension check is case-sensitive, so a name ending in .PNG is rewritten as
            // JPEG. JPEG_QUALITY is passed for both formats.
            if (file.getName().endsWith(".png")) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
            saveBitmap(bitmap, file, compressFormat, ImageUtils.JPEG_QUALITY);
        }
    }

    public static Bitmap resourceToBitmap(final Resources resources, int resId) {
        // Draws at the drawable's intrinsic size, so the drawable needs a positive intrinsic width
        // and height; createBitmap rejects sizes that are not positive.
        final Drawable drawable = resources.getDrawable(resId, null);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap blur(final Context context, final Bitmap bitmap, final float radius) {
        // Runs on a fresh RenderScript context that applyRenderScript destroys afterwards. The
        // input is left as is and a new bitmap is returned.
        return applyRenderScript(context, bitmap, new BlurOperation(radius));
    }

    public static Bitmap blurInto(Context context, Bitmap bitmap, final float radius, Bitmap output) {
        // The context is used only on the first call. Passing output as null makes runRenderScript
        // create the result bitmap.
        if (ImageUtils.renderScript == null) {
            ImageUtils.renderScript = RenderScript.create(context);
        }
        return runRenderScript(bitmap, (script, input, result) -> {
                    // The intrinsic is created inside the operation because it needs the
                    // RenderScript instance that runRenderScript passes in.
                    if (ImageUtils.blurScript == null) {
                        ImageUtils.blurScript = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
                    }

                    blurScript.setRadius(radius);
                    blurScript.setInput(input);
                    blurScript.forEach(result);
                }, ImageUtils.renderScript, output);
    }

    public static Bitmap colorize(final Bitmap bitmap, final int color) {
        // The output is ARGB_8888 at the source size whatever the source config. Step one copies
        // the source unfiltered at 1:1. Step two paints color with SRC_IN: with an opaque color,
        // each pixel keeps its alpha and takes the new color, so a half-transparent pixel becomes
        // color at half alpha.
        final Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap2);
        final Paint paint = new Paint();
        paint.setFilterBitmap(false);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setColor(color);
        canvas.drawRect(0.0f, 0.0f, (float)bitmap.getWidth(), (float)bitmap.getHeight(), paint);
        return bitmap2;
    }

    public static Drawable tintedResourceDrawable(final int resId, final int color, final Context context) {
        final Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), resId);

        Bitmap bitmap;
        try {
            bitmap = colorize(decodeResource, color);
        } finally {
            // The decoded source is recycled once colorize has copied it, even if colorize throws.
            decodeResource.recycle();
        }

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap cropBitmap(final Bitmap bitmap, final Rect rect) {
        // Cropping is drawScaledRegion with the source drawn at its own size. For example, a
        // 400x300 bitmap cropped to (50,0,350,300) gives a 300x300 result, with the bitmap drawn
        // at (-50,0,350,300).
        return drawScaledRegion(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect);
    }

    public static Bitmap drawScaledRegion(final Bitmap bitmap, final Rect rect, final Rect rect2) {
        // The output takes rect2's size. rect, in the same coordinates as rect2, is where the
        // whole bitmap is stretched; shifting it by rect2's top-left corner puts that corner at
        // the output's origin. Anything outside the output is clipped.
        final Bitmap bitmap2 = Bitmap.createBitmap(rect2.right - rect2.left, rect2.bottom - rect2.top, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap2);
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        final Rect rect3 = new Rect(rect);
        rect3.left -= rect2.left;
        rect3.top -= rect2.top;
        rect3.right -= rect2.left;
        rect3.bottom -= rect2.top;
        canvas.drawBitmap(bitmap, null, rect3, paint);
        return bitmap2;
    }

    public static Pair<Integer, Integer> readBounds(final File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated. For a file that cannot be read,
        // both dimensions come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new Pair<Integer, Integer>(options.outWidth, options.outHeight);
    }

    public static Drawable fitResourceDrawable(final Resources resources, int width, final int height, final int resId, final FitTransformation.FitType fitType, final FitTransformation.HorizontalCropType horizontalCropType, final FitTransformation.VerticalCropType verticalCropType) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // A width of 0 means it follows from the height and the image's aspect ratio
        if (width == 0) {
            // For example, a 1200x800 resource with height 200 gives a sample of ceil(800/200) = 4
            // and a width of 200*1200/800 = 300, so FitTransformation is given 300x200.
            options.inSampleSize = Math.max(1, (int)Math.ceil((float)options.outHeight / height));
            width = height * options.outWidth / options.outHeight;
        }
        else {
            // When a width is given, the sample comes from the widths alone: 1200 wide to 300
            // gives 4.
            options.inSampleSize = Math.max(1, (int)Math.ceil((float)options.outWidth / width));
        }
        options.inJustDecodeBounds = false;
        // Turning off inScaled stops density scaling, so the decoded size depends only on
        // inSampleSize.
        options.inScaled = false;
        options.inDensity = resources.getDisplayMetrics().densityDpi;
        final Bitmap decodeResource = BitmapFactory.decodeResource(resources, resId, options);
        final FitTransformation fitTransformation = new FitTransformation(width, height, horizontalCropType, verticalCropType, fitType);

        final Bitmap transform = fitTransformation.transform(decodeResource);

        return new BitmapDrawable(resources, transform);
    }

    public static Drawable fitDrawable(final Resources resources, final int width, final int height, final int resId, final FitTransformation.FitType fitType) {
        // Centers the crop on both axes.
        return fitResourceDrawable(resources, width, height, resId, fitType, FitTransformation.HorizontalCropType.CENTER, FitTransformation.VerticalCropType.CENTER);
    }

    public static Drawable fitFileDrawable(final Resources resources, int width, final int height, final File file, final FitTransformation.FitType fitType, final FitTransformation.HorizontalCropType horizontalCropType, final FitTransformation.VerticalCropType verticalCropType) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A width of 0 means it follows from the height and the image's aspect ratio
        if (width == 0) {
            // The width is derived before the sample, the reverse of fitResourceDrawable, with the
            // same result. For example, 1200x800 at height 200 gives a width of 300 and a sample
            // of 4.
            width = options.outWidth * height / options.outHeight;
            options.inSampleSize = Math.max(1, (int)Math.ceil((float)options.outHeight / height));
        }
        else {
            options.inSampleSize = Math.max(1, (int)Math.ceil((float)options.outWidth / width));
        }
        options.inJustDecodeBounds = false;
        options.inScaled = false;
        options.inDensity = resources.getDisplayMetrics().densityDpi;
        final Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // A file that cannot be decoded gives null instead of a drawable.
        if (decodeFile == null) {
            return null;
        }

        final Bitmap transform = new FitTransformation(width, height, horizontalCropType, verticalCropType, fitType).transform(decodeFile);

        return new BitmapDrawable(resources, transform);
    }

    public static Drawable fitToView(final Resources resources, final View view, final int resId, final FitTransformation.FitType fitType) {
        // Uses the view's current size, which is 0 before layout; a width of 0 then means the
        // width is derived from the height.
        return fitDrawable(resources, view.getWidth(), view.getHeight(), resId, fitType);
    }

    public static Bitmap resourceToSizedBitmap(final Resources resources, final int width, final int height, final int resId) {
        final Drawable drawable = resources.getDrawable(resId, null);
        // Unlike resourceToBitmap, the drawable is stretched to the requested size instead of
        // using its intrinsic size.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap maskBitmap(final Bitmap bitmap, final Bitmap bitmap2) {
        // The output takes the mask's size and the source is stretched to fill it. DST_IN then
        // keeps the source only where the mask has alpha, scaled by that alpha, so transparent
        // areas of the mask come out transparent.
        final Bitmap bitmap3 = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap3);
        final Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, bitmap3.getWidth(), bitmap3.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        return bitmap3;
    }

    public static Bitmap motionBlur(final Context context, final RenderScript renderScript, final Bitmap bitmap, final Bitmap output, final int amount, final int spread) {
        // renderScript is not destroyed here and stays with the caller. Passing output as null
        // gives a new bitmap. bitmap is also handed to the operation.
        return runRenderScript(bitmap, new MotionBlurOperation(renderScript, amount, bitmap, spread), renderScript, output);
    }

    public static Rect cropOffsetRect(final float fraction, final int width, final int height) {
        // Returns the largest square that fits, slid along the longer side by fraction of the
        // spare length: 0 is the start, 1 the end. For example, 400x300 at 0.5 gives
        // round(0.5*100) = 50 and the square (50,0,350,300). A square image takes the second
        // branch with offset 0.
        if (width > height) {
            final int round = Math.round(fraction * (width - height));
            return new Rect(round, 0, height + round, height);
        }
        final int round2 = Math.round(fraction * (height - width));
        return new Rect(0, round2, width, width + round2);
    }

    public static Bitmap applyRenderScript(final Context context, final Bitmap bitmap, final Action3<RenderScript, Allocation, Allocation> action3) {
        // The finally block destroys this per-call context even when the operation fails.
        final RenderScript script = RenderScript.create(context);
        try {
            return runRenderScript(bitmap, action3, script, null);
        } finally {
            script.destroy();
        }
    }

    public static Bitmap runRenderScript(final Bitmap bitmap, final Action3<RenderScript, Allocation, Allocation> action3, final RenderScript renderScript, final Bitmap bitmap2) {
        // Without an output bitmap, one is created with the input's size and config.
        final Bitmap bitmap3 = (bitmap2 != null) ? bitmap2 : Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        final Allocation fromBitmap = Allocation.createFromBitmap(renderScript, bitmap);
        final Allocation fromBitmap2 = Allocation.createFromBitmap(renderScript, bitmap3);
        try {
            action3.call(renderScript, fromBitmap, fromBitmap2);
            // The operation writes only to the output allocation; copyTo moves those pixels into
            // the output bitmap.
            fromBitmap2.copyTo(bitmap3);
        }
        catch (RSRuntimeException ex) {
            // On failure the unmodified input is returned
            Log.e(TAG, "Renderscript error", ex);
            fromBitmap.copyTo(bitmap3);
            return bitmap3;
        }
        finally {
            // The allocations are destroyed on every path, including the early return in the
            // catch.
            fromBitmap.destroy();
            fromBitmap2.destroy();
        }
        return bitmap3;
    }

    public static Bitmap recolor(final Context context, final Bitmap bitmap, final int color, final float fraction) {
        return applyRenderScript(context, bitmap, new RecolorOperation(color, fraction));
    }

    public static Bitmap rotateBitmap(final Bitmap bitmap, final float degrees) {
        final Matrix matrix = new Matrix();
        // The dimensions swap for any angle that is not a multiple of 180, so 90 and 270 give a
        // transposed size.
        final boolean quarterTurn = degrees % 180.0f != 0.0f;
        final int outWidth = quarterTurn ? bitmap.getHeight() : bitmap.getWidth();
        final int outHeight = quarterTurn ? bitmap.getWidth() : bitmap.getHeight();
        // Rotation happens about the center: the center moves to the origin, the image rotates,
        // then it moves to the new center. For example, 400x300 at 90 degrees shifts by
        // (-200,-150), rotates, then shifts by (150,200) into a 300x400 bitmap. Integer division
        // truncates the half-sizes when a side is odd.
        matrix.postTranslate((float)(-bitmap.getWidth() / 2), (float)(-bitmap.getHeight() / 2));
        matrix.postRotate(degrees);
        matrix.postTranslate((float)(outWidth / 2), (float)(outHeight / 2));
        final Bitmap bitmap2 = Bitmap.createBitmap(outWidth, outHeight, bitmap.getConfig());
        new Canvas(bitmap2).drawBitmap(bitmap, matrix, null);
        return bitmap2;
    }

    public static Bitmap loadBitmap(final File file) throws IOException {
        // Both branches cap the size at MAX_DIMENSION; only the first applies the EXIF rotation.
        final Bitmap loadOrientedBitmap = loadOrientedBitmap(file);
        if (loadOrientedBitmap == null) {
            return decodeScaled(file);
        }
        return loadOrientedBitmap;
    }

    // Returns null when the EXIF orientation needs no rotation
    public static Bitmap loadOrientedBitmap(final File file) throws IOException {
        final ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
        float degrees = 0.0f;
        // A missing tag reads as the default 0, which returns null like any value other than the
        // three handled.
        final int attributeInt = exifInterface.getAttributeInt("Orientation", 0);
        if (attributeInt == 3) {
            degrees = 180.0f;
        }
        else if (attributeInt == 6) {
            degrees = 90.0f;
        }
        else if (attributeInt == 8) {
            degrees = 270.0f;
        }
        else {
            return null;
        }
        // The image is decoded at the capped size and rotated into a new bitmap; the unrotated one
        // is recycled.
        final Bitmap decodeScaled = decodeScaled(file);
        final Bitmap rotateBitmap = rotateBitmap(decodeScaled, degrees);
        if (decodeScaled != rotateBitmap) {
            decodeScaled.recycle();
        }
        return rotateBitmap;
    }
}
