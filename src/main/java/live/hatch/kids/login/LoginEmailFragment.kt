/*
 * Runs the email-entry step of login, sharing a view model scoped to the login navigation graph
 * with the other login screens. While resumed, it switches the window to a no-resize,
 * keyboard-visible input mode and remembers the old mode. It attaches a keyboard-height popup
 * whose callbacks shrink the content container to sit above the keyboard. onPause undoes all of
 * this, and onResume rebuilds it. Submitting via the editor action or the bound click handler goes
 * through proceedToConfirm, which checks emailValid before moving to the code-confirmation screen.
 */
package live.hatch.kids.login

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import keyboardheight.KeyboardHeightObserver
import keyboardheight.KeyboardHeightProvider
import live.hatch.kids.R
import app.navigation.args.LoginEmailFragmentArgs
import live.hatch.kids.databinding.LoginEmailBinding as FragmentLoginEmailBinding
import app.data.maps.navigateSafe
import live.hatch.kids.util.closeKeyboard
import live.hatch.kids.util.showKeyboard
import live.hatch.kids.util.unlockOrientation

class LoginEmailFragment: Fragment() {
    /**
     * Posted from onResume so that focus and the keyboard request run once the input is attached
     * to the window.
     */
    class ShowKeyboardRunnable(val editText: AppCompatEditText): Runnable {
        override fun run() {
            editText.requestFocus()
            editText.showKeyboard()
        }
    }
    private var binding: FragmentLoginEmailBinding? = null

    private val args: LoginEmailFragmentArgs by navArgs()

    private val viewModel: LoginEmailViewModel by navGraphViewModels(R.id.nav_graph_login)

    private var keyboardPopup: KeyboardHeightProvider? = null
    /**
     * A value of -1 means no mode was saved yet, so onPause restores only a mode captured in
     * onResume.
     */
    private var originalSoftInputMode: Int = -1

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        binding = FragmentLoginEmailBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Once cleared, the binding?. chains in late callbacks or posted runnables do nothing
        // instead of touching a destroyed view.
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // The observer is detached before dismissing so no further height callbacks fire, and the
        // provider is dropped because onResume creates a new one.
        keyboardPopup?.let {
            it.observer = null
            it.dismiss()
            keyboardPopup = null
        }
        if (originalSoftInputMode >= 0)
            activity?.window?.setSoftInputMode(originalSoftInputMode)

        hideKeyboard()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        unlockOrientation()

        viewModel.logShowEmailEntry()

        activity?.window?.let {
            originalSoftInputMode = it.attributes.softInputMode

            // ADJUST_NOTHING stops the window from resizing, so the height observer below resizes
            // the container by hand.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        keyboardPopup = KeyboardHeightProvider(requireActivity())
        // Posted because the popup needs its parent's window token, and the isShowing check keeps
        // it from being shown twice.
        binding?.emailInput?.post {
            keyboardPopup?.let {
                if (!it.isShowing && it.parentView.windowToken != null) {
                    // Set the dummy background
                    it.setBackgroundDrawable(ColorDrawable(0))

                    // Show the popup anchored to the view
                    it.showAtLocation(it.parentView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        }
        keyboardPopup?.observer = object: KeyboardHeightObserver {
            override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
                timber.log.Timber.d("Keyboard height: $height")
                // Shrink the container so it stays above the keyboard
                binding?.container?.let { container ->
                    val layoutParams = container.layoutParams
                    binding?.root?.let { view ->
                        val h = view.height
                        // With a root height of 1800 px and a keyboard of 700 px, the container
                        // becomes 1100 px. A root not yet measured (height 0) leaves the height
                        // unchanged.
                        if (h > 0) {
                            layoutParams.height = h - height
                        }
                    }
                    // Setting the params again is what makes the container lay itself out with the
                    // new height.
                    container.layoutParams = layoutParams
                }
            }
        }

        binding?.emailInput?.let { it.post(ShowKeyboardRunnable(it)) }

        binding?.emailInput?.setOnEditorActionListener(object: TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // A null or false value skips confirmation, yet the action is still reported as
                // handled.
                val enabled = viewModel.emailValid.value
                if (enabled == true) {
                    proceedToConfirm()
                }
                return true
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // True only when the deeplink argument is present and non-empty.
        viewModel.setEnteredFromDeeplink(!args.deeplink.isNullOrEmpty())


        binding?.viewModel = viewModel
        // This lets LiveData bound in the layout update with the view's lifecycle.
        binding?.lifecycleOwner = viewLifecycleOwner

        binding?.submitButton?.setOnClickListener {
            findNavController().navigateUp()
        }


        viewModel.emailValid.observe(viewLifecycleOwner, Observer { valid ->
            binding?.logoImage?.isEnabled = valid
        })

        binding?.clickHandler = View.OnClickListener {
            proceedToConfirm()
        }
    }

    private fun hideKeyboard() {
        binding?.root?.closeKeyboard()
    }

    private fun proceedToConfirm() {
        // Focus moves to the container so the email field loses focus before the keyboard is
        // closed.
        binding?.container?.requestFocus()
        hideKeyboard()

        val validEmail = viewModel.emailValid.value

        if (validEmail != true) {
            return
        }

        viewModel.onEmailGiven()
        // The state is set in the shared view model before navigating, so the confirmation screen
        // sees INPUT_CODE.
        viewModel.state.value = LoginState.INPUT_CODE
        findNavController().navigateSafe(R.id.loginConfirmEmailFragment)
    }
}
