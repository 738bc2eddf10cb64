/*
 * Runs the phone-number login screen. It binds a LoginPhoneViewModel to the layout, forwards
 * numpad and keyboard input to it, and draws the title, description, error style and prefix label
 * from the view model's LiveData. Two MediatorLiveData subclasses merge state, verificationFailed
 * and phoneNumberInvalid, so each render sees all of their values together and nothing is drawn
 * until every source holds a value. Errors arrive through errorMessage, are sorted by handleError
 * and then cleared. A delayed copy of the state leaves the login graph once VERIFIED is reached.
 */
package live.hatch.kids.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.hbb20.CountryCodePicker
import com.sinch.verification.ServiceErrorException
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.hbb20.CCPCountry
import live.hatch.exceptions.VerificationFailedException
import live.hatch.kids.R
import live.hatch.kids.databinding.FragmentLoginPhoneBinding
import app.errors.ApiError
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.TelephonyUtil
import live.hatch.kids.util.addSourcesInternal
import live.hatch.kids.util.closeKeyboard
import live.hatch.kids.util.delay
import live.hatch.kids.widget.NumpadView

class LoginPhoneFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through ?. and does
     * nothing once the view is gone.
     */
    private var binding: FragmentLoginPhoneBinding? = null
    private lateinit var errorDisplay: ErrorDisplay

    private val phonePrefixes = arrayOf("+", "00")

    /**
     * Shared across the login navigation graph, so state and input outlive this fragment while the
     * graph is on the back stack.
     */
    private val viewModel: LoginPhoneViewModel by navGraphViewModels(R.id.nav_graph_login)

    private fun handleError(error: ApiError) {
        // Unwrap error to see if it is a VerificationFailedException
        if (error is ApiError.RecoverableError) {
            // Walks the cause chain until it finds a VerificationFailedException or runs out of
            // causes.
            var innerError: Throwable? = error.throwable
            while (innerError != null && innerError !is VerificationFailedException) {
                innerError = innerError.cause
            }
            // A non-null value here means the failure was found somewhere in the chain; flagging
            // it is enough and no dialog is shown.
            if (innerError != null) {
                viewModel.verificationFailed.value = true
                return
            }
        }
        // Only the outermost throwable is checked; a ServiceErrorException wrapped as a cause
        // falls through to the dialog.
        val serviceError = error.asThrowable() as? ServiceErrorException
        // A 400 from the service returns to number entry. There, phoneNumberInvalid set to true
        // switches the description to error_invalid_phone_number.
        if (serviceError != null && serviceError.statusCode == 400) {
            // Go back to number entry
            viewModel.state.value = LoginState.INPUT_NUMBER_OR_EMAIL
            viewModel.phoneNumberInvalid.value = true
        } else {
            // Any other error is shown by ErrorDisplay with no action on cancel.
            errorDisplay.displayActionError(error, null, ErrorDisplay.CANCEL_NO_ACTION)
        }
    }

    /**
     * Clears the failure flag before submitting, so the title and error style go back to normal
     * for the new attempt; used by the numpad OK key and both keyboard actions.
     */
    private fun resetVerification() {
        viewModel.verificationFailed.value = false
        viewModel.onNumpadEnter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = FragmentLoginPhoneBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // A LOADING state left over from before the pause is reset to number entry so the screen
        // can't stay stuck loading.
        if(viewModel.state.value == LoginState.LOADING) {
            viewModel.state.value = LoginState.INPUT_NUMBER_OR_EMAIL
        }
        viewModel.showPhoneEntry()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorDisplay = ErrorDisplay(this)

        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner

        // Posting null after handling consumes the error, so a new observer, for example after the
        // view is recreated, doesn't handle it again; the null check skips that cleared value.
        viewModel.errorMessage.observe(viewLifecycleOwner) { error ->
            if (error == null) return@observe
            handleError(error)
            viewModel.errorMessage.postValue(null)
        }

        // Without SIM information, fall back to the profile's country.
        val simState = TelephonyUtil(requireContext()).getSimCountry()
        // Without SIM country data the picker is set from the profile phone value, if the view
        // model returns one.
        if (simState.isNullOrEmpty()) viewModel.getProfilePhone()?.let {
            binding?.countryPicker?.setCountryForNameCode(it)
        }

        // Strip an international prefix and pick the country from the leading digits.
        binding?.setCountryFormatter { rawString ->
            var phoneString = rawString.filter { it in DIGITS_AND_PLUS }
            // tempString loses any international prefix; comparing it with phoneString later shows
            // whether one was there.
            var tempString = phoneString
            for (prefix in phonePrefixes) {
                tempString = tempString.removePrefix(prefix)
            }
            // Only runs when a prefix was actually removed and digits remain; a plain national
            // number comes back filtered but otherwise unchanged, and the picker keeps its
            // country.
            if (tempString.isNotEmpty() && tempString != phoneString) {
                val codeDigits = tempString.take(3)
                var country: CCPCountry? = null
                // Tries the one-, two- and then three-digit code in turn and keeps the shortest
                // match; for "0044…", "4" is tried before "44".
                for (i in 1..codeDigits.length) {
                    val countryCode = codeDigits.take(i)
                    country = CCPCountry.getCountryForCode(context, CountryCodePicker.Language.ENGLISH,
                        emptyList(), countryCode)
                    if (country != null) break
                }
                if (country != null) {
                    binding?.countryPicker?.setCountryForPhoneCode(country.phoneCode.toInt())
                    // The matched calling code is cut from the front, so only the national part
                    // stays in the field while the picker shows the code.
                    phoneString = tempString.removePrefix(country.phoneCode.toString())
                }
            }
            phoneString
        }

        binding?.countryPicker?.setTypeFace(ResourcesCompat.getFont(requireContext(), R.font.nexa_bold))
        binding?.countryPicker?.apply {
            // A code already held by the view model is kept; otherwise it is seeded from the
            // picker's current selection, and the listener below keeps the two in step afterwards.
            val existingCountryCode = viewModel.phoneCountryCode.value
            if (existingCountryCode.isNullOrBlank()) {
                viewModel.phoneCountryCode.value = this.selectedCountryCode
            }
            setOnCountryChangeListener {
                viewModel.phoneCountryCode.value = this.selectedCountryCode
            }
        }

        // Tapping the subtitle goes back to number entry.
        binding?.subtitleText?.setOnClickListener {
            viewModel.state.value = LoginState.INPUT_NUMBER_OR_EMAIL
        }
        // Tapping the title clears the failure flag and sends the code again, staying on code
        // entry.
        binding?.titleText?.setOnClickListener {
            viewModel.verificationFailed.value = false
            viewModel.sendCode(LoginState.INPUT_CODE)
        }
        LoadingStateLiveData(viewModel.state, viewModel.verificationFailed, viewModel.phoneNumberInvalid)
            .observe(viewLifecycleOwner, {
                // The binding's countryCode and phoneNumber variables receive the title and
                // description strings for each state.
                val (state, verificationFailed, phoneNumberInvalid) = it
                binding?.labelPrimary?.visibility = View.VISIBLE
                when (state) {
                    LoginState.INPUT_NUMBER_OR_EMAIL -> {
                        binding?.countryCode = getString(R.string.login_sms_title)
                        binding?.phoneNumber = if (phoneNumberInvalid) getString(R.string.error_invalid_phone_number)
                            else getString(R.string.login_sms_description)
                    }
                    LoginState.INPUT_CODE -> {
                        if (verificationFailed) {
                            binding?.countryCode = getString(R.string.verification_error)
                            binding?.phoneNumber = getString(R.string.login_verification_code_fail)
                        } else {
                            binding?.countryCode = getString(R.string.login_sms_verification_title)
                            binding?.phoneNumber =
                                getString(R.string.login_sms_verification_description)
                        }
                    }
                    else -> {
                        // Any other state clears only countryCode; phoneNumber keeps its last
                        // text.
                        binding?.countryCode = null
                    }
                }
            })


        // Emits a pair only after both flags have a value, then again on every change of either
        // flag.
        class ErrorLiveData(val verificationFailed: LiveData<Boolean>,
                            val phoneNumberInvalid: LiveData<Boolean>)
                                                        : MediatorLiveData<Pair<Boolean, Boolean>>(),
            Observer<Any?> {
            init {
                addSourcesInternal(arrayOf<LiveData<*>>(verificationFailed, phoneNumberInvalid), this)
            }

            override fun onChanged(t: Any?) {
                val data1 = verificationFailed.value ?: return
                val data2 = phoneNumberInvalid.value ?: return
                value = Pair(data1, data2)
            }
        }

        ErrorLiveData(viewModel.verificationFailed, viewModel.phoneNumberInvalid)
            .observe(viewLifecycleOwner) {
                val (verificationFailed, phoneNumberInvalid) = it
                binding?.errorLabel?.setTextAppearance(
                    when {
                        // Either flag switches the label to the error style; only when both are
                        // false is the blue style used.
                        verificationFailed -> R.style.BodyError
                        phoneNumberInvalid -> R.style.BodyError
                        else -> R.style.BodyBlue
                    }
                )
            }

        // The prefix label is only shown while entering the code
        Transformations.distinctUntilChanged(viewModel.state)
            .observe(viewLifecycleOwner) { state ->
                if (state == LoginState.INPUT_NUMBER_OR_EMAIL) viewModel.verificationFailed.postValue(
                    false
                )
                // The observer gets distinct states only, so setting the same state again doesn't
                // clear verificationFailed.
                binding?.prefixLabel?.visibility =
                    if (state != LoginState.INPUT_CODE) View.INVISIBLE else View.VISIBLE
            }

        // Acts on the state only after the configured delay; once it is VERIFIED, the back stack
        // is popped up to and including loginMainFragment, which leaves the whole login flow.
        viewModel.state.delay(
            resources.getInteger(R.integer.login_delay_auto_close_ms).toLong()
        ).observe(viewLifecycleOwner) { state ->
            if (state == LoginState.VERIFIED)
                findNavController().popBackStack(R.id.loginMainFragment, true)
        }

        // The button works as back: from number entry it leaves the screen, from code entry it
        // returns to number entry, and any other state ignores it.
        binding?.nextButton?.setOnClickListener {
            when (viewModel.state.value) {
                LoginState.INPUT_NUMBER_OR_EMAIL -> findNavController().navigateUp()
                LoginState.INPUT_CODE -> viewModel.state.value = LoginState.INPUT_NUMBER_OR_EMAIL
                else -> Unit
            }
        }

        viewModel.canSubmit
            .observe(viewLifecycleOwner) {
                // The numpad's OK key is enabled only while the view model says the input can be
                // submitted.
                binding?.numpad?.okEnabled = it
            }

        binding?.numpad?.addListener(object : NumpadView.SimpleKeyListener() {
            override fun onDigit(digit: Int) {
                viewModel.onDigitEntered(digit)
            }

            override fun onDelete() {
                viewModel.onBackspace()
            }

            override fun onOk() {
                resetVerification()
            }
        })

        // Either keyboard action closes the keyboard and submits; returning true marks the action
        // as handled.
        binding?.codeInput?.setOnEditorActionListener { v, actionId, event ->
            binding?.codeInput?.closeKeyboard()
            resetVerification()
            true
        }

        binding?.phoneInput?.setOnEditorActionListener { v, actionId, event ->
            binding?.phoneInput?.closeKeyboard()
            resetVerification()
            true
        }
    }

    /**
     * Like ErrorLiveData with the state added: if any source is still null, nothing is emitted, so
     * the render observer never gets a partial triple.
     */
    private class LoadingStateLiveData(
        val state: LiveData<LoginState>,
        val verificationFailed: LiveData<Boolean>,
        val phoneNumberInvalid: LiveData<Boolean>
    )
        : MediatorLiveData<Triple<LoginState, Boolean, Boolean>>(),
        Observer<Any?> {
        init {
            addSourcesInternal(
                arrayOf<LiveData<*>>(state, verificationFailed, phoneNumberInvalid),
                this
            )
        }

        override fun onChanged(t: Any?) {
            val data1 = state.value ?: return
            val data2 = verificationFailed.value ?: return
            val data3 = phoneNumberInvalid.value ?: return
            value = Triple(data1, data2, data3)
        }
    }


    companion object {
        /**
         * Characters kept by the country formatter; spaces, dashes and brackets are dropped before
         * prefix matching.
         */
        const val DIGITS_AND_PLUS = "+0123456789"
    }
}
