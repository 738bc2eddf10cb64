/*
 * Holds platformId as a compile-time string constant for callers to use.
 */
package app.config

object ProviderId {
    const val platformId = "2"
}
