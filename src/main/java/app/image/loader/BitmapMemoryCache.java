/*
 * Holds decoded bitmaps keyed by source cache key, in a least-recently-used cache whose limit is
 * counted in bytes.
 */
package app.image.loader;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapMemoryCache {
    public final LruCache<String, Bitmap> cache;

    public BitmapMemoryCache() {
        // 15% of the maximum heap, capped at 8 MB
        int n2 = Math.round((float)Runtime.getRuntime().maxMemory() * 0.15f);
        // With a 256 MB heap, 15% is 40265318 bytes, so the cap of 8388608 applies; a 32 MB heap
        // gives 5033165.
        int n3 = n2 >= 8388608 ? 8388608 : n2;
        this.cache = new LruCache<String, Bitmap>(n3){

            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Counting allocation bytes makes this size match the byte limit above.
                return bitmap.getAllocationByteCount();
            }
        };
    }
}
