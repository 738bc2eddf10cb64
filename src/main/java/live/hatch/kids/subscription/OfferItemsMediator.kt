package live.hatch.kids.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import live.hatch.data.appconfig.AppConfigs
import live.hatch.data.billing.Offer
import live.hatch.kids.util.addSources

/**
 * Combines the configs and offers into one value, emitted again whenever
 * any source or the trigger changes.
 */
internal class OfferItemsMediator(
    private val configs: LiveData<AppConfigs?>,
    private val offers: LiveData<List<Offer>?>,
    private val trigger: LiveData<Unit>
) : MediatorLiveData<Pair<AppConfigs?, List<Offer>?>>(),
    Observer<Any> {

    init {
        // This object observes all three sources, so any change to any of them recomputes the
        // pair.
        addSources(configs, offers, trigger, observer = this)
    }

    override fun onChanged(unused: Any?) {
        // Reads the current values, so a trigger re-emits the same pair. Either half may be null
        // before it first loads.
        value = configs.value to offers.value
    }
}
