package app.image.loader;

import android.graphics.Bitmap;

import app.version.FileSizeLimiter;

/**
 * Loads an image from a file on the device, such as a downloaded attachment, decoded down to the
 * requested width.
 */
public class LocalImageSource implements ImageSource {
    public final String path;

    public LocalImageSource(String path) {
        this.path = path;
    }

    @Override
    public String getCacheKey() {
        return path;
    }

    @Override
    public void load(int requestWidth, boolean hardwareAccelerated, ImageRequest request) {
        Bitmap bitmap = path.isEmpty() ? null : FileSizeLimiter.decodeBitmap(path, requestWidth);
        if (bitmap == null) {
            request.onError("Unable to load image from: " + path);
        } else {
            request.onBitmapLoaded(bitmap);
        }
    }
}
