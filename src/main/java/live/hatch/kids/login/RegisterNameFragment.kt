/*
 * Collects the child's name on the first step of registration and moves on to the age-group step
 * once the name is valid. It shares a RegistrationViewModel scoped to the registration navigation
 * graph, so the other registration screens see the same name. Two inputs lead to the same guarded
 * navigation: the keyboard's editor action and the bound click handler. Focus and the keyboard are
 * requested 200 ms after each resume, and that pending request is cancelled on pause.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.data.maps.navigateSafe
import app.navigation.args.RegistrationPremiumObserver
import live.hatch.kids.R
import live.hatch.kids.databinding.FragmentRegistrationNameBinding
import live.hatch.kids.util.closeKeyboard
import live.hatch.kids.util.showKeyboard
import live.hatch.kids.util.unlockOrientation

internal class RegisterNameFragment : Fragment() {

    /**
     * Scoped to the registration nav graph, not to this fragment, so later registration screens
     * read the same childName and canSubmit.
     */
    private val viewModel: RegistrationViewModel by
        navGraphViewModels(R.id.nav_graph_registration)
    private val commonHelper by lazy { RegistrationPremiumObserver(this, viewModel) }
    private var binding: FragmentRegistrationNameBinding? = null
    /**
     * Kept as a field so onPause can remove exactly this posted callback before it runs.
     */
    private val focusNameInput = Runnable {
        binding?.nameInput?.let { nameInput ->
            nameInput.requestFocus()
            nameInput.showKeyboard()
        }
    }

    /**
     * Both the editor action and the click handler come here. A null value counts as invalid, so
     * nothing is logged or navigated unless the name has at least two characters.
     */
    private fun navigateToAgeGroup() {
        if (viewModel.nameValid.value == true) {
            viewModel.logGiveName()
            findNavController().navigateSafe(R.id.ageGroupFragment)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRegistrationNameBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The fragment can outlive its view on the back stack, so the binding is dropped here to stop
     * holding the destroyed views.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding?.nameInput?.removeCallbacks(focusNameInput)
        binding?.nameInput?.closeKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The delay gives the view time to settle before it requests focus and the keyboard.
        unlockOrientation()
        binding?.nameInput?.let { nameInput ->
            nameInput.postDelayed(
                focusNameInput,
                200,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewModel = viewModel
        // Returning true consumes every editor action, whether or not the name is valid.
        binding?.nameInput?.setOnEditorActionListener { _, _, _ ->
            navigateToAgeGroup()
            true
        }
        // Removing the multi-line flag makes the keyboard send an editor action instead of
        // inserting a newline, which the listener above handles.
        binding?.nameInput?.let { nameInput ->
            nameInput.setRawInputType(nameInput.inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE.inv())
        }
        binding?.clickHandler = View.OnClickListener { navigateToAgeGroup() }
        binding?.nextButton?.setOnClickListener { findNavController().navigateUp() }
        viewModel.nameValid.observe(viewLifecycleOwner) { isValid ->
            binding?.avatarImage?.isEnabled = isValid
        }

        // Hands the combined canSubmit state to the shared premium observer.
        commonHelper.observePremiumRequired(viewModel.canSubmit)
    }
}
