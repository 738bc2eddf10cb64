/*
 * Ranks event subscribers by the priority each one holds in the registry map, smallest first.
 */
package live.hatch.kids.repository

import notify.events.HandlerRegistry
import notify.events.Notification

class PriorityComparator10<T>(
    val registry: HandlerRegistry,
    val base: Int,
    val subscriber: suspend (Notification<Any?>) -> Unit,
    val created: MutableList<suspend (Notification<Any?>) -> Unit>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Comparing also writes base into the map for any subscriber that had no entry.
        val p1 = registry.priorities.getOrPut(o1 as suspend (Notification<Any?>) -> Unit) { base }
        val p2 = registry.priorities.getOrPut(o2 as suspend (Notification<Any?>) -> Unit) { base }
        return compareValues(p1, p2)
    }
}
