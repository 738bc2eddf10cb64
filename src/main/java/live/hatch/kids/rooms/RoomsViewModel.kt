/*
 * Backs the kids' rooms screen by merging profile, offer and trial LiveData into derived streams
 * the screen observes. Each nested mediator registers its sources through addSourcesInternal and,
 * on any change, rebuilds its whole value from the sources' current values. The active offer
 * drives a countdown through switchMap, and that countdown together with the trial flag and
 * remaining trial time feeds TimerStateMediator, whose pair TimerTypeMapper reduces to its type.
 * dailyTrialVisible emits only after dailyTrialSubscription gets a value, and resolveOffers hands
 * that LiveData to handleDailyTrial. The suspend functions delegate fetching and profile switching
 * to the repositories.
 */
package live.hatch.kids.rooms

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.data.maps.CountdownLiveData
import app.data.maps.Event
import app.data.maps.NonNullLiveData
import app.data.maps.ParentalPin
import app.errors.ApiError
import kotlin.Pair
import kotlinx.coroutines.launch
import live.hatch.data.billing.Offer
import live.hatch.data.item.Room
import live.hatch.data.user.OwnProfile
import live.hatch.kids.App
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.OffersRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.RoomsRepository
import live.hatch.kids.repository.TrialRepository
import live.hatch.kids.repository.TrialType
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.handleDailyTrial
import live.hatch.kids.util.logUserEvent
import live.hatch.kids.util.shouldShowTrialPrompt
import org.koin.core.inject
import timber.log.Timber

class RoomsViewModel(private val savedStateHandle: SavedStateHandle? = null) : BaseViewModel() {
    companion object {
        const val POSITION_KEY = "position"
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000; TimerStateMediator uses it as the upper bound for
         * reporting offer time.
         */
        const val ONE_DAY_MILLIS = 86400000L
    }

    private val roomsRepository: RoomsRepository by inject()
    private val profileRepository: ProfileRepository by inject()
    private val localSettings: LocalSettings by inject()
    private val analytics: AnalyticsLogger by inject()
    private val trialRepository: TrialRepository by inject()
    private val configRepository: ConfigRepository by inject()
    private val offersRepository: OffersRepository by inject()

    /**
     * Restored from the saved state under POSITION_KEY; it starts at 0 when there is no handle or
     * no stored entry.
     */
    val selectedPosition = NonNullLiveData(savedStateHandle?.get<Int>(POSITION_KEY) ?: 0)

    val currentProfile = profileRepository.ownProfileLiveData
    val profiles = profileRepository.familyProfilesLiveData
    val otherProfiles = OtherProfilesMerger(currentProfile, profiles)
    val eligibleOffer = EligibleOfferMediator(currentProfile, offersRepository.observeActiveOffer())
    private val activeOffer = ActiveOfferMediator(currentProfile, offersRepository.observeOffer())
    /**
     * Each new activeOffer value swaps the observed countdown for a fresh one built by
     * OfferCountdownFactory, so a changed offer restarts the countdown from its own expiry.
     */
    private val offerCountdown = Transformations.switchMap(activeOffer, OfferCountdownFactory())
    private val trialTimeRemaining = trialRepository.getRemainingMillis(true)
    private val trialActive = trialRepository.eligibleLiveData
    val trialEnded = trialRepository.validLiveData
    private val dailyTrialSubscription = MutableLiveData<Boolean>()
    /**
     * The result is true only when the popup was not shown yet, the subscription flag is true, the
     * cached config has a non-blank freeDailyTrialDuration and the default trial type is
     * DAILY_ALLOWANCE; a null cachedConfig yields false.
     */
    val dailyTrialVisible = Transformations.distinctUntilChanged(Transformations.map(dailyTrialSubscription) { hasDailyTrialSubscription ->
        val popupShown = localSettings.isDailyTrialPopupShown
        Timber.d("DAILY_TRIAL: shouldShowDailyTrial() shown=$popupShown hasDailyTrialSubscription=$hasDailyTrialSubscription")
        val shouldShowDailyTrial = !popupShown
            && hasDailyTrialSubscription
            && configRepository.cachedConfig?.freeDailyTrialDuration?.isNotBlank() == true
            && when (trialRepository.getDefaultTrialType()) {
            TrialType.DAILY_ALLOWANCE -> true
            else -> false
        }
        Event(shouldShowDailyTrial)
    })
    val errorEvents = MutableLiveData<ApiError>()
    /**
     * Errors raised while listening for rooms are posted into errorEvents through this callback.
     */
    val rooms = roomsRepository.listenRooms(false, { errorEvents.value = it })

