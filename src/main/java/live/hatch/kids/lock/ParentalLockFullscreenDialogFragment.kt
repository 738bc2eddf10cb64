/*
 * Shows a fullscreen numeric lock dialog that forces portrait and checks the typed answer through
 * ParentalLockViewModel. On a correct answer it navigates to a destination passed in its
 * arguments. The static show method packs the destination, orientation and analytics context into
 * the arguments, and onViewCreated hands the context to the view model and wires a
 * PinEntryListener to the numpad. Cancelling restores the orientation recorded in the arguments;
 * the success path dismisses without that restore.
 */
package live.hatch.kids.lock

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.data.maps.MarkerInterface
import app.data.maps.navigateSafe
import live.hatch.auth.FullscreenDialogFragment
import live.hatch.data.Orientation
import live.hatch.kids.databinding.ParentalLockDialogBinding as DialogParentalLockBinding
import live.hatch.kids.util.lockLandscape
import live.hatch.kids.util.lockPortrait
import live.hatch.kids.util.removeLastChar
import live.hatch.kids.util.unlockOrientation
import live.hatch.kids.widget.NumpadView

class ParentalLockFullscreenDialogFragment : FullscreenDialogFragment(), MarkerInterface {
    companion object {

        private const val ANALYTICS_CONTEXT_KEY = "analyticsContext"

        private const val DESTINATION_KEY = "destination"

        private const val ORIENTATION_KEY = "orientation"

        private const val TAG = "lock"

        /**
         * A null orientation is stored as a null entry, which onCancel's getInt reads back as the
         * default 0.
         */
        @JvmStatic
        fun show(
            fm: FragmentManager,
            destinationId: Int,
            orientation: Orientation?,
            analyticsContext: String
        ) {
            val fragment = ParentalLockFullscreenDialogFragment().apply {
                arguments = bundleOf(
                    DESTINATION_KEY to destinationId,
                    ORIENTATION_KEY to orientation?.intValue,
                    ANALYTICS_CONTEXT_KEY to analyticsContext
                )
            }
            fragment.show(fm, TAG)
        }
    }

    private var binding: DialogParentalLockBinding? = null

    private val viewModel: ParentalLockViewModel by viewModels()

    /**
     * Edits the shared answer in the view model for each numpad key. It hides the error text on
     * any edit, so the message stays up only until the next key.
     */
    class PinEntryListener(
        private val binding: DialogParentalLockBinding,
        private val dialog: ParentalLockFullscreenDialogFragment
    ) : NumpadView.SimpleKeyListener() {
        override fun onDigit(digit: Int) {
            dialog.viewModel.answer.value += digit
            binding.errorText.visibility = View.INVISIBLE
        }

        override fun onDelete() {
            dialog.viewModel.answer.value = dialog.viewModel.answer.value?.removeLastChar()
            binding.errorText.visibility = View.INVISIBLE
        }

        // A wrong answer records a failure and shows the error but leaves the typed answer in
        // place. A correct one reads DESTINATION_KEY, which yields 0 if the key is absent, then
        // navigates and dismisses.
        override fun onOk() {
            if (dialog.viewModel.isAnswerCorrect()) {
                dialog.viewModel.trackAcceptLock()
                dialog.arguments?.let { args ->
                    val destination = args.getInt(DESTINATION_KEY)
                    dialog.findNavController().navigateSafe(destination)
                }
                dialog.dismiss()
            } else {
                dialog.viewModel.trackFailLock()
                binding.errorText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Runs for the cancel button and back press, not for dismiss(). A stored orientation of 0 or
     * none unlocks rotation. Any other value locks landscape when Orientation.from maps it to
     * LANDSCAPE, and portrait otherwise.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.trackCloseDialog()
        arguments?.run {
            when (getInt(ORIENTATION_KEY, 0)) {
                0 -> unlockOrientation()
                else -> {
                    if (Orientation.from(getInt(ORIENTATION_KEY)) == Orientation.LANDSCAPE) {
                        lockLandscape()
                    } else
                        lockPortrait()
                }
            }
        }
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogParentalLockBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * Clearing the binding lets the view hierarchy be released while the fragment itself survives.
     * Other code reaches the binding only through binding?.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume, so returning from the background locks portrait again and logs another
     * show event.
     */
    override fun onResume() {
        super.onResume()
        lockPortrait()
        viewModel.trackShowLock()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.context = arguments?.getString(ANALYTICS_CONTEXT_KEY)
        binding?.run {
            cancelButton.setOnClickListener {
                dialog?.cancel()
            }
            // Lets the data-bound layout observe the view model's live values within the view
            // lifecycle.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@ParentalLockFullscreenDialogFragment.viewModel
            numpad.addListener(PinEntryListener(this, this@ParentalLockFullscreenDialogFragment))
        }
        // Keeps the OK key disabled while the answer is null or blank.
        viewModel.answer.observe(viewLifecycleOwner) { value ->
            binding?.numpad?.okEnabled = !value.isNullOrBlank()
        }
    }
}
