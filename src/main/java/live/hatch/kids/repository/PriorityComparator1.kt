package live.hatch.kids.repository

import notify.events.HandlerRegistry
import notify.events.Notification2

/**
 * Orders listeners by stored priority, lowest first; a listener with no stored priority is given
 * base.
 */
class PriorityComparator1<T>(
    val registry: HandlerRegistry,
    val base: Int,
    val subscriber: suspend (Notification2) -> Unit,
    val created: MutableList<suspend (Notification2) -> Unit>
) : Comparator<T> {
    // Priority comparator implementation
    override fun compare(o1: T, o2: T): Int {
        // This getOrPut writes base into registry.priorities, so sorting permanently assigns
        // priorities to unset listeners.
        val p1 = registry.priorities.getOrPut(o1 as suspend (Notification2) -> Unit) { base }
        val p2 = registry.priorities.getOrPut(o2 as suspend (Notification2) -> Unit) { base }
        return compareValues(p1, p2)
    }
}
