/*
 * Boolean LiveData starting false that markTriggered sets true via postValue.
 */
package app.runtime2

import app.data.maps.NonNullLiveData

class FirstRunFlag {
  val triggered: NonNullLiveData<Boolean> = NonNullLiveData<Boolean>(false)

  fun markTriggered() {
    triggered.postValue(true)
  }
}
