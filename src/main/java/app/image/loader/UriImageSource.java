package app.image.loader;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;

import java.io.IOException;

import app.version.SdkState;

/**
 * Loads an image from a content URI, such as one the device's picker returned, decoded down to the
 * requested width.
 */
public class UriImageSource implements ImageSource {
    public final Uri uri;

    public UriImageSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String getCacheKey() {
        return uri.toString();
    }

    @Override
    public void load(int requestWidth, boolean hardwareAccelerated, ImageRequest request) {
        try {
            ImageDecoder.Source source = ImageDecoder.createSource(SdkState.appContext.getContentResolver(), uri);
            Bitmap bitmap = ImageDecoder.decodeBitmap(source, new SampleSizeDecoderListener(this, requestWidth, hardwareAccelerated));
            request.onBitmapLoaded(bitmap);
        } catch (IOException | RuntimeException e) {
            request.onError("Unable to load image from: " + uri);
        }
    }
}
