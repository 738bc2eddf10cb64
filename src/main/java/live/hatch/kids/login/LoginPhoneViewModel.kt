/*
 * Runs a keypad-driven phone login in two steps: digits build a phone number, and then a
 * verification code. The step in use is chosen by the state LiveData, which moves through
 * INPUT_NUMBER_OR_EMAIL, INPUT_CODE, LOADING and VERIFIED. Pressing enter either requests an SMS
 * code for the formatted number or checks the typed code. A token from either route is passed to
 * doLoginSms, which authenticates through the profile repository. On a failure, state goes back to
 * a step chosen by the caller and the error is posted to errorMessage.
 */
package live.hatch.kids.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.errors.ApiError
import app.data.maps.NonNullLiveData
import app.analytics3.AnalyticsLogger
import app.imageload.SinchVerificationService
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import live.hatch.base.coroutine.awaitResult
import live.hatch.exceptions.VerificationFailedException
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.addSources
import live.hatch.kids.util.logUserEvent
import live.hatch.kids.util.removeLastChar
import live.hatch.service.IUserVerificationService
import org.koin.core.inject
import timber.log.Timber

class LoginPhoneViewModel : BaseViewModel() {
  private val verificationService: SinchVerificationService by inject()
  private val profileRepository: ProfileRepository by inject()
  private val analytics: AnalyticsLogger by inject()

  val state = NonNullLiveData(LoginState.INPUT_NUMBER_OR_EMAIL)
  val phoneCountryCode = MutableLiveData<String>()
  val phoneNumber: NonNullLiveData<String> = NonNullLiveData("")
  val verificationCode: NonNullLiveData<String> = NonNullLiveData("")
  val errorMessage = MutableLiveData<ApiError>()
  val verificationFailed: NonNullLiveData<Boolean> = NonNullLiveData(false)
  val phoneNumberInvalid: NonNullLiveData<Boolean> = NonNullLiveData(false)

  /**
   * The mediator recomputes on every keystroke and state change, so distinctUntilChanged lets
   * observers see only real flips of the enabled flag.
   */
  val canSubmit: LiveData<Boolean> = SubmitEnabledMediator(state, phoneNumber, verificationCode)
      .distinctUntilChanged()

  // True while the input that belongs to the current step is not blank.
  private class SubmitEnabledMediator(
      private val stateSource: LiveData<LoginState>,
      private val phoneSource: LiveData<String>,
      private val codeSource: LiveData<String>
  ) : MediatorLiveData<Boolean>(), Observer<Any?> {
    init {
      addSources(stateSource, phoneSource, codeSource, observer = this)
    }

    // The value is rebuilt from all three sources whichever one fired. For example, a code typed
    // while in LOADING still yields false.
    override fun onChanged(t: Any?) {
      value = when (stateSource.value) {
        LoginState.INPUT_NUMBER_OR_EMAIL -> !phoneSource.value.isNullOrBlank()

        LoginState.INPUT_CODE -> !codeSource.value.isNullOrBlank()

        else -> false
      }
    }
  }

  // "+", the country code, then the number without its leading zero; null while no country code is set.
  private class PhoneNumberJoiner(
      private val phoneCountrySource: LiveData<String>,
      private val phoneSource: LiveData<String>
  ) : MediatorLiveData<String>(), Observer<Any?> {
    init {
      addSources(phoneCountrySource, phoneSource, observer = this)
    }

    /**
     * Example: a country code of "44" and a number of " 07700 " give "+447700", because the number
     * is trimmed before one leading zero is removed.
     */
    override fun onChanged(t: Any?) {
      val phoneCountry = phoneCountrySource.value
      val phone = phoneSource.value

      value = phoneCountry?.let {
        "+$it${phone?.trim()?.removePrefix("0")}"
      }
    }
  }

  /**
   * sendCodeAsync sends this string to the verification service. doLoginSms builds its own string,
   * with no plus sign and no trimming.
   */
  val formattedPhone: LiveData<String> = PhoneNumberJoiner(phoneCountryCode, phoneNumber)

  /**
   * Returns only the country code of the own profile, or null when getOwnProfile returns null.
   */
  fun getProfilePhone(): String? {
    return profileRepository.getOwnProfile()?.countryCode
  }

