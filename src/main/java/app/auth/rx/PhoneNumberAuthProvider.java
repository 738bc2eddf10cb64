/*
 * Provides phone-number sign-in by building one authentication request from stored session
 * identifiers and device data, then passing it through the session store's sign-in transformer.
 * Nothing is read until subscription, because requestAuth only builds the request inside
 * Observable.create. The remaining AuthRequester methods are fixed: authenticate always emits
 * true, and signOut does nothing and returns false.
 */
package app.auth.rx;

import android.content.Context;
import android.util.Log;

import live.hatch.data.authentication.AuthenticationProviderType;
import live.hatch.data.authentication.PhoneNumberAuthData;
import live.hatch.data.authentication.ProviderAuthData;
import live.hatch.data.signin.SignOutReason;

import app.analytics3.ResultHandler;
import app.auth.session.AuthProviderSession;
import app.auth.session.AuthRequester;
import app.auth2.AuthenticationResponse;
import app.auth2.BaseAuthenticationRequest;
import app.auth2.PhoneNumberAuthenticationRequest;
import app.runtime.AppRuntimeEnv;
import app.rx2.FeatureUtil;

import rx.Emitter;
import rx.Observable;

public class PhoneNumberAuthProvider implements AuthRequester {
    private final Context context;
    private final ResultHandler authRepository;
    private final AuthProviderSession sessionStore;
    private static final String TAG = "PhoneNumberAuthS";


    public PhoneNumberAuthProvider(Context context, AuthProviderSession sessionStore, ResultHandler authRepository) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.authRepository = authRepository;
    }

    @Override
    public Observable<AuthenticationResponse> requestAuth(String phoneNumber, String verificationId, boolean alternate) {
        Log.d(TAG, "Phone number authentication");
        // The lambda runs on each subscription, so identifiers are read at that moment, one
        // request is emitted and the stream completes. The last transformer argument is 11 when
        // alternate is true and 10 otherwise.
        return Observable.<BaseAuthenticationRequest>create((emitter) -> {
            String profileId = this.sessionStore.getProfileId();
            // Only whether a profile ID exists is logged, not its value.
            Log.d(TAG, "Using anonymous user ID: " + (profileId != null));
            String tempProfileId = this.sessionStore.getTempProfileId();
            String installationId = this.sessionStore.getInstallationId();
            Log.d(TAG, "Installation ID: " + installationId);

            String gles = FeatureUtil.getOpenGlEsVersion(this.context);
            Log.d(TAG, "GlEs version: " + gles);


            // This local named context is the runtime environment from the result handler, and
            // within the lambda it hides the Android Context field.
            AppRuntimeEnv context = this.authRepository.getCurrentAppRuntimeEnv();
            // The fourth constructor argument is always null for phone-number requests.
            PhoneNumberAuthenticationRequest request = new PhoneNumberAuthenticationRequest(context, phoneNumber, verificationId, null, profileId, tempProfileId, installationId, gles);
            emitter.onNext(request);
            emitter.onCompleted();
        }, Emitter.BackpressureMode.BUFFER).compose(this.sessionStore.createSignInTransformer(true, true, AuthenticationProviderType.PHONE_NUMBER_VERIFICATION, new PhoneNumberAuthData(), alternate?11:10));
    }

    @Override
    public Class<? extends ProviderAuthData> getAuthDataType() {
        return PhoneNumberAuthData.class;
    }

    @Override
    public Observable<Boolean> authenticate(ProviderAuthData providerAuthData) {
        // Emits a single true for any input, including null.
        return Observable.just(Boolean.TRUE);
    }

    @Override
    public boolean signOut(boolean flag, SignOutReason reason) {
        // Ignores both arguments and reports false.
        return false;
    }
}
