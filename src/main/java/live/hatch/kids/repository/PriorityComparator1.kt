/*
 * Orders event subscribers ascending by their registry priority, so lower numbers come first.
 */
package live.hatch.kids.repository

import notify.events.HandlerRegistry
import notify.events.Notification

class PriorityComparator1<T>(
    val registry: HandlerRegistry,
    val base: Int,
    val subscriber: suspend (Notification<Any?>) -> Unit,
    val created: MutableList<suspend (Notification<Any?>) -> Unit>
) : Comparator<T> {
    // Priority comparator implementation
    override fun compare(o1: T, o2: T): Int {
        // getOrPut stores base for any unranked subscriber; with base 5, stored 3 versus none
        // compares 3 to 5, giving a negative result.
        val p1 = registry.priorities.getOrPut(o1 as suspend (Notification<Any?>) -> Unit) { base }
        val p2 = registry.priorities.getOrPut(o2 as suspend (Notification<Any?>) -> Unit) { base }
        return compareValues(p1, p2)
    }
}
