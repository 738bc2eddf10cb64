/*
 * Deletes or disables the profile through the repository inside viewModelScope. Each outcome is
 * posted as true or false to its own LiveData. Both actions share one job field, so a new request
 * of either kind starts only when no earlier one is still running.
 */
package live.hatch.kids.controlcenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.hatch.kids.BaseViewModel
import live.hatch.kids.repository.ProfileRepository
import org.koin.core.inject

class DeleteAccountViewModel : BaseViewModel() {
    private val repository by inject<ProfileRepository>()

    private var job: Job? = null

    val profileDeleted = MutableLiveData<Boolean>()
    val profileDisabled = MutableLiveData<Boolean>()

    fun deleteProfile() {
        // A new job starts only if none exists yet or the last one has finished or been cancelled.
        // Calls made while a job runs are dropped, not queued.
        if (job == null || job?.isActive?.not() == true) {
            job = viewModelScope.launch {
                val result = repository.deleteProfile()
                // postValue hands the value to the main thread, so observers receive it on a later
                // main-loop pass.
                result.fold(
                    { profileDeleted.postValue(false) },
                    { profileDeleted.postValue(true) }
                )
            }
        }
    }

    fun disableProfile() {
        if (job == null || job?.isActive?.not() == true) {
            job = viewModelScope.launch {
                val result = repository.disableProfile()
                result.fold(
                    { profileDisabled.postValue(false) },
                    { profileDisabled.postValue(true) }
                )
            }
        }
    }
}
