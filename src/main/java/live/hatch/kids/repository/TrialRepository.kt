/*
 * Works out the current user's free-trial state from the own-profile LiveData and the app config.
 * getTrialType answers once, from a freshly refreshed config, while each LiveData property is a
 * MediatorLiveData that recombines the profile, the configs and a remaining-time countdown
 * whenever any source emits. Properties are initialised in declaration order during construction,
 * so profileLiveData and trialTypeLiveData must stay above the mediators that read them. Each
 * mediator ignores the update payload and rereads every source's current value, so its result
 * always reflects all inputs together.
 */
package live.hatch.kids.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.data.maps.CountdownLiveData
import app.profile.api.getActiveTrialSubscription
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.shouldShowTrialPrompt
import org.koin.core.inject

class TrialRepository(private val applicationContext: Context) : BaseRepository() {

    companion object {
        const val FREE_TRIAL_KEY = "hatch.daily-free-trial"
    }

    private val profileRepository: ProfileRepository by inject()
    private val configRepository: ConfigRepository by inject()
    private val localSettings: LocalSettings by inject()

    /**
     * Koin's inject delegates are lazy, so reading this during construction is what first resolves
     * profileRepository.
     */
    private val profileLiveData = profileRepository.ownProfileLiveData

    /**
     * Because getDefaultTrialType returns DAILY_ALLOWANCE, a non-blank freeDailyTrialDuration
     * yields DAILY_ALLOWANCE. Otherwise shouldShowTrialPrompt chooses between NORMAL and NONE.
     */
    suspend fun getTrialType(): EitherK<TrialType> =
        configRepository.getAppConfig(refresh = true).mapValue { config ->
            val abTrialType = getDefaultTrialType()
            timber.log.Timber.i("DAILY_TRIAL: getTrialType() abTrialType=$abTrialType config.dailyTrialDuration=${config.freeDailyTrialDuration}")
            val trialDuration = config.freeDailyTrialDuration
            // Null or whitespace-only durations fall through to the prompt check.
            if (abTrialType == TrialType.DAILY_ALLOWANCE && trialDuration != null && trialDuration.isNotBlank()) {
                TrialType.DAILY_ALLOWANCE
            } else if (shouldShowTrialPrompt(
                    configRepository, profileRepository, this, localSettings,
                )
            ) {
                TrialType.NORMAL
            } else {
                TrialType.NONE
            }
        }

    fun getDefaultTrialType() = TrialType.DAILY_ALLOWANCE

    // Only emits once both the profile and the configs are known
    val trialTypeLiveData: LiveData<TrialType?> = run {
        val configs = configRepository.configs
        object : MediatorLiveData<TrialType?>(), Observer<Any?> {
            init {
                // The sources are handed to addSourcesInternal with this object as their Observer,
                // so any emission from either one triggers a recompute.
                addSourcesInternal(arrayOf(profileLiveData, configs), this)
            }

            override fun onChanged(update: Any?) {
                val profile = profileLiveData.value
                val config = configs.value
                // Until both values are non-null the value is never set, which is what holds back
                // the first emission.
                if (profile != null && config != null) {
                    val defaultTrialType = getDefaultTrialType()
                    val trialType = when {
                        // With the default fixed at DAILY_ALLOWANCE, this gives DAILY_ALLOWANCE
                        // when freeDailyTrialDuration is non-null and null otherwise. Unlike
                        // getTrialType, a blank duration still counts here.
                        defaultTrialType == TrialType.DAILY_ALLOWANCE && config.freeDailyTrialDuration != null ->
                            TrialType.DAILY_ALLOWANCE
                        defaultTrialType == TrialType.NORMAL && config.anonTrialSubscriptionDuration != null ->
                            TrialType.NORMAL
                        else -> null
                    }
                    value = trialType
                }
            }
        }.distinctUntilChanged()
    }

    val eligibleLiveData: LiveData<Boolean> = run {
        // getRemainingMillis builds a new chain on each call, so this property, validLiveData and
        // trialValidLiveData each hold their own countdown.
        val remainingMillisLiveData = getRemainingMillis()
        object : MediatorLiveData<Boolean>(), Observer<Any?> {
            init {
                addSourcesInternal(arrayOf(remainingMillisLiveData, profileLiveData, trialTypeLiveData), this)
            }

            override fun onChanged(update: Any?) {
                val remainingMillis = remainingMillisLiveData.value
                val profile = profileLiveData.value
                val trialType = trialTypeLiveData.value
                // A missing countdown value counts as zero, so eligibility stays false until a
                // positive remaining time arrives. This mediator has no distinctUntilChanged, so
                // equal results are emitted again.
                value = (remainingMillis ?: 0L) > 0L && // user ms = remaining for trial
                        profile != null && // user profile
                        !profile.hasPaidSubscription() && //user not paid
                        trialType == TrialType.NORMAL //enabled in config
            }
        }
    }

    // True once the free trial is used up while a non-paid subscription is still present
    val validLiveData: LiveData<Boolean> = run {
        val remainingMillisLiveData = getRemainingMillis()
        object : MediatorLiveData<Boolean>(), Observer<Any?> {
            init {
                addSourcesInternal(arrayOf(remainingMillisLiveData, profileLiveData), this)
            }

            override fun onChanged(update: Any?) {
                val remainingMillis = remainingMillisLiveData.value
                val profile = profileLiveData.value
                value = if (remainingMillis != null && profile != null) {
                    // True when any subscription has a platform whose isPaid() returns false. A
                    // null platform or a null subscription list counts as none.
                    val subscriptions = profile.subscriptions?.firstOrNull { it.platform?.isPaid() == false } != null
                    profile.isUsedFreeTrial && remainingMillis <= 0L &&
                            subscriptions && !profile.hasPaidSubscription()
                } else false
            }
        }.distinctUntilChanged()
    }

    // True while the user has paid or the trial still has time left
    val trialValidLiveData: LiveData<Boolean> = run {
        val remainingTimeLiveData = getRemainingMillis()
        object : MediatorLiveData<Boolean>(), Observer<Any?> {
            init {
                addSourcesInternal(arrayOf(profileLiveData, remainingTimeLiveData), this)
            }

            override fun onChanged(update: Any?) {
                val profile = profileLiveData.value
                val remainingTime = remainingTimeLiveData.value
                timber.log.Timber.d("Trial valid MS: $remainingTime")
                // && binds tighter than ||, so a paid profile is valid regardless of time;
                // otherwise remaining time must be positive. For example, 0 or null with no paid
                // subscription gives false.
                value = profile != null && profile.hasPaidSubscription() || remainingTime != null && remainingTime > 0L
            }
        }.distinctUntilChanged().map { valid ->
            timber.log.Timber.d("Trial valid: $valid")
            valid
        }
    }

    /**
     * expiresAt is converted from epoch seconds to milliseconds left: an expiry 90 s from now
     * gives about 90000, a past expiry gives a negative number, and no subscription or expiry
     * gives 0. Each profile emission builds a new CountdownLiveData, and switchMap stops observing
     * the previous one.
     */
    fun getRemainingMillis(testMode: Boolean = false): LiveData<Long> =
        profileLiveData.switchMap { profile ->
            val subscription = profile.getActiveTrialSubscription(testMode)
            val expiration = subscription?.expiresAt
            val expiresMs = if (subscription != null && expiration != null) {
                (expiration.toEpochSecond() * 1000) - System.currentTimeMillis()
            } else 0L
            CountdownLiveData(expiresMs, 1000L)
        }
}