    val loading = MutableLiveData(false)

    /** The home's menu (or offer) button shows. */
    val enterButtonVisible = MutableLiveData(true)

    // Sources in order: trial active flag, offer countdown, remaining trial time
    val timerState = TimerStateMediator(trialActive, offerCountdown, trialTimeRemaining)
    val timerType = Transformations.map(timerState, TimerTypeMapper())

    suspend fun resolveOffers() = handleDailyTrial(localSettings, trialRepository, profileRepository, analytics, dailyTrialSubscription)

    fun shouldShowPaywall() = shouldShowTrialPrompt(configRepository, profileRepository, trialRepository, localSettings)

    val isOwnerProfile get() = profileRepository.getOwnProfile()?.isAllAuthMethodsDeprecated

    /**
     * True only when a profile value is loaded and is not anonymous; with no loaded value the
     * result is false.
     */
    val isProfileIncomplete get() = profileRepository.ownProfileLiveData.value?.isAnonymous == false

    val isUiSoundsEnabled get() = localSettings.isUiSoundsEnabled

    val trialEndedPopupShown get() = localSettings.isTrialEndedPopupShown

    fun trackSubprofilesViewed() = analytics.logUserEvent("APP_VIEW_SUBPROFILES")

    fun onRoomSelected(room: Room, position: Int) {
        analytics.logUserEvent("APP_BROWSE_ROOMS",
            "roomId" to room.objectId,
            "index" to position.toString())
    }

    fun onRoomsViewed() {
        App.instance.leanplumService?.trackContentEvent("APP_BROWSE_ROOMS", "main_kids")
        // Launched in viewModelScope, so the profile check is cancelled if the view model is
        // cleared first.
        viewModelScope.launch {
            profileRepository.ensureUsingAllowedChildProfileIfAvailable(true)
        }
    }

    /**
     * Yields true on a fetch error or when the fetched profile has no paid subscription; false
     * only for a profile with a paid subscription.
     */
    suspend fun pollProfile() =
        profileRepository.getProfile(true)
            .foldValue({ error ->
                Timber.e(error.asThrowable(), "Profile poll error")
                true
            }, { profile ->
                !profile.hasPaidSubscription()
            })

    /**
     * Drops the millisecond part of TimerStateMediator's pair and keeps only the timer type.
     */
    class TimerTypeMapper : Function<Pair<TimerType?, Long?>, TimerType?> {
        override fun apply(input: Pair<TimerType?, Long?>) = input.first
    }

    class OtherProfilesMerger(private val profileSource: LiveData<out OwnProfile?>, private val profilesSource: LiveData<List<OwnProfile>>) : MediatorLiveData<List<OwnProfile>>(), Observer<Any?> {
        init {
            addSourcesInternal(arrayOf(profileSource, profilesSource), this)
        }

        override fun onChanged(proxy: Any?) {
            val ownProfile = profileSource.value
            // The whole family list minus any entry whose id equals the own profile's; if the
            // family list has no value yet, the result is null.
            val profiles = profilesSource.value?.filterNot { it.id == ownProfile?.id }
            value = profiles
        }
    }

    class EligibleOfferMediator(private val profileSource: LiveData<out OwnProfile?>, private val offerSource: LiveData<Offer?>) : MediatorLiveData<Offer?>(), Observer<Any?> {
        init {
            addSourcesInternal(arrayOf(profileSource, offerSource), this)
        }

