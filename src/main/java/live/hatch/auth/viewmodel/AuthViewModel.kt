/*
 * Coordinates sign-in across several providers and exposes a loading flag to the UI. The owner
 * assigns authCallback and providers and routes resume and activity results here, while providers
 * report back through providerListener. An authenticated provider result is exchanged with the
 * authentication service in a coroutine. After that, loading is cleared and one of the callback's
 * methods runs on the main thread.
 */
package live.hatch.auth.viewmodel

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthListener
import app.auth.AuthManager
import app.auth.core.AuthProviderListener
import app.auth2.AuthenticationResponse
import app.auth2.BaseAuthenticationRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.hatch.auth.provider.AuthProvider
import live.hatch.base.coroutine.awaitObservable
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.ProviderAuthData
import live.hatch.exceptions.NoUserException
import rx.Observable
import timber.log.Timber

class AuthViewModel : ViewModel(), LifecycleObserver {

  private val mgr: AuthManager by lazy { AuthManager.getInstance() }

  /**
   * Starts as false so that selectProvider can act before any provider has run.
   */
  val loadingState: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

  var authCallback: AuthListener? = null
  /**
   * Empty until the owner assigns it, so resume and activity-result forwarding do nothing until
   * then.
   */
  var providers = mapOf<AuthenticationProviderType, AuthProvider>()

  val providerListener = object : AuthProviderListener {
    override fun onError(throwable: Throwable) {
      Timber.e(throwable, "onProviderError")
      loadingState.postValue(false)
      authCallback?.onAuthFailed(throwable)
    }

    override fun onCancelled() {
      loadingState.postValue(false)
      authCallback?.onAuthFinished()
    }

    override fun onAuthenticated(
      request: BaseAuthenticationRequest,
      type: AuthenticationProviderType,
      data: ProviderAuthData
    ) {
      authenticate(request, type, data)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    providers.values.forEach { it.onResume() }
  }

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    for (provider in providers.values) {
      // The first provider that claims the result wins, and later providers never see it.
      if (provider.handleActivityResult(requestCode, resultCode, data)) {
        break
      }
    }
  }

  fun selectProvider(provider: AuthenticationProviderType) {
    if (loadingState.value == false) {
      // Loading turns on only if the chosen provider reports a sign-in in progress; an
      // unregistered type leaves it false.
      loadingState.value = providers[provider]?.isInProgress() ?: false
    }
  }

  private fun authenticate(
    request: BaseAuthenticationRequest,
    type: AuthenticationProviderType,
    data: ProviderAuthData
  ) {
    viewModelScope.launch {
      val response = try {
        Observable.just(request)
          .compose(
            mgr.authenticationService.createSignInTransformer(
              true,
              false,
              type,
              data,
              10
            )
          )
          .awaitObservable()
      } catch (throwable: Exception) {
        // The exception becomes the response value, so the when block below branches on it instead
        // of the coroutine failing.
        throwable
      }

      loadingState.postValue(false)

      withContext(Dispatchers.Main) {
        // A NoUserException counts as a started sign-in rather than a failure; any other value
        // that is not a response goes to onAuthFailed.
        when (response) {
          is AuthenticationResponse -> authCallback?.onAuthSucceeded(response)
          is NoUserException -> authCallback?.onAuthStarted()
          else -> authCallback?.onAuthFailed(response as? Throwable)
        }
      }
    }
  }
}
