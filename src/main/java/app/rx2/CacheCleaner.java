/*
 * Deletes leftover cache files from the tile cache directory, which sits under external cache
 * storage or, failing that, internal cache. Every entry of that directory loses its version 4 and
 * 5 index, data and precache files on each call. The version 6 files in one game's subdirectory
 * are removed only once, guarded by a boolean in shared preferences. Missing files are logged and
 * skipped, so repeat runs only log.
 */
package app.rx2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

public class CacheCleaner {

    private static final String[] LEGACY_V6_FILES = { "cache-6.index", "cache-6.data", "cache-6.precache" };

    private static final String PREFS_NAME = "cache_cleanup";

    private static final String[] LEGACY_V4_V5_FILES = { "cache-4.index", "cache-4.data", "cache-5.index", "cache-5.data", "cache-5.precache" };

    private static final String TAG = "CacheUtils";

    private static final String CLEANED_KEY = "tiny_bubbles_cleaned";

    private static final String TILE_CACHE_DIR = "tilecache";

    public static void cleanupLegacyCaches(final Context context) {
        Log.d(TAG, "Cleaning up game cache");
        final File cache = getTileCacheDir(context);
        if (cache == null) {
            Log.e(TAG, "No tile cache path for cleanup");
        } else {
            final File[] cachePaths = cache.listFiles();
            if (cachePaths == null) {
                Log.e(TAG, "No tile cache path is not a directory");
            } else {
                // listFiles also returns plain files; using one of them as the parent just finds
                // nothing to delete.
                for (final File path : cachePaths) {
                    for (final String filename : LEGACY_V4_V5_FILES) {
                        discard(path, filename);
                    }
                }
            }
        }
        Log.d(TAG, "Old cache cleanup completed");
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
        if (prefs.getBoolean(CLEANED_KEY, false)) {
            Log.d(TAG, "Already cleaned cache for Tiny Bubbles");
        } else {
            // The flag is set before deleting, so a deletion that fails or is interrupted is not
            // attempted again on later calls.
            prefs.edit().putBoolean(CLEANED_KEY, true).apply();
            final String cacheDir = getGameCacheDir(context, "com.pinestreetcodeworks.TinyBubbles");
            Log.d(TAG, "About to remove bad Tiny Bubbles cache: " + cacheDir);
            if (cacheDir == null) {
                Log.d(TAG, "No cache for Tiny Bubbles");
            } else {
                Log.d(TAG, "Bad Tiny Bubbles cache exists: " + cacheDir);
                final File cacheFile = new File(cacheDir);
                if (cacheFile.exists()) {
                    for (final String filename : LEGACY_V6_FILES) {
                        discard(cacheFile, filename);
                    }
                }
            }
        }
        Log.d(TAG, "Game cache cleanup completed");
    }

    /**
     * Prefers external cache and falls back to internal; the returned tilecache File is not
     * created here.
     */
    public static File getTileCacheDir(final Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            return null;
        }
        return new File(cacheDir, TILE_CACHE_DIR);
    }

    /**
     * Creates the per-app subdirectory as a side effect and returns its absolute path with a
     * trailing slash, or null when there is no cache root or the directory could not be created.
     */
    public static String getGameCacheDir(final Context context, final String appId) {
        final File cache = getTileCacheDir(context);
        if (cache == null) {
            return null;
        }
        final File cacheDir = new File(cache, appId);
        cacheDir.mkdirs();
        if (!cacheDir.exists()) {
            return null;
        }
        return cacheDir.getAbsolutePath() + "/";
    }

    private static void discard(final File cacheDir, final String filename) {
        final File file = new File(cacheDir, filename);
        if (!file.exists()) {
            Log.d(TAG, "No old cache file: " + file.getAbsolutePath());
            return;
        }
        // A failed delete is only logged; nothing is reported to the caller.
        if (!file.delete()) {
            Log.e(TAG, "Could not delete old cache file: " + file.getAbsolutePath());
        }
        Log.d(TAG, "Removed old cache file: " + file.getAbsolutePath());
    }
}
