/*
 * MutableLiveData seeded at construction; getValue asserts non-null with !!, throwing if null.
 */
package app.data.maps

import androidx.lifecycle.MutableLiveData

class NonNullLiveData<T>(initialValue: T) : MutableLiveData<T>() {

    init {
        setValue(initialValue)
    }

    override fun getValue(): T {
        return super.getValue()!!
    }

}