  suspend fun loginWithManualCode(): EitherK<*> {
    analytics.logUserEvent("APP_GIVE_VERIFICATIONCODE")
    // While the code is being checked, the state is LOADING, so onDigitEntered and onBackspace
    // ignore key presses.
    state.value = LoginState.LOADING

    val verification = verificationService.checkPhoneNumber(verificationCode.value.trim())

    val result = awaitResult(verification)
    if (result == null || !result.hasData()) {
      state.value = LoginState.INPUT_CODE
      val error = result?.error
      // Walks the whole cause chain. A VerificationFailedException at any depth, for example
      // wrapped inside another exception, makes the error a RecoverableError.
      val recoverable = error != null &&
          generateSequence(error) { it.cause }.any { (it is VerificationFailedException) }
      val apiError = if (recoverable) {
        ApiError.RecoverableError(error!!)
      } else {
        ApiError.GenericError(error ?: Exception("no result"))
      }
      return EitherK(apiError, null)
    }

    // A successful check gives the intermediate token. If authentication then fails, state returns
    // to INPUT_CODE.
    return doLoginSms(result.value, previousState = LoginState.INPUT_CODE)
  }

  fun onBackspace() {
    // Edits whichever input belongs to the current step. In LOADING or VERIFIED it does nothing.
    when (state.value) {
      LoginState.INPUT_NUMBER_OR_EMAIL -> phoneNumber.value = phoneNumber.value.removeLastChar()

      LoginState.INPUT_CODE -> verificationCode.value = verificationCode.value.removeLastChar()
      else -> Unit
    }
  }

  fun onNumpadEnter() {
    viewModelScope.launch {
      val currentState = state.value
      val result = when (currentState) {
        LoginState.INPUT_NUMBER_OR_EMAIL -> {
          analytics.logUserEvent("APP_GIVE_PHONENUMBER")
          sendCodeAsync(currentState)
        }

        LoginState.INPUT_CODE -> loginWithManualCode()

        else -> EitherK.empty()
      }

      // Any error is published to errorMessage for the UI.
      if (result.error != null) {
        errorMessage.value = result.error
      } else {
        result.value
      }
    }
  }

  fun onDigitEntered(digit: Int) {
    // The digit is appended as its decimal text to the input of the current step, so 7 turns "12"
    // into "127".
    when (state.value) {
      LoginState.INPUT_NUMBER_OR_EMAIL -> phoneNumber.value = "${phoneNumber.value}$digit"

      LoginState.INPUT_CODE -> verificationCode.value = "${verificationCode.value}$digit"
      else -> Unit
    }
  }

  fun showPhoneEntry() {
    analytics.logUserEvent("APP_SHOW_PHONENUMBERENTRY")
  }

  fun sendCode(errorReturnToState: LoginState) {
    viewModelScope.launch {
      val result = sendCodeAsync(errorReturnToState)
      if (result.error != null) {
        errorMessage.value = result.error
      } else {
        result.value
      }
    }
  }

  suspend fun sendCodeAsync(errorReturnToState: LoginState): EitherK<*> {
    // An empty number returns at once, with no request and no change to state.
    if (phoneNumber.value.isEmpty()) return EitherK.empty()

    phoneNumberInvalid.value = false

    // State switches to INPUT_CODE before the request, so keys typed while it is pending go into
    // the verification code.
    state.value = LoginState.INPUT_CODE

    val newSinchVerification = verificationService.requestVerificationCode(formattedPhone.value,
        IUserVerificationService.VerificationMethod.SMS,
        false)

    val result = awaitResult(newSinchVerification)

    return if (result == null) EitherK(ApiError.GenericError(Exception("no result")), null) else {
      Timber.d("Sinch result: $result")

      if (!result.hasData()) {
        // This failure returns an empty result and leaves state at INPUT_CODE, so the code can
        // still be entered by hand through loginWithManualCode.
        if (result.error is VerificationFailedException) {
          EitherK.empty()
        } else {
          // Other failures go back to the step given by the caller.
          state.value = errorReturnToState
          return EitherK(ApiError.GenericError(result.error), null)
        }
      } else {
        // A value returned by the request is used straight away as the intermediate token, and no
        // code is typed.
        doLoginSms(result.value, errorReturnToState)
      }
    }
  }

  suspend fun doLoginSms(intermediateToken: String,
                         previousState: LoginState): EitherK<*> {
    // LOADING blocks keypad edits while authentication runs.
    state.value = LoginState.LOADING
    val authResult = profileRepository.authenticateWithPhone(
        "${phoneCountryCode.value}${phoneNumber.value.removePrefix("0")}",
        intermediateToken)

    if (authResult.error != null) {
      // On failure the caller's step is restored. On success the callback below sets VERIFIED.
      state.value = previousState
    }

    return authResult.doOnSuccess {
      state.value = LoginState.VERIFIED
    }
  }
}
