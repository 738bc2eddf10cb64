/*
 * Holds the registration state shared by the registration screens and creates the child profile
 * from it. The child's name, age group and avatar are filled in by the screens. nameValid and
 * canSubmit are derived from that state and from the profile repository. createChildProfile uses
 * SavedStateHandle flags so that a repeated call after the account exists skips creation. It then
 * applies the chosen avatar.
 */
package live.hatch.kids.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.analytics3.AnalyticsLogger
import app.data.maps.NonNullLiveData
import live.hatch.data.user.OwnProfile
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.logUserEvent
import org.koin.core.inject
import timber.log.Timber

/**
 * Recomputes one boolean whenever either source emits, because this mediator observes both sources
 * itself.
 */
private class CanSubmitMediator(
    private val hasProfile: LiveData<Boolean>,
    private val familyProfiles: LiveData<List<OwnProfile>>,
) : MediatorLiveData<Boolean>(), Observer<Any?> {

    init {
        addSourcesInternal(arrayOf(hasProfile, familyProfiles), this)
    }

    /**
     * A not-yet-loaded hasProfile counts as unpaid. For example, unpaid with one family profile
     * gives true, while an empty or not-loaded list gives false.
     */
    override fun onChanged(t: Any?) {
        // Submitting is allowed only without a paid subscription and with at least one family profile.
        value =
            (hasProfile.value != true &&
                familyProfiles.value != null &&
                familyProfiles.value?.isNotEmpty() == true)
    }
}

internal class RegistrationViewModel(private val savedStateHandle: SavedStateHandle) :
    BaseViewModel() {

    private val profileRepository by inject<ProfileRepository>()

    val childAgeGroup = MutableLiveData<AgeGroup>()
    val childName = NonNullLiveData("")
    val avatarIndex = NonNullLiveData(0)
    /**
     * Plain field, not observable; only createChildProfile reads it, when it updates the avatar.
     */
    private var avatarId = 0

    private val analytics by inject<AnalyticsLogger>()
    /**
     * "A" gives false and "Al" gives true.
     */
    val nameValid = childName.map { it.length >= 2 }
    fun logGiveName() {
        analytics.logUserEvent("APP_GIVE_NAME")
    }

    fun logSelectAgeGroup() {
        analytics.logUserEvent("APP_SELECT_AGEGROUP")
    }

    fun selectAvatar(index: Int, id: Int) {
        analytics.logUserEvent("APP_SELECT_AVATAR")
        avatarIndex.value = index
        avatarId = id
    }

    /**
     * distinctUntilChanged stops repeated profile emissions with the same paid state from
     * re-triggering the mediator.
     */
    private val hasProfile =
        profileRepository.ownProfileLiveData
            .map { it.hasPaidSubscription() }
            .distinctUntilChanged()

    val canSubmit: LiveData<Boolean> =
        CanSubmitMediator(hasProfile, profileRepository.familyProfilesLiveData)
            .distinctUntilChanged()

    fun setNavigatedToPurchase(value: Boolean) {
        savedStateHandle[NAVIGATED_TO_PURCHASE_KEY] = value
    }

    /**
     * The ACCOUNT_CREATED_KEY flag lives in saved state. Once it is set, a later call skips
     * creation and returns EitherK.empty() into the same avatar step. A missing age group falls
     * back to TODDLER.
     */
    suspend fun createChildProfile(): EitherK<*> =
        if (savedStateHandle.get<Boolean>(ACCOUNT_CREATED_KEY) == true) {
                Timber.d("Account already created")
                EitherK.empty()
            } else {
                Timber.d("Create account")
                analytics.logUserEvent("ACTIVITY_CREATE_SUBPROFILE")
                profileRepository.createAndSwitchChildProfile(
                    childName.value,
                    childAgeGroup.value ?: AgeGroup.TODDLER,
                )
            }
            .flatMapAsync {
                // The flag is set only inside the step chained after creation, just before the
                // avatar update.
                savedStateHandle[ACCOUNT_CREATED_KEY] = true
                profileRepository.updateProfileAvatar(avatarId)
            }

    val isNavigatedToPurchase
        get() = savedStateHandle.get<Boolean>(NAVIGATED_TO_PURCHASE_KEY) == true

    companion object {
        const val ACCOUNT_CREATED_KEY = "account-created"
        const val NAVIGATED_TO_PURCHASE_KEY = "navigated-to-purchase"
    }
}
