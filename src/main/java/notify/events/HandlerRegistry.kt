package notify.events

/**
 * Both maps are returned mutable; callers change registrations by editing them in place.
 */
interface HandlerRegistry {
    fun getListenersByEvent(): MutableMap<String, MutableList<suspend Notification<Any?>.() -> Unit>>
    fun getPriorities(): MutableMap<suspend Notification<Any?>.() -> Unit, Int>
}
