/*
 * Supplies the child-profile screen with a combined view of the profile data held by
 * ProfileRepository. A private mediator merges the family profile list and the own profile into
 * one pair: the list and a paid-subscription flag. refresh asks the repository again and passes
 * the result to sendErrorIfBlocking with status and combinedProfiles. The onBackPressed,
 * onAddProfile and onEditProfiles handlers only log analytics events.
 */
package live.hatch.kids.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.Pair
import live.hatch.data.user.OwnProfile
import live.hatch.kids.BaseViewModel
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.logUserEvent
import app.analytics3.AnalyticsLogger
import app.errors.ApiError
import org.koin.core.inject

class ChildProfilesViewModel : BaseViewModel() {
    private val repository by inject<ProfileRepository>()
    private val analytics by inject<AnalyticsLogger>()

    /**
     * The first value is the family list, or an empty list until it loads. The second is true only
     * when the own profile is present and has a paid subscription.
     */
    val combinedProfiles: LiveData<Pair<List<OwnProfile>, Boolean>>
    val status = MutableLiveData<ApiError>()

    init {
        combinedProfiles = ProfileListMediator(
            repository.familyProfilesLiveData, repository.ownProfileLiveData
        )
    }

    fun onBackPressed() {
        analytics.logUserEvent("APP_SELECT_BACKBUTTON", "context" to "manageChildProfiles")
    }

    fun onAddProfile() {
        analytics.logUserEvent("APP_BEGIN_SUBPROFILECREATION")
    }

    fun onEditProfiles(id: String) {
        analytics.logUserEvent("APP_EDIT_SUBPROFILES", "profileId" to id)
    }

    /**
     * Every call passes true to getChildProfiles, whatever the value of manual; manual only goes
     * on to sendErrorIfBlocking.
     */
    fun refresh(manual: Boolean = true) = viewModelScope.launch {
        repository.getChildProfiles(true).sendErrorIfBlocking(status, combinedProfiles, manual)
    }

    /**
     * A mediator combining the profile list with the subscription state of a single profile.
     */
    private class ProfileListMediator(
        private val data: LiveData<List<OwnProfile>>,
        private val data1: LiveData<OwnProfile>
    ) : MediatorLiveData<Pair<List<OwnProfile>, Boolean>>(), Observer<Any?> {
        init {
            addSourcesInternal(arrayOf(data, data1), this)
        }

        /**
         * Whichever source fired, both current values are read again, so the argument is unused. A
         * source with no value yet gives an empty list or false.
         */
        override fun onChanged(ignore: Any?) {
            val profiles: List<OwnProfile>? = data.value
            val randomProfile: OwnProfile? = data1.value
            value = Pair(profiles ?: listOf(), randomProfile?.hasPaidSubscription() ?: false)
        }
    }
}
