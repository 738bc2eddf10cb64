/*
 * Keeps the state for an avatar editing screen. The id given to setProfileId feeds a switchMap
 * onto the repository's profile LiveData, and both the nickname and the old/new avatar pair come
 * from that profile. selectAvatar records the chosen avatar and its index. updateAvatar then sends
 * that index, switching to the edited child profile first when it is not the current one and
 * switching back afterwards. Neither LiveData emits a profile until setProfileId has been called.
 */
package live.hatch.kids.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import app.analytics3.AnalyticsLogger
import app.navigation.args.OldOrNewAvatar
import app.errors.ApiError
import live.hatch.data.user.OwnProfile
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.logUserEvent
import org.koin.core.get

class EditAvatarViewModel : BaseViewModel() {

    private val ownProfile: LiveData<OwnProfile?>
    val avatarState: LiveData<OldOrNewAvatar>

    /** Nickname of the own profile */
    val avatarResource: LiveData<String?>

    /** Shows [newAvatar] as selected and keeps [index] for [updateAvatar] */
    fun selectAvatar(newAvatar: Int, index: Int) {
        analytics.logUserEvent("APP_SELECT_AVATAR")
        selectedAvatar.value = newAvatar
        avatarIndex = index
    }

    fun setProfileId(id: String) {
        profileIdSource.value = id
    }

    suspend fun updateAvatar(editedProfileId: String) : EitherK<*> {
        // An index of 0 means nothing was picked, so this returns an empty result without logging
        // or calling the repository.
        if (avatarIndex == 0) {
            return EitherK.empty()
        }
        analytics.logUserEvent("APP_CHANGE_AVATAR")

        return profileRepository.getProfile(false)
                .flatMapAsync { profile ->
                    val currentProfileId = profile.id
                    if (currentProfileId == null) {
                        return@flatMapAsync EitherK<Boolean?>(ApiError.GenericError(Exception("no profile ID")), null)
                    }
                    // Avatar updates go to the active profile, so editing another profile requires
                    // switching to it, updating, and then switching back to the one that was
                    // current.
                    if (currentProfileId != editedProfileId) {
                        // the profile being edited is another profile than the currently selected one
                        val updated = profileRepository.switchToChildProfile(editedProfileId)
                                .flatMapAsync {
                                    profileRepository.updateProfileAvatar(avatarIndex)
                                }
                        // avatar updated, switch back to original profile
                        if (updated.error == null) {
                            // A result with neither an error nor a value throws here instead of
                            // switching back.
                            if (updated.value == null) {
                                throw Exception("Both values null")
                            }
                            // The outcome of this switch back becomes the result of updateAvatar
                            // in place of the update's own value.
                            profileRepository.switchToChildProfile(currentProfileId)
                        } else {
                            // An error from the first switch or the update is returned as is, and
                            // no switch back is attempted.
                            updated
                        }

                    } else {
                        // the profile being edited is a current selected one
                        profileRepository.updateProfileAvatar(avatarIndex)
                    }
                }
    }


    /**
     * Resolved from Koin on first use rather than at construction.
     */
    private val profileRepositoryLazy = lazy(LazyThreadSafetyMode.NONE) { get<ProfileRepository>() }
    private val profileRepository: ProfileRepository by profileRepositoryLazy

    private val analyticsLazy = lazy(LazyThreadSafetyMode.NONE) { get<AnalyticsLogger>() }
    private val analytics by analyticsLazy

    /** Selected avatar index; 0 while none is selected */
    private var avatarIndex = 0

    private val profileIdSource = MutableLiveData<String?>()
    private val selectedAvatar = MutableLiveData<Int?>(null)

    /**
     * Properties initialise in source order, so profileIdSource and selectedAvatar declared above
     * already exist when this block runs.
     */
    init {
        ownProfile = Transformations.switchMap(profileIdSource) {
            // A null id maps to a LiveData holding null, so the nickname and old avatar read as
            // null.
            it?.let { profileRepository.getProfileLiveDataById(it) }
                    ?: MutableLiveData(null)
        }

        avatarState = AvatarStateMediator(ownProfile, selectedAvatar)

        avatarResource = Transformations.map(ownProfile) {
            it?.nickname
        }
    }

    private class AvatarStateMediator(private val ownProfile: LiveData<OwnProfile?>, private val selectedAvatar: LiveData<Int?>) :
            MediatorLiveData<OldOrNewAvatar>(), Observer<Any?> {
        init {
            // This mediator is the observer for both sources, so a change in either one reaches
            // onChanged.
            addSourcesInternal(arrayOf<LiveData<*>>(ownProfile, selectedAvatar), this)
        }

        override fun onChanged(value: Any?) {
            // Each change rebuilds the pair from the latest value of both sources, so the old
            // avatar and the selection never drift apart.
            this.value = OldOrNewAvatar(ownProfile.value?.avatar, selectedAvatar.value)
        }
    }
}
