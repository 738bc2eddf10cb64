/*
 * Runs the account-deletion screen. The view binding exists only between onCreateView and
 * onDestroyView. Each resume locks the screen to portrait. The main and cancel buttons both
 * navigate up. The confirm button opens the delete dialog only when the typed text matches the
 * challenge string resource. The keyboard action on the input field goes to EditorActionHandler.
 */
package live.hatch.kids.controlcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import live.hatch.kids.R
import live.hatch.kids.databinding.DeleteAccountBinding as FragmentDeleteAccountBinding
import app.data.maps.navigateSafe
import live.hatch.kids.util.lockPortrait

class DeleteAccountFragment : Fragment() {
    private val viewModel by viewModels<DeleteAccountViewModel>()
    private var binding: FragmentDeleteAccountBinding? = null

    // The delete dialog only opens once the typed text matches the challenge phrase.
    private fun onConfirmClick() {
        val confirmationChallenge = getString(R.string.delete_profile_confirmation_challenge)
        val userValue = requireView().findViewById<AppCompatEditText>(R.id.input).text?.toString()
        // The match ignores case, so any casing of the challenge passes. Null text makes the safe
        // call yield null, and `== true` turns that into false.
        val confirmed = userValue?.equals(confirmationChallenge, ignoreCase = true) == true

        if (confirmed) findNavController().navigateSafe(R.id.deleteAccountDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentDeleteAccountBinding.inflate(inflater, container, false).also { binding = it }
        return view.root
    }

    override fun onDestroyView() {
        // Clearing the binding keeps the fragment from holding the destroyed view tree; a later
        // onViewCreated sets it again.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        lockPortrait()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Bound LiveData then follows the view's lifecycle, so observers stop when the view is
            // destroyed even though the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            inputField.setOnEditorActionListener(EditorActionHandler(this))
            mainButton.setOnClickListener { findNavController().navigateUp() }
            cancelButton.setOnClickListener { findNavController().navigateUp() }
            confirmButton.setOnClickListener { onConfirmClick() }
        }
    }
}
