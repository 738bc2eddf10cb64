/*
 * LiveData helpers: one re-emits every source value after a fixed delay, and the others register
 * many sources on a mediator with one shared observer.
 */
package live.hatch.kids.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun <T> LiveData<T>.delay(delayMs: Long): LiveData<T> {
    return MediatorLiveData<T>().also { result ->
        result.addSource(this) { data ->
            CoroutineScope(Dispatchers.Main).launch {
                // Each value gets its own main-thread coroutine, so a value emitted at time t
                // reaches observers at t plus delayMs.
                kotlinx.coroutines.delay(delayMs)
                result.value = data
            }
        }
    }
}

/**
 * Adds every source to this mediator with the same observer.
 */
fun MediatorLiveData<*>.addSourcesInternal(sources: Array<out LiveData<*>>, observer: Observer<in Any>) {
    sources.forEach { (it as LiveData<Any>).let { liveElem -> addSource(liveElem, observer) } }
}

fun MediatorLiveData<*>.addSources(vararg sources: LiveData<*>, observer: Observer<in Any>) = addSourcesInternal(sources, observer)
