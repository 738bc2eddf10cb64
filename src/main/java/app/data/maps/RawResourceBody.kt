package app.data.maps

import android.content.Context
import androidx.annotation.RawRes
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/**
 * No content length is given, so OkHttp treats it as unknown (-1).
 */
class RawResourceBody(
    private val contentType: String,
    private val context: Context,
    @RawRes private val rawResId: Int
) : RequestBody() {
    /**
     * Null if the string is not a valid media type.
     */
    override fun contentType() = contentType.toMediaTypeOrNull()
    override fun writeTo(sink: BufferedSink) {
        // The resource is reopened on every call, so the body can be written more than once. Both
        // streams are closed afterwards.
        context.resources.openRawResource(rawResId).use { ins ->
            ins.source().use { sink.writeAll(it) }
        }
    }
}
