/*
 * Immutable data class of four covariant values, extending Pair and Triple.
 */
package app.data.maps

data class Quadruple<out T1, out T2, out T3, out T4>(
    val t1: T1,
    val t2: T2,
    val t3: T3,
    val t4: T4
)
