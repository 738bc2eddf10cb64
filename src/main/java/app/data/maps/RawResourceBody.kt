/*
 * OkHttp request body that streams a raw Android resource, with the media type parsed from the
 * given string.
 */
package app.data.maps

import android.content.Context
import androidx.annotation.RawRes
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio

class RawResourceBody(
    private val contentType: String,
    private val context: Context,
    @RawRes private val rawResId: Int
) : RequestBody() {
    override fun contentType() = MediaType.parse(contentType)
    /**
     * The resource is reopened on every call, so the body can be written again on retries.
     */
    override fun writeTo(sink: BufferedSink) {
        context.resources.openRawResource(rawResId).use { ins ->
            Okio.source(ins).use { sink.writeAll(it) }
        }
    }
}
