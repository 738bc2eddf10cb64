/*
 * Runs an email login flow: the user gives an email to request an authentication email, then types
 * a verification code one digit at a time. The state LiveData gates the keypad, so digits are
 * added, removed or submitted only while it is INPUT_CODE. Submitting sets LOADING and runs
 * authentication on the IO dispatcher, then moves to VERIFIED on success or back to INPUT_CODE
 * otherwise. Errors go to observable LiveData, and a deeplink flag is kept in the
 * SavedStateHandle.
 */
package live.hatch.kids.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsLogger
import app.data.maps.NonNullLiveData
import app.errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.kids.BaseViewModel
import live.hatch.kids.infra.EitherK
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.util.logUserEvent
import live.hatch.kids.util.removeLastChar
import org.koin.core.inject
import timber.log.Timber

class LoginEmailViewModel(private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    private val repository: ProfileRepository by inject()
    private val analytics: AnalyticsLogger by inject()

    val state: NonNullLiveData<LoginState> = NonNullLiveData(LoginState.INPUT_NUMBER_OR_EMAIL)
    val email: NonNullLiveData<String> = NonNullLiveData("")
    val code: NonNullLiveData<String> = NonNullLiveData("")

    val emailResult: MutableLiveData<ApiError> = MutableLiveData()
    val error: MutableLiveData<ApiError?> = MutableLiveData()
    val loading: NonNullLiveData<Boolean> = NonNullLiveData(false)

    // An email counts as valid once it is longer than five characters and contains "@"
    val emailValid: LiveData<Boolean> = email.map { it.length > 5 && it.contains("@") }


    fun logShowEmailEntry() {
        analytics.logUserEvent("APP_SHOW_EMAILENTRY")
    }

    fun deleteLastDigit() {
        when (state.value) {
            LoginState.INPUT_CODE -> code.postValue(code.value.removeLastChar())
            else -> Unit
        }
    }

    fun submitCode() {
        when (state.value) {
            // In any other state, such as LOADING after a submit, the tap does nothing.
            LoginState.INPUT_CODE -> tryCode()
            else -> EitherK.empty()
        }
    }

    fun appendDigit(i: Int) {
        when (state.value) {
            LoginState.INPUT_CODE -> code.postValue("${code.value}$i")
            else -> Unit
        }
    }

    suspend fun sendEmail() {
        val res = repository.sendAuthenticationEmail(email.value)
        res.sendError(emailResult)
    }

    /**
     * Sending runs in viewModelScope, so it is cancelled if the ViewModel is cleared before the
     * request finishes.
     */
    fun sendEmailInBackground() {
        viewModelScope.launch {
            sendEmail()
        }
    }

    fun setEnteredFromDeeplink(entered: Boolean) {
        savedStateHandle.set(ENTERED_FROM_DEEPLINK, entered)
    }

    fun tryCode() {
        viewModelScope.launch {
            val result = tryCodeAsync()
            // A successful value needs no handling here, because tryCodeAsync has already posted
            // VERIFIED.
            if (result.error != null) {
                error.postValue(result.error)
            } else {
                result.value
            }
        }
    }

    suspend fun tryCodeAsync(): EitherK<Any> {
        analytics.logUserEvent("APP_GIVE_VERIFICATIONCODE")
        state.postValue(LoginState.LOADING)
        val value = code.value
        // A blank code never reaches the repository and puts the user straight back on the keypad.
        return if (value.isNullOrBlank()) {
            Timber.d("No code, do nothing (?)")
            state.postValue(LoginState.INPUT_CODE)
            EitherK.empty()
        } else {
            val result = withContext(Dispatchers.IO) {
                repository.authenticateWithEmail(value)
            }
            val checkedResult = result.doOnSuccess {
                state.postValue(LoginState.VERIFIED)
            }
            // Any failed attempt returns to INPUT_CODE, so the user can edit the code and submit
            // again.
            if (checkedResult.error != null) state.postValue(LoginState.INPUT_CODE)
            result
        }
    }

    fun isEnteredFromDeeplink(): Boolean {
        // Falls back to false when the flag was never set, for example on a normal launch.
        return savedStateHandle[ENTERED_FROM_DEEPLINK] ?: false
    }

    fun onEmailGiven() {
        // The email request is only launched here, so the analytics event is logged without
        // waiting for it.
        sendEmailInBackground()
        analytics.logUserEvent("APP_GIVE_EMAIL")
    }

    companion object {
        const val CODE_LENGTH = 5
        const val ENTERED_FROM_DEEPLINK = "entered-from-deeplink"
    }
}
