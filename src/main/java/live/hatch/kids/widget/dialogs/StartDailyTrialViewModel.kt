/*
 * Gives the daily-trial dialog the trial duration string from the cached config, the injected
 * local settings and a boolean result stream.
 */
package live.hatch.kids.widget.dialogs

import androidx.lifecycle.MutableLiveData
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import org.koin.core.inject

class StartDailyTrialViewModel : BaseViewModel() {
    private val configRepository by inject<ConfigRepository>()
    val localSettings by inject<LocalSettings>()

    private val resultLiveData = MutableLiveData<Boolean>()

    /**
     * Read afresh on each access, and null while no config is cached.
     */
    val trialDurationText: String?
        get() = configRepository.cachedConfig?.freeDailyTrialDuration

    val result: MutableLiveData<Boolean>
        get() = resultLiveData
}
