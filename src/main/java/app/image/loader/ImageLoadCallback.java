/*
 * Receives onSuccess after a cached or loaded bitmap is delivered; failures send nothing.
 */
package app.image.loader;

public interface ImageLoadCallback {
    void onSuccess();
}
