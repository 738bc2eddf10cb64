/*
 * Maps URLs to files in the external cache directory without reading or writing the disk.
 */
package app.config

import android.content.Context
import android.util.Base64
import java.io.File

class UrlCache(
    private val context: Context
) {

    fun getCacheFile(filename: String) = File(context.externalCacheDir, filename)

    fun getCacheFileForUrl(url: String) = getCacheFile(getFileNameForUrl(url))

    fun getCacheFilesForUrls(urls: List<String>): List<File> = urls.map { getCacheFileForUrl(it) }

    /**
     * URL_SAFE swaps + and / for - and _, so the same URL always gives the same name, and that
     * name has no path separator.
     */
    fun getFileNameForUrl(url: String) = Base64.encodeToString(url.toByteArray(), Base64.URL_SAFE)
}
