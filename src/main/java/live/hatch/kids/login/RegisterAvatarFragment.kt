/*
 * Runs the avatar step of registration on top of AvatarFragment, using the registration view model
 * it shares with the earlier steps. The badge stays disabled until avatarIndex holds a non-zero
 * drawable id. submitAvatar creates the child profile. On success it pops the registration
 * screens. A missing-premium error sends the user to the purchase screen instead.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import live.hatch.kids.R
import app.errors.ApiError
import live.hatch.kids.infra.EitherK
import app.data.maps.navigateSafeWithEventNoOptions
import app.navigation.args.RegistrationPremiumObserver
import live.hatch.kids.repository.NoPremiumException

class RegisterAvatarFragment : AvatarFragment() {
    private val viewModel: RegistrationViewModel by navGraphViewModels(R.id.nav_graph_registration)
    private val registerCommon: RegistrationPremiumObserver by lazy { RegistrationPremiumObserver(this, viewModel)}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.setText(viewModel.childName)
        // This is disabled until the avatarIndex observer below sees a non-zero value.
        binding?.badge?.isEnabled = false

        viewModel.avatarIndex.observe(viewLifecycleOwner) {
            // Zero means nothing has been chosen; any other value is used directly as a drawable
            // resource id.
            if (it != 0) {
                binding?.badge?.isEnabled = true
                binding?.avatarImage?.setImageDrawable(context?.getDrawable(it))
            }
        }

        registerCommon.observePremiumRequired(viewModel.canSubmit)
    }

    override suspend fun submitAvatar(): EitherK<*> {
        val result = viewModel.createChildProfile()
        val createdProfile = if (result.error != null) {
            val error = result.error
            // A missing premium subscription leads to the purchase screen instead of failing
            if (error !is ApiError.RecoverableError || error.throwable !is NoPremiumException) {
                return EitherK(error, null)
            }
            findNavController().navigateSafeWithEventNoOptions(R.id.action_global_purchase)
            // Returning null here skips the back-stack pop, so the registration screens stay under
            // the purchase screen.
            null
        } else {
            result.value
        }

        if (createdProfile != null) {
            // Passing true also removes nameFragment, which clears every registration screen from
            // nameFragment onward.
            findNavController().popBackStack(R.id.nameFragment, true)
        }

        // Both success and the purchase redirect return an empty result; only errors other than a
        // missing premium return one carrying the error.
        return EitherK.empty()
    }

    override fun onAvatarChosen(index: Int, avatarId: Int) {
        viewModel.selectAvatar(index, avatarId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
