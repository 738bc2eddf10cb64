/*
 * Signs a user in by email through the auth session. signIn first waits for the session to be
 * ready. It then subscribes to a one-shot observable that builds an EmailTokenRequest from the
 * session's current IDs and the GLES version, and passes it through the session's sign-in
 * transformer. The call suspends until that chain finishes.
 */
package app.runtime2

import android.content.Context
import app.analytics3.ResultHandler
import app.auth.session.AuthProviderSession
import app.auth2.BaseAuthenticationRequest
import app.rx2.FeatureUtil
import live.hatch.base.coroutine.awaitObservable
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.data.authentication.PhoneNumberAuthData
import rx.Emitter
import rx.Observable

class EmailSignInRepository(
    private val context: Context,
    private val authenticationService: AuthProviderSession,
    private val runtimeEnvService: ResultHandler
) {
    suspend fun signIn(email: String) {
        // When no email is known yet, the chain switches to the session state stream instead;
        // take(1) then lets only the first emission of whichever stream through, so the request is
        // built once.
        authenticationService.observeEmail().switchMap {
            if (it == null) {
                authenticationService.observeState()
            } else {
                Observable.just(Unit)
            }
        }
        .take(1)
        .switchMap { createSignInObservable(email) }
        .awaitObservable()
    }

    /**
     * The request is built inside create, so the IDs are read at subscription time, not when this
     * method is called.
     */
    private fun createSignInObservable(email: String) = Observable.create<BaseAuthenticationRequest>({ emitter ->
        val profileId = authenticationService.profileId
        // Logs only whether a profile ID exists, not its value.
        timber.log.Timber.d("Using anonymous user ID: ${profileId != null}")

        val tempProfileId = authenticationService.tempProfileId
        val installationId = authenticationService.installationId
        timber.log.Timber.d("Installation ID: $installationId")

        val glesVersion = FeatureUtil.getOpenGlEsVersion(context)
        timber.log.Timber.d("GlEs version: $glesVersion")

        // Order is positional, and the email goes in as code.
        emitter.onNext(
            EmailTokenRequest(
                runtimeEnvService.currentAppRuntimeEnv,
                null,
                profileId,
                tempProfileId,
                installationId,
                glesVersion,
                email
            )
        )
        emitter.onCompleted()
    }, Emitter.BackpressureMode.BUFFER)
        .compose(
            authenticationService.createSignInTransformer(
                true,
                true,
                AuthenticationProviderType.EMAIL,
                PhoneNumberAuthData(),
                11
            )
        )
}
