/*
 * Declares the contract for a signed-in session tied to one provider type, extending BaseScreen.
 * Session data comes through plain getters, changing state through rx Observables (ready, state,
 * email, username, profile, errors), and OkHttpClient refresh hooks sit beside them. Sign-in is
 * offered as an Observable.Transformer, alongside sign-out, provider linking and profile-creation
 * entry points; implementations decide any order of calls and any state they share.
 */
package app.auth.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import live.hatch.data.authentication.AuthenticationProviderType;
import live.hatch.data.authentication.ProviderAuthData;
import live.hatch.data.signin.SignOutReason;
import live.hatch.data.user.CreatedUserProfile;

import app.analytics3.BaseScreen;
import app.auth2.AuthenticationResponse;
import app.auth2.BaseAuthenticationRequest;
import app.auth2.ProviderAuthenticator;
import app.auth2.RefreshTokenAuthenticationResponse;
import app.data.Result2;
import app.runtime.AppRuntimeEnv;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.functions.Action0;

public interface AuthProviderSession extends BaseScreen
{
    /**
     * Two distinct codes, 10 for sign-in and 11 for sign-out; keeping them different lets code
     * that matches on a request code tell the two flows apart.
     */
    int SIGN_IN_REQUEST_CODE = 10;
    int SIGN_OUT_REQUEST_CODE = 11;

    /**
     * SOURCE retention means the compiler discards this marker, so it cannot be read by reflection
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SessionScope {}
    
    AuthenticationProviderType getProviderType();
    boolean isSignedIn();

    ProviderAuthData getProviderAuthData();
    AppRuntimeEnv getAppRuntimeEnv();
    Observable<?> observeReady();
    String getInstallationId();
    String getTempProfileId();
    String getAbGroups();
    Observable<?> observeState();
    ProviderAuthData getAuthData(String key);
    OkHttpClient refreshSession(OkHttpClient original);
    Observable<Result2<String>> observeEmail();
    Observable<Result2<String>> observeUsername();

    OkHttpClient ensureFreshSession(OkHttpClient original);
    void onAuthResult(AuthenticationProviderType providerType, ProviderAuthData authData, RefreshTokenAuthenticationResponse response);
    void signOut(boolean forceSignOut, SignOutReason signOutReason);
    void signOutLocal(boolean forceSignOut, SignOutReason reason);

    Observable<?> createUserProfile(final AuthenticationProviderType providerType1, final ProviderAuthData authData, CreatedUserProfile profile);

    /**
     * Returns a Transformer, so callers apply it with compose to a stream of
     * BaseAuthenticationRequest items; the flags, provider, auth data and client version are fixed
     * for that transformer.
     */
    Observable.Transformer<BaseAuthenticationRequest, AuthenticationResponse> createSignInTransformer(final boolean isFirstSignIn, final boolean isEnforcedSignIn, final AuthenticationProviderType providerType, final ProviderAuthData authData, final int clientVersion);

    void linkProvider(AuthenticationProviderType providerType, ProviderAuthenticator authenticator);
    Observable<Result2<AuthenticationResponse>> observeProfile();
    void addSignOutAction(final Action0 callback);
    String getGlesVersion();
    void clearSession();
    void setLoginStateSource(LoginStateSource source);
    Observable<Result2<Object>> observeErrors();
    Throwable mapError(final Throwable throwable);
    String getProfileId();
}
