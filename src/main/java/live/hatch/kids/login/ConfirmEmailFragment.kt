/*
 * Runs the email-code step of login, sharing a LoginEmailViewModel scoped to the login navigation
 * graph. Numpad digits and deletes edit the view model's code, and the OK key or the editor action
 * submits it. Errors from the view model go through ErrorDisplay, except authentication failures.
 * Its state is observed after a resource-configured delay and triggers navigation once it reaches
 * VERIFIED. The binding exists only between onCreateView and onDestroyView, so every use of it is
 * null-safe.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import live.hatch.kids.databinding.FragmentLoginEmailCodeBinding
import app.errors.ApiError
import live.hatch.exceptions.AuthenticationFailedException
import live.hatch.kids.R
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.delay
import live.hatch.kids.widget.NumpadView

class ConfirmEmailFragment : Fragment() {
    private val viewModel by navGraphViewModels<LoginEmailViewModel>(R.id.nav_graph_login)
    private lateinit var errorDisplay: ErrorDisplay
    private var binding: FragmentLoginEmailCodeBinding? = null

    /**
     * Walks the throwable and its cause chain, but only for a recoverable error. If it finds an
     * AuthenticationFailedException, it sets loading to true and shows nothing. Any other error,
     * including every non-recoverable one, goes to displayActionError with no action.
     */
    private fun handleLoginResult(result: ApiError) {
        if (result is ApiError.RecoverableError) {
            var error: Throwable? = result.throwable
            while (error != null) {
                if (error is AuthenticationFailedException) {
                    viewModel.loading.value = true
                    return
                }

                error = error.cause
            }
        }

        errorDisplay.displayActionError(
            result,
            null,
            ErrorDisplay.CANCEL_NO_ACTION
        )
    }

    /**
     * Outside a deeplink entry, it first tries to pop up to and including loginMainFragment. If
     * that destination is not on the back stack, or the screen was entered from a deeplink, it
     * pops back to roomsFragment and keeps it.
     */
    private fun navigateNext() {
        if (!viewModel.isEnteredFromDeeplink()) {
            val controller = findNavController()

            if (controller.popBackStack(R.id.loginMainFragment, true)) {
                return
            }
        }

        val controller = findNavController()
        controller.popBackStack(R.id.roomsFragment, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = FragmentLoginEmailCodeBinding.inflate(
        inflater,
        container,
        false
    ).also { binding = it }.root

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding on to the destroyed view
        // hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val errorDisplay = ErrorDisplay(this)
        this.errorDisplay = errorDisplay
        errorDisplay.displayContentErrors(
            errors = viewModel.emailResult,
            retry = { viewModel.sendEmail() },
            cancel = { findNavController().navigateUp() }
        )

        viewModel.error.observe(viewLifecycleOwner,
            Observer { result: ApiError? ->
                if (result != null) {
                    handleLoginResult(result)
                    // Clearing the value after handling it means a re-attached observer does not
                    // show the same error again.
                    viewModel.error.postValue(null)
                }
            })

        binding?.setViewModel(viewModel)
        binding?.setLifecycleOwner(viewLifecycleOwner)

        binding?.nextButton?.setOnClickListener { navigateNext() }

        // The editor action resets loading to false and then calls tryCode, while the numpad OK
        // key calls submitCode instead.
        binding?.codeInput?.setOnEditorActionListener { _, _, _ ->
            viewModel.loading.value = false
            viewModel.tryCode()
            // Returning true consumes the editor action.
            true
        }

        // The numpad OK key is enabled only while the entered code is non-empty.
        viewModel.code.observe(viewLifecycleOwner,
            Observer { str: String ->
                binding?.numpad?.okEnabled = str.isNotEmpty()
            })

        binding?.numpad?.addListener(object : NumpadView.SimpleKeyListener() {
            override fun onOk() {
                viewModel.loading.value = false
                viewModel.submitCode()
            }

            override fun onDigit(digit: Int) {
                viewModel.appendDigit(digit)
            }

            override fun onDelete() {
                viewModel.deleteLastDigit()
            }
        })

        // The state is delayed by login_delay_auto_close_ms, so a VERIFIED state leads to
        // navigateNext only after that pause.
        viewModel.state.delay(requireContext().resources.getInteger(R.integer.login_delay_auto_close_ms).toLong()).observe(
            viewLifecycleOwner,
            Observer { loginState ->
                if (loginState == LoginState.VERIFIED) {
                    navigateNext()
                }
            }
        )

        binding?.setBackClickListener {
            findNavController().navigateUp()
        }

        binding?.setNextClickListener {
            viewModel.sendEmailInBackground()
        }
    }
}
