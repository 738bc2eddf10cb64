package notify.dispatch

import notify.events.HandlerRegistry
import notify.events.Notification

/**
 * Sends [data] to every listener of [eventName], in the order of the registry's list (sorted by
 * priority when listeners were added).
 */
suspend fun HandlerRegistry.dispatchEvent(eventName: String, data: Any?) {
    listenersByEvent[eventName]?.toList()?.forEach { listener -> listener(Notification(data, eventName)) }
}
