package live.hatch.kids.repository

import notify.events.HandlerRegistry
import notify.events.Notification2

/**
 * Orders listeners by stored priority, lowest first; missing priorities are written into the
 * registry as base.
 */
class PriorityComparator19<T>(
    val registry: HandlerRegistry,
    val base: Int,
    val subscriber: suspend (Notification2) -> Unit,
    val created: MutableList<suspend (Notification2) -> Unit>
) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val p1 = registry.priorities.getOrPut(o1 as suspend (Notification2) -> Unit) { base }
        val p2 = registry.priorities.getOrPut(o2 as suspend (Notification2) -> Unit) { base }
        return compareValues(p1, p2)
    }
}
