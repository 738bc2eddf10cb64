package live.hatch.kids.di

import java.net.URI

/**
 * The support server's setting, as [backendUrl] is the backend's: [url] as written, or, when the system
 * property `support.url` is set (e.g. "http://127.0.0.1:8090/"), the same path and query on that scheme and host.
 */
fun supportUrl(url: String): String {
    val support = System.getProperty("support.url")?.takeIf { it.isNotBlank() } ?: return url
    val uri = URI(url)
    return support.trimEnd('/') + uri.rawPath + (uri.rawQuery?.let { "?$it" } ?: "")
}
