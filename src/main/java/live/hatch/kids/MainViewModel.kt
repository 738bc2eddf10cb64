/*
 * Backs the main screen with session state and a few actions. Its collaborators are resolved
 * lazily from Koin, but construction reads both flags' triggered values right away. It also
 * exposes a LiveData for the registry event named service-logged-out. The methods save orientation
 * changes and log them to analytics, refresh the profile, and pass navigation changes and
 * lifecycle states to DebugService.
 */
package live.hatch.kids

import android.annotation.SuppressLint

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import androidx.navigation.NavDestination

import notify.events.HandlerRegistryImpl

import kotlin.LazyThreadSafetyMode

import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.eventAsLiveData
import live.hatch.kids.service.DebugService
import live.hatch.kids.util.logUserEvent

import app.runtime2.FirstRunFlag
import app.runtime2.SessionFlag
import app.analytics3.AnalyticsLogger

class MainViewModel : BaseViewModel() {
    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first read of each delegate is not
     * synchronized.
     */
    private val profileRepository : ProfileRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(ProfileRepository::class, null, null)
    }

    private val updateRequiredFlag : SessionFlag by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(SessionFlag::class, null, null)
    }

    private val serviceEndedFlag : FirstRunFlag by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(FirstRunFlag::class, null, null)
    }

    private val localSettings : LocalSettings by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(LocalSettings::class, null, null)
    }

    private val analytics : AnalyticsLogger by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(AnalyticsLogger::class, null, null)
    }

    private val debugService : DebugService by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get(DebugService::class, null, null)
    }

    /**
     * Reading these during construction resolves updateRequiredFlag and serviceEndedFlag at once; their
     * lazy declarations must stay above, or the delegates are still null here.
     */
    val updateRequired = updateRequiredFlag.triggered
    val serviceEnded = serviceEndedFlag.triggered
    /**
     * Built from the registry event of this name, not from any flag above.
     */
    val serviceLoggedOut: LiveData<Boolean> = HandlerRegistryImpl.eventAsLiveData("service-logged-out")

    /**
     * Only calls getProfile(true) and suspends until it returns.
     */
    suspend fun refreshProfile() {
        profileRepository.getProfile(true)
    }

    fun setPortraitMode(portrait : Boolean) {
        // When the stored orientation already matches, the method returns early, skipping both the
        // write and the analytics event. Repeated calls with the same value log only once.
        if (localSettings.isUserRotationPortrait() == portrait) {
            return
        }

        localSettings.setUserRotationPortrait(portrait)
        // For example, portrait = false stores false and logs orientation = "landscape" under
        // APP_CHANGE_ORIENTATION.
        val value = if (portrait) "portrait" else "landscape"
        analytics.logUserEvent("APP_CHANGE_ORIENTATION", Pair("orientation", value))
    }


    /**
     * Suppresses the restricted-API lint check for the calls in this method.
     */
    @SuppressLint("RestrictedApi")
    fun onDestinationChanged(navController: NavController, destination: NavDestination, id : Int) {
        val destinationString = destination.toString()
        debugService.recordBackStack(navController.backStack)
        // Only the text after the last dot is kept, so "a.b.Home" records "Home". With no dot,
        // lastIndexOf gives -1, and +1 makes it 0, so the whole string is kept.
        debugService.recordDestinationChange(destinationString.substring(destinationString.lastIndexOf(".") + 1), id)
    }

    fun reportLifecycleState(state : Lifecycle.State) {
        // The state is passed on unchanged.
        debugService.recordNavHostCreated(state)
    }
}
