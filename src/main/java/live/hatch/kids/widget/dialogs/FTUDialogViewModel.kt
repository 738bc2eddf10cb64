/*
 * Starts a trial once through the profile repository and reports the outcome through trialResult:
 * the left branch posts false, the right branch posts true. startTrial ignores calls while an
 * earlier request is still active, so repeated taps cause no duplicate requests. On success, local
 * settings record that a trial started and an analytics event is logged before true is posted.
 */
package live.hatch.kids.widget.dialogs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.analytics3.AnalyticsLogger
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.logUserEvent
import org.koin.core.inject

class FTUDialogViewModel : BaseViewModel() {

    private val profileRepository: ProfileRepository by inject()
    private val analytics: AnalyticsLogger by inject()
    private val localSettings: LocalSettings by inject()
    private val configRepository: ConfigRepository by inject()

    /**
     * Written inside viewModelScope, which runs on the main thread, so value can be set directly.
     */
    val trialResult = MutableLiveData<Boolean>()

    private var trialJob: Job? = null

    fun getAppConfigValue(): String? {
        return configRepository.cachedConfig?.anonTrialSubscriptionDuration
    }

    /**
     * False when no job has been launched yet or the last one has finished.
     */
    fun isTrialRunning() = trialJob?.isActive == true

    fun startTrial() {
        if (isTrialRunning()) return

        trialJob = viewModelScope.launch {
            profileRepository.startTrial().fold(
                leftAction = {
                    trialResult.value = false
                },
                rightAction = {
                    localSettings.isTrialStarted = true

                    analytics.logUserEvent("APP_START_ANONTRIAL")

                    trialResult.value = true
                }
            )
        }
    }

}
