/*
 * Orders event subscribers ascending by their registry priority, so lower numbers come first.
 */
package live.hatch.kids.repository

import notify.events.HandlerRegistry
import notify.events.Notification

class PriorityComparator2<T>(
    val registry: HandlerRegistry,
    val base: Int,
    val subscriber: suspend (Notification<Any?>) -> Unit,
    val created: MutableList<suspend (Notification<Any?>) -> Unit>
) : Comparator<T> {
    // Priority comparator implementation
    override fun compare(o1: T, o2: T): Int {
        // With base 1, a stored 6 against a missing entry stores 1 and compares 6 to 1, giving a
        // positive result.
        val p1 = registry.priorities.getOrPut(o1 as suspend (Notification<Any?>) -> Unit) { base }
        val p2 = registry.priorities.getOrPut(o2 as suspend (Notification<Any?>) -> Unit) { base }
        return compareValues(p1, p2)
    }
}