        override fun onChanged(proxy: Any?) {
            // The offer passes through only when a profile is loaded and has no paid subscription;
            // a null profile or a paying one gives null.
            value = offerSource.value.takeUnless { profileSource.value?.hasPaidSubscription() != false }
        }
    }

    class ActiveOfferMediator(private val profileSource: LiveData<out OwnProfile?>, private val offerSource: LiveData<Offer?>) : MediatorLiveData<Offer?>(), Observer<Any?> {
        init {
            addSourcesInternal(arrayOf(profileSource, offerSource), this)
        }

        override fun onChanged(proxy: Any?) {
            value = offerSource.value.takeUnless { profileSource.value?.hasPaidSubscription() != false }
        }
    }

    class TimerStateMediator(private vararg val datas: LiveData<out Any?>) : MediatorLiveData<Pair<TimerType?, Long?>>(), Observer<Any?> {
        init {
            addSourcesInternal(datas, this)
        }

        override fun onChanged(proxy: Any?) {
            // Destructuring relies on the constructor order given at the call site (trial flag,
            // offer countdown, trial remaining); fewer than three sources would make the
            // destructuring throw.
            val (trialActive, offerRemaining, trialRemaining) = datas.map { it.value }
            val offerRemainingMillis = offerRemaining as? Long ?: 0L
            val trialRemainingMillis = trialRemaining as? Long ?: 0L
            // A positive offer countdown outranks an active trial, so the type is OFFER whenever
            // any offer time is left.
            val timerType = when {
                offerRemainingMillis > 0 -> TimerType.OFFER
                trialActive == true -> TimerType.TRIAL
                else -> null
            }
            // With the trial active the time is always the trial's remaining millis, even when the
            // type is OFFER; otherwise offer time is reported only within one day, e.g. 3,600,000
            // gives (OFFER, 3,600,000) but 172,800,000 gives (OFFER, null).
            value = timerType to (if (trialActive == true) trialRemainingMillis else offerRemainingMillis.takeIf { it in 1..ONE_DAY_MILLIS })
        }
    }

    class OfferCountdownFactory : Function<Offer?, LiveData<Long>> {
        override fun apply(offer: Offer?): LiveData<Long> {
            val expiresAt = offer?.timestamps?.expiresAt
            // Converts expiresAt from epoch seconds to millis and subtracts now, so an expiry 90 s
            // ahead gives about 90,000; a null offer or missing timestamp gives 0, and a past
            // expiry gives a negative value, both of which TimerStateMediator treats as no offer.
            val countdownValue = expiresAt?.let { it.toEpochSecond() * 1000 - System.currentTimeMillis() } ?: 0L
            return CountdownLiveData(countdownValue, 1000L)
        }
    }

    suspend fun fetchOffers() = offersRepository.getOffers(true)

    suspend fun refreshRooms() = roomsRepository.refreshAll()

    suspend fun fetchRooms() = roomsRepository.getRooms(true)

    /**
     * True only when the active network is metered, the mobile-data warning has not been shown and
     * the device check reports Samsung.
     */
    fun isOnMeteredConnection() = App.instance.telephonyUtil.connectivityManager.isActiveNetworkMetered
            && !localSettings.isMobileDataWarningShown && ParentalPin.isSamsungDevice()

    suspend fun switchToChildProfile(profileId: String) =
        profileRepository.getChildProfile(profileId)
            .flatMapAsync { isChildProfile ->
                if (isChildProfile.parentProfileId == null) {
                    EitherK<Boolean>(null, false)
                } else {
                    // Only on a successful switch is the analytics event logged and the result
                    // mapped to true.
                    profileRepository.switchToChildProfile(profileId)
                        .doOnSuccess { analytics.logUserEvent("APP_SWITCH_SUBPROFILES") }
                        .mapValue { true }
                }
            }

    suspend fun fetchProfiles() = profileRepository.getFamilyProfiles()

    /**
     * OFFER and TRIAL are the only types; a null type in TimerStateMediator means no timer
     * applies.
     */
    enum class TimerType {
        OFFER,
        TRIAL,
    }
}
