/*
 * Exposes Pair and Triple construction as static methods that Java can call directly.
 */
package app.data.maps

object Tuples {
    @JvmStatic
    fun <A, B> pair(first: A, second: B): Pair<A, B> = Pair(first, second)

    @JvmStatic
    fun <A, B, C> triple(first: A, second: B, third: C): Triple<A, B, C> = Triple(first, second, third)
}
