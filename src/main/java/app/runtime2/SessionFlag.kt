/*
 * Boolean LiveData, initially false, set true by markTriggered through postValue.
 */
package app.runtime2

import app.data.maps.NonNullLiveData

class SessionFlag {
  val triggered: NonNullLiveData<Boolean> = NonNullLiveData<Boolean>(false)

  fun markTriggered() {
    triggered.postValue(true)
  }
}
