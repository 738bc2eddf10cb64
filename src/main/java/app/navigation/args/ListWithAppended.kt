/*
 * Copies the list and appends item; the original stays unchanged.
 */
package app.navigation.args

fun <T> List<T>.withAppended(item: T) =
    toMutableList().apply {
        add(item)
    }
