/*
 * Mutable holder for a payload and the name of its event.
 */
package notify.events

data class Notification<T> (
    var data: T,
    var eventName: String
)
