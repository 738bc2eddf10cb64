package live.hatch.kids.di

import java.net.URI

/**
 * The one backend setting: [url] as written, or, when the system property `backend.url` is set
 * (e.g. "http://127.0.0.1:8080/"), the same path on that scheme and host.
 */
fun backendUrl(url: String): String {
    val backend = System.getProperty("backend.url")?.takeIf { it.isNotBlank() } ?: return url
    return backend.trimEnd('/') + URI(url).rawPath
}
