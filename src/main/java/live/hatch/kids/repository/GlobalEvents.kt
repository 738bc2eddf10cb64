package live.hatch.kids.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notify.events.HandlerRegistryImpl
import notify.events.Notification

/**
 * Convert Notify event to LiveData
 * Usage: val liveData = HandlerRegistry.eventAsLiveData<YourDataType>("eventName")
 *
 * @param eventName The name of the event to subscribe to
 * @param priority Optional priority level for the subscriber
 * @return LiveData<T> that will emit the event data
 */
fun <T> HandlerRegistryImpl.eventAsLiveData(eventName: String, priority: Int? = null): LiveData<T> {
    // postValue lets events arrive on any thread; until the first event this LiveData holds no
    // value.
    val liveData = MutableLiveData<T>()
    
    // Uses the default Main dispatcher and the same priority rules as safeSubscribeData.
    safeSubscribeData<T>(eventName, priority) { data ->
        liveData.postValue(data)
    }
    
    return liveData
}

/**
 * Convert Notify event to LiveData with initial value
 * Usage: val liveData = HandlerRegistry.eventAsLiveData("eventName", initialValue)
 *
 * @param eventName The name of the event
 * @param initialValue Initial value for the LiveData
 * @param priority Optional priority level for the subscriber
 * @return LiveData with the given initial value that saves the values sent from the event
 */
fun <T> HandlerRegistryImpl.eventAsLiveData(eventName: String, initialValue: T, priority: Int? = null): LiveData<T> {
    val liveData = MutableLiveData<T>(initialValue)
    
    safeSubscribeData<T>(eventName, priority) { data ->
        liveData.postValue(data)
    }
    
    return liveData
}

/**
 * Convert Notify event to LiveData, seeded with the initial value only when requested.
 *
 * Usage: val liveData = HandlerRegistry.eventAsLiveData<YourDataType>("eventName", initialValue, true, null)
 *
 * @param eventName The name of the event to listen to
 * @param initialValue Initial value to seed the LiveData with
 * @param useInitialValue Whether the LiveData starts with the initial value
 * @param priority Optional priority level for the subscriber
 * @return LiveData<T> that will emit the event data
 */
fun <T> HandlerRegistryImpl.eventAsLiveData(
    eventName: String,
    initialValue: T,
    useInitialValue: Boolean,
    priority: Int?
): LiveData<T> {
    // Without useInitialValue the LiveData stays unset, so observers get nothing until the first
    // event.
    val liveData = if (useInitialValue) MutableLiveData<T>(initialValue) else MutableLiveData<T>()
    val registry = HandlerRegistryImpl

    val subscriber: suspend (T) -> Unit = { data ->
        liveData.postValue(data)
    }

    // The cast to T is unchecked; a wrong data type fails only where the value is used.
    val wrappedSubscriber: suspend (Notification<Any?>) -> Unit = { notification ->
        @Suppress("UNCHECKED_CAST")
        val data = notification.data as T
        withContext(Dispatchers.Main) {
            subscriber(data)
        }
    }

    val created = registry.listenersByEvent.getOrPut(eventName) { mutableListOf() }
    // Duplicates are judged by the identity of this wrapper lambda.
    if (created.indexOf(wrappedSubscriber) < 0) {
        created.add(wrappedSubscriber)
        // Only a priority above zero is recorded; null, zero or negative leave no entry in
        // priorities.
        priority?.takeIf { it > 0 }?.let { explicitPriority ->
            registry.priorities[wrappedSubscriber] = explicitPriority
            if (created.size > 1) {
                // Sorting is ascending and gives unset listeners explicitPriority. Example: A=5, B
                // unset, new C=3 sorts to B(3), C(3), A(5).
                created.sortWith(PriorityComparator16(registry, explicitPriority, wrappedSubscriber, created))
            }
        }
    }
    return liveData
}

/**
 * Subscribes to an event and hands its data to the subscriber on the given dispatcher.
 */
fun <T> HandlerRegistryImpl.safeSubscribeData(
    eventName: String,
    priority: Int? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    subscriber: suspend (T) -> Unit
) {
    val registry = HandlerRegistryImpl

    val wrappedSubscriber: suspend (Notification<Any?>) -> Unit = { notification ->
        @Suppress("UNCHECKED_CAST")
        val data = notification.data as T
        withContext(dispatcher) {
            subscriber(data)
        }
    }

    val created = registry.listenersByEvent.getOrPut(eventName) { mutableListOf() }
    if (created.indexOf(wrappedSubscriber) < 0) {
        created.add(wrappedSubscriber)
        // Null, zero or negative priorities are not recorded, and the list is then not re-sorted.
        priority?.takeIf { it > 0 }?.let { explicitPriority ->
            registry.priorities[wrappedSubscriber] = explicitPriority
            if (created.size > 1) {
                // The comparator writes explicitPriority for every listener that had none, so
                // earlier listeners can move.
                created.sortWith(PriorityComparator1(registry, explicitPriority, wrappedSubscriber, created))
            }
        }
    }
}

/**
 * Subscribes to an event once: the subscriber is removed on the first event and then receives its data.
 */
fun <T> HandlerRegistryImpl.safeSubscribeDataOnce(
    eventName: String,
    priority: Int? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    subscriber: suspend (T) -> Unit
) {
    val subscriberWrapped = java.util.concurrent.atomic.AtomicReference<(suspend (Notification<Any?>) -> Unit)?>(null)
    val wrappedOnce: suspend (Notification<Any?>) -> Unit = { notification ->
        @Suppress("UNCHECKED_CAST")
        val data = notification.data as T

        // Unregister this once-subscriber
        withContext(dispatcher) {
            // getAndSet(null) makes only the first delivery perform the removal.
            subscriberWrapped.getAndSet(null)?.let { toRemove ->
                // Remove from listeners list
                val handlerRegistry = HandlerRegistryImpl
                (toRemove as? suspend (Any?) -> Unit)?.let { removable ->
                    handlerRegistry.priorities.remove(removable)
                    // When the last listener goes, the event key is removed too.
                    handlerRegistry.listenersByEvent[eventName]?.let { list ->
                        if (list.remove(removable) && list.isEmpty()) {
                            handlerRegistry.listenersByEvent.remove(eventName)?.clear()
                        }
                    }
                } ?: run {
                    // Otherwise drop every subscriber of the event
                    val subscribers = handlerRegistry.listenersByEvent[eventName]
                    // If the cast gives null, every listener of this event is dropped, not just
                    // this one.
                    if (subscribers != null && subscribers.isNotEmpty()) {
                        handlerRegistry.listenersByEvent.remove(eventName)?.clear()
                    }
                }
            }
            // Runs after unregistering, on the same dispatcher.
            subscriber(data)
        }
    }

    // Set before registering so the wrapper can find and remove itself on the first event.
    subscriberWrapped.set(wrappedOnce)

    val handlerRegistry = HandlerRegistryImpl
    // Cannot be null here: the reference was set just above.
    val toAdd = subscriberWrapped.get()!!
    val created = handlerRegistry.listenersByEvent.getOrPut(eventName) { mutableListOf() }
    if (created.indexOf(toAdd) < 0) {
        created.add(toAdd)
        priority?.takeIf { it > 0 }?.let { explicitPriority ->
            handlerRegistry.priorities[toAdd] = explicitPriority
            if (created.size > 1) {
                created.sortWith(PriorityComparator18(handlerRegistry, explicitPriority, toAdd, created))
            }
        }
    }
}
