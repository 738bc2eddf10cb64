/*
 * Wrap a LiveData in a MediatorLiveData that re-emits only values passing a check, so a rejected
 * value leaves the previous one in place.
 */
package app.profile.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <X : Any> LiveData<X?>.filterNotNull(): LiveData<X> = MediatorLiveData<X>().also { result ->
    result.addSource(this) {
        if (it != null) {
            result.value = it
        }
    }
}

fun <X> LiveData<X>.filterNullable(filter: (X) -> Boolean): LiveData<X> = MediatorLiveData<X>().also { result ->
    result.addSource(this) {
        // The filter also receives nulls when X is a nullable type.
        if (filter(it)) {
            result.value = it
        }
    }
}
