package live.hatch.kids.repository

import notify.events.HandlerRegistry
import notify.events.Notification2

/**
 * Sorts ascending by registry priority, storing base for every listener that has no priority yet.
 */
class PriorityComparator20<T>(
    val registry: HandlerRegistry,
    val base: Int,
    val subscriber: suspend (Notification2) -> Unit,
    val created: MutableList<suspend (Notification2) -> Unit>
) : Comparator<T> {
    /**
     * Comparison has a side effect: unset priorities are written into registry.priorities with the
     * value base.
     */
    override fun compare(o1: T, o2: T): Int {
        val p1 = registry.priorities.getOrPut(o1 as suspend (Notification2) -> Unit) { base }
        val p2 = registry.priorities.getOrPut(o2 as suspend (Notification2) -> Unit) { base }
        return compareValues(p1, p2)
    }
}
