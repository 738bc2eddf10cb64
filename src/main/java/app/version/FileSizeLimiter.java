package app.version;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Shrinks copied images before upload: a picture of a scalable type whose longer side is beyond the
 * limit is scaled down to it and written back over the file.
 */
public final class FileSizeLimiter {

    /** The MIME types whose files are scaled down. */
    public static final Set<String> SCALABLE_TYPES = new HashSet<>(Arrays.asList("image/jpeg", "image/png", "image/jpg"));

    private FileSizeLimiter() {
    }

    public static void scaleDown(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= maxSide) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        float scale = (float) maxSide / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File tmp = new File(path + ".tmp");
        boolean written;
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            written = scaled.compress(format, 90, out);
        } catch (IOException e) {
            // The original file stays as it was written.
            written = false;
        }
        if (!written || !tmp.renameTo(new File(path))) {
            tmp.delete();
        }
    }

    /**
     * The largest power-of-two sample size that still decodes the image no smaller than the
     * requested width and height (1 when it is already smaller).
     */
    public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / sampleSize >= reqHeight && halfWidth / sampleSize >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Decodes the picture at the path no smaller than the requested width (whole for a width of 0, as a view not laid
     * out yet asks); null when unreadable.
     */
    public static Bitmap decodeBitmap(String path, int requestWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int requestHeight = (int) ((long) bounds.outHeight * requestWidth / bounds.outWidth);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = requestWidth > 0 ? calculateSampleSize(bounds.outWidth, bounds.outHeight, requestWidth, requestHeight) : 1;
        return BitmapFactory.decodeFile(path, options);
    }
}
