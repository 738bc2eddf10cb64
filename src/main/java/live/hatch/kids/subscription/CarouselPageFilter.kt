/*
 * Turns app configs into their carousel pages minus any with a null or empty title; null input
 * gives null.
 */
package live.hatch.kids.subscription

import androidx.arch.core.util.Function
import live.hatch.data.appconfig.AppConfigs
import live.hatch.data.appconfig.CarouselPage

internal class CarouselPageFilter : Function<AppConfigs?, List<CarouselPage>?> {
    override fun apply(configs: AppConfigs?) =
        configs?.carousel?.filter { !it.title.isNullOrEmpty() }
}
