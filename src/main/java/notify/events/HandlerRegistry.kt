/*
 * Contract for maps of suspend listeners keyed by event name, and of their priorities.
 */
package notify.events

interface HandlerRegistry {
    val listenersByEvent: MutableMap<String, MutableList<suspend Notification<Any?>.() -> Unit>>
    val priorities: MutableMap<suspend Notification<Any?>.() -> Unit, Int>
}
