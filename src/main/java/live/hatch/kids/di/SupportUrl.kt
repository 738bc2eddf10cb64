package live.hatch.kids.di

/**
 * The support server's domain, as [backendUrl] is the backend's setting: [domain] as written, or, when the system
 * property `support.url` is set (e.g. "http://127.0.0.1:8090/"), that scheme and host (the requests keep a domain
 * given with its scheme).
 */
fun supportDomain(domain: String): String =
    System.getProperty("support.url")?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: domain
