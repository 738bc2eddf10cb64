/*
 * Runs the age-group step of registration. Tapping one of three group views stores an AgeGroup in
 * the registration view model, logs the choice and moves on to the avatar screen. The view model
 * is shared across the registration navigation graph, so the avatar step reads the same state. The
 * binding exists only between onCreateView and onDestroyView, which is why every listener goes
 * through safe calls.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import live.hatch.kids.R
import live.hatch.kids.databinding.RegistrationAgeGroupBinding as FragmentRegistrationAgeGroupBinding
import app.data.maps.navigateSafe
import app.navigation.args.RegistrationPremiumObserver
import live.hatch.kids.util.unlockOrientation

class RegisterAgeGroupFragment : Fragment() {

    private var binding: FragmentRegistrationAgeGroupBinding? = null
    /**
     * Scoping to nav_graph_registration gives every registration screen one instance, so the
     * childAgeGroup set here is still present on the avatar step.
     */
    private val viewModel: RegistrationViewModel by navGraphViewModels(R.id.nav_graph_registration)
    private val registerCommon: RegistrationPremiumObserver by lazy { RegistrationPremiumObserver(this, viewModel)}

    private fun goToAvatar() {
        // The caller stores the age group before this runs, so the logged choice is already set
        // when navigation happens.
        viewModel.logSelectAgeGroup()
        findNavController().navigateSafe(R.id.avatarFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentRegistrationAgeGroupBinding.inflate(inflater, container, false)
            .also { binding = it }.root
    }

    override fun onDestroyView() {
        // After this, binding is null, and any safe call on it does nothing until a new view is
        // inflated.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        unlockOrientation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The views map in reverse order to the age: thirdGroup sets TODDLER, secondGroup sets
        // JUNIOR and firstGroup sets CHAMPION.
        binding?.thirdGroup?.setOnClickListener {
            viewModel.childAgeGroup.value = AgeGroup.TODDLER
            goToAvatar()
        }
        binding?.secondGroup?.setOnClickListener{
            viewModel.childAgeGroup.value = AgeGroup.JUNIOR
            goToAvatar()
        }
        binding?.firstGroup?.setOnClickListener {
            viewModel.childAgeGroup.value = AgeGroup.CHAMPION
            goToAvatar()
        }

        // This button navigates up rather than forward, and it stores no age group.
        binding?.continueButton?.setOnClickListener { findNavController().navigateUp() }

        registerCommon.observePremiumRequired(viewModel.canSubmit)
    }
}
