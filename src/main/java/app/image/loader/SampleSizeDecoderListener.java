/*
 * Chooses how far ImageDecoder downsamples an image once its header gives the size. It also forces
 * software bitmaps when hardware is not allowed.
 */
package app.image.loader;

import android.graphics.ImageDecoder;
import android.util.Size;

import app.version.FileSizeLimiter;

public class SampleSizeDecoderListener
implements ImageDecoder.OnHeaderDecodedListener {
    public final int maxSize;
    public final boolean allowHardware;

    public SampleSizeDecoderListener(UriImageSource uriImageSource, int maxSize, boolean allowHardware) {
        this.maxSize = maxSize;
        this.allowHardware = allowHardware;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        Size size = imageInfo.getSize();
        int width = size.getWidth();
        int height = size.getHeight();
        int maxSize = this.maxSize;
        // Without a known target width or image size the sample size stays at 4
        int sampleSize = 4;
        if (maxSize > 0 && width > 0 && height > 0) {
            // maxSize is the target width, and the target height keeps the aspect ratio; for
            // example, 2000x1000 with maxSize 500 gives 250.
            int calculated = FileSizeLimiter.calculateSampleSize(width, height, maxSize, (int)((float)height / width * maxSize));
            // Results below 4 are raised by one, so 1 becomes 2 and 3 becomes 4, while 4 or more
            // is kept.
            sampleSize = calculated < 4 ? calculated + 1 : calculated;
        }
        if (!this.allowHardware) {
            // 1 is ImageDecoder.ALLOCATOR_SOFTWARE, giving a bitmap that is not hardware-backed.
            imageDecoder.setAllocator(1);
        }
        imageDecoder.setTargetSampleSize(sampleSize);
    }
}
