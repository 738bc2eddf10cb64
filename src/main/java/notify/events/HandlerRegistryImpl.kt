/*
 * Singleton registry whose interface getters return the same two process-wide LinkedHashMaps every
 * time, so they iterate in insertion order. @JvmField also lets Java code reach those maps
 * directly.
 */
package notify.events

object HandlerRegistryImpl : HandlerRegistry {
    @JvmField
    val eventListeners: MutableMap<String, MutableList<suspend Notification<Any?>.() -> Unit>> = LinkedHashMap()

    @JvmField
    val listenerPriorities: MutableMap<suspend Notification<Any?>.() -> Unit, Int> = LinkedHashMap()

    override val listenersByEvent: MutableMap<String, MutableList<suspend Notification<Any?>.() -> Unit>> get() {
        return eventListeners
    }

    override val priorities: MutableMap<suspend Notification<Any?>.() -> Unit, Int> get() {
        return listenerPriorities
    }
}
