/*
 * When registration first reports that premium is required, opens purchase and records that in the
 * view model. On any later true value, pops back off the name screen instead. The observer is
 * bound to the fragment's view lifecycle, and false values do nothing.
 */
package app.navigation.args

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import app.data.maps.navigateWithEventNoOptions
import live.hatch.kids.R
import live.hatch.kids.login.RegistrationViewModel

internal class RegistrationPremiumObserver(
        private val fragment: Fragment,
        private val vm: RegistrationViewModel
) {
    fun observePremiumRequired(premiumRequired: LiveData<Boolean>) {
        premiumRequired.observe(fragment.viewLifecycleOwner) {
            if (it) {
                if (vm.isNavigatedToPurchase) {
                    // The true argument makes the pop inclusive, so nameFragment itself is removed
                    // along with everything above it.
                    fragment.findNavController().popBackStack(R.id.nameFragment, true)
                } else {
                    vm.setNavigatedToPurchase(true)
                    fragment.findNavController().navigateWithEventNoOptions(R.id.action_global_purchase)
                }
            }
        }
    }
}
