/*
 * Produces a bitmap for an ImageRequest and names its memory-cache key.
 */
package app.image.loader;

public interface ImageSource {
    String getCacheKey();

    void load(int requestWidth, boolean hardwareAccelerated, ImageRequest request);
}
