/*
 * Maintains the sign-in session: tokens, provider and provider data go in one SharedPreferences
 * store, the anonymous profile ID and anonymous-allowed flag in another, and the current
 * credentials are published through a BehaviorSubject that observers and the HTTP interceptor
 * read. Refresh, anonymous and provider sign-ins run through createAuthTransformer, which sends
 * requests with AuthApi, retries via AuthRetryOnError and stores each reply in onAuthResult.
 * observeProfile and observeState each collapse concurrent callers onto one in-flight observable
 * guarded by refreshLock. AuthInterceptor adds the bearer token, blocking on a refresh when the
 * token is missing, expired or rejected. Sign-out either defers to the linked provider or clears
 * everything locally.
 */
package live.hatch.service.impl.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.CookieManager;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import live.hatch.data.authentication.AnonymousAuthData;
import live.hatch.data.authentication.AuthenticationProviderType;
import live.hatch.data.authentication.ProviderAuthData;
import live.hatch.data.signin.SignOutReason;
import live.hatch.data.user.CreatedUserProfile;
import live.hatch.data.user.OwnProfile;
import live.hatch.exceptions.AuthenticationException;
import live.hatch.exceptions.AuthenticationFailedException;
import live.hatch.exceptions.LinkedToAnotherProfileException;
import live.hatch.exceptions.NoUserException;
import live.hatch.exceptions.NotSignedInException;

import app.network.api.AuthApi;
import app.backup.GlobalBackupAgent;
import app.data.Result2;
import app.auth2.AnonymousAuthenticationRequest;
import app.auth2.AuthenticationResponse;
import app.auth2.BaseAuthenticationRequest;
import app.auth2.AuthenticationError;
import app.auth2.ProviderAuthenticator;
import app.auth2.RefreshTokenAuthenticationRequest;
import app.auth2.RefreshTokenAuthenticationResponse;
import app.runtime.AppRuntimeEnv;
import app.analytics3.ActivityHost;
import app.analytics3.ResultHandler;
import app.analytics3.SchedulerProvider;
import app.analytics3.ServiceProvider;
import app.analytics3.TitleProvider;
import app.imageload.LifecycleDelegate;
import app.auth.rx.AccountIdMapper;
import app.auth.rx.AccountResponseCheck;
import app.auth.rx.AuthNoLongerValidHandler;
import app.auth.rx.AuthRequestLogger;
import app.auth.rx.AuthResponseLogger;
import app.auth.rx.AuthResultToSessionMapper;
import app.auth.rx.AuthRetryOnError;
import app.auth.rx.BooleanNegator;
import app.auth.rx.EmptyLongMapper;
import app.auth.rx.EmptyLongMapperAlt;
import app.auth.rx.ErrorToNullTransformer;
import app.auth.rx.ProfileTokenLogger;
import app.auth.rx.ResponseCast;
import app.auth.rx.ResponseNotificationLogger;
import app.auth.rx.SignOutLogger;
import app.auth.rx.TokenResultLogger;
import app.auth.rx.TokenReturnedLogger;
import app.auth.rx.TokenValidityFilter;
import app.auth.session.AuthProviderSession;
import app.auth.session.LoginStateSource;
import app.rx2.AbTestGroups;
import app.rx2.FeatureUtil;
import app.rx2.NetworkUtil;
import app.rx2.ExceptionUtil;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The inherited delegate ties the startup provider check, server logouts and profile refreshes to
 * its lifecycle.
 */
public class AuthenticationService extends LifecycleDelegate implements AuthProviderSession {

    public static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String TAG = "AuthenticationService";
    /**
     * Main store: auth token, refresh token, provider, provider data, in-use flag, signed-in flag
     * and temp profile ID; clearAllAuthData wipes all of it at once.
     */
    private static final String PREFS_NAME = "authentication_store";
    private static final String TOKEN_KEY = "authentication_token";
    private static final String PROVIDER_KEY = "authentication_provider";
    private static final String PROVIDER_AUTH_DATA_KEY = "authentication_provider_auth_data";
    private static final String REFRESH_TOKEN_KEY = "refresh_token";
    /**
     * Set just before a refresh request is built and reset to false when storeRefreshToken saves a
     * new refresh token; it is only read for logging.
     */
    private static final String REFRESH_TOKEN_IN_USE_KEY = "refresh_token_in_use";
    private static final String SIGNED_IN_KEY = "signed_in";
    private static final String TEMP_USER_ID_KEY = "temp_user_id";
    /**
     * Separate store for the anonymous profile ID and the anonymous-allowed flag; clearAuthState
     * and clearAllAuthData leave it alone, so the profile ID survives sign-out.
     */
    public static final String ANONYMOUS_STORE_NAME = "anonymous_user_store";
    private static final String ANONYMOUS_USER_ID_KEY = "anonymous_user_id";
    private static final String ANONYMOUS_ALLOW_KEY = "anonymous_user_allow";
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final int HTTP_CONFLICT = 409;
    private static final int HTTP_NOT_FOUND = 404;
    private static final int HTTP_SESSION_EXPIRED = 440;
    private static final int MAX_RETRIES_SHORT = 3;
    private static final int MAX_RETRIES_LONG = 60;
    /**
     * Wait before each retry that retryOnError schedules, timed on the compute scheduler.
     */
    private static final long RETRY_DELAY_MS = 1000L;
    private final SharedPreferences prefs;
    private final SharedPreferences anonymousPrefs;
    private final AuthApi api;
    private final Context context;
    private final Action2<Boolean, SignOutReason> signOutCallback;
    /**
     * Guards reads and writes of subject so getCurrentAuthToken sees a consistent last value.
     */
    private final Object stateLock = new Object();
    /**
     * Gets one signal for each reply to a signInAction 11 request; observeErrors merges it in.
     */
    private final PublishSubject<Result2<Object>> authEvents;
    /**
     * Serializes onNext calls on authEvents, since an Rx subject must not be fed from two threads
     * at once.
     */
    private final Object eventLock = new Object();
    private final Observable<Result2<String>> authStateUpdates;
    /**
     * Authenticators registered by linkProvider, keyed by type and guarded by providersLock; a
     * type with no entry makes signOut fall back to signOutLocal and getAuthData return null.
     */
    private final Map<AuthenticationProviderType, ProviderAuthenticator> providers;
    private final Object providersLock = new Object();
    private final Interceptor authInterceptor = new AuthInterceptor();
    /**
     * Shared result of the refresh in flight, non-null only while one runs; refreshLock guards it
     * together with cachedAuth and anonymousSignIn.
     */
    private Observable<Result2<AuthenticationResponse>> refreshObservable = null;
    private Observable<AuthenticationResponse> anonymousSignIn = null;
    /**
     * Last refresh error that was not an AuthenticationException; observeProfile hands it back
     * instead of refreshing until resetAuthState clears it.
     */
    private Result2<AuthenticationResponse> cachedAuth = null;
    private final Object refreshLock = new Object();
    private final Gson gson;
    private final String glesVersion;
    private final Collection<Action0> signOutActions = new ArrayList(2);
    /**
     * When set, each sign-in reply also waits on its observeLoggedIn before being passed on,
     * unless hasBeenPaused is true.
     */
    private LoginStateSource authCallback = null;
    private final ResultHandler deviceInfoProvider;
    private final Object tempProfileLock = new Object();
    private final TitleProvider installationIds;
    private final SchedulerProvider schedulers;
    /**
     * Holds the last credentials wrapped in Result2; being a BehaviorSubject it replays that value
     * to late subscribers, including authStateUpdates, which is built after the constructor's
     * first emission.
     */
    private final BehaviorSubject<Result2<AuthenticationResponse>> subject;

    public AuthenticationService(Context context, ServiceProvider serviceProvider, ActivityHost activityHost, TitleProvider installationIds, ResultHandler deviceInfoProvider, SchedulerProvider schedulers, Action2<Boolean, SignOutReason> signOutCallback) {
        String token = null;
        this.subject = BehaviorSubject.create();
        this.authEvents = PublishSubject.create();
        this.providers = new HashMap(3);
        Log.d(TAG, "Auth service created", new Exception("from here"));
        this.context = context;
        this.installationIds = installationIds;
        this.deviceInfoProvider = deviceInfoProvider;
        this.schedulers = schedulers;
        this.signOutCallback = signOutCallback;
        this.gson = serviceProvider.getGson();
        this.glesVersion = FeatureUtil.getOpenGlEsVersion(context);
        // ensureFreshSession returns its argument unchanged, so createResponse receives exactly
        // what getIoScheduler returned.
        this.api = serviceProvider.createResponse(ensureFreshSession(serviceProvider.getIoScheduler())).create(AuthApi.class);
        this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
        this.anonymousPrefs = context.getSharedPreferences(ANONYMOUS_STORE_NAME, 0);
        // A stored token is trusted only while the signed-in flag is set; otherwise leftover
        // tokens are wiped, which also emits a response with a null token.
        if (isSignedIn()) {
            token = getStoredAuthToken();
        } else {
            clearAuthState();
        }
        if (token != null) {
            // Seeds subject with the stored token so getCurrentAuthToken and the interceptor can
            // use it before any refresh has run.
            emitAuthState(new AuthenticationResponse(token, false));
        }
        // Each credential result is mapped through AccountIdMapper; because subject replays, the
        // value seeded above still reaches this stream.
        this.authStateUpdates = this.subject.compose(Result2.mapValues(AccountIdMapper.INSTANCE));
        this.authStateUpdates.subscribe(ProfileTokenLogger.INSTANCE);
        // Once the first activity is available, let the stored provider check that its sign-in is still valid
        this.delegate.bindObservable(activityHost.observeActivity(false).take(1).switchMap(new Func1<Activity, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Activity activity) {
                // An unlinked provider or missing provider data ends in Observable.never, so the
                // startup check stays silent.
                AuthenticationProviderType providerType = AuthenticationService.this.getProviderType();
                ProviderAuthenticator provider;
                synchronized (AuthenticationService.this.providersLock) {
                    provider = AuthenticationService.this.providers.get(providerType);
                }
                if (provider != null) {
                    ProviderAuthData providerAuthData = AuthenticationService.this.getProviderAuthData();
                    if (providerAuthData != null) {
                        // Results that pass BooleanNegator's filter go on to
                        // AuthNoLongerValidHandler on the IO scheduler.
                        return provider.authenticate(providerAuthData).filter(BooleanNegator.INSTANCE);
                    }
                }
                return Observable.never();
            }
        }).observeOn(schedulers.getIoScheduler()), new AuthNoLongerValidHandler(this));
    }

    public void markRefreshTokenInUse() {
        this.prefs.edit().putBoolean(REFRESH_TOKEN_IN_USE_KEY, true).apply();
    }

    @Override
    public Observable<Result2<String>> observeUsername() {
        // Logs each update, then lets through only those TokenValidityFilter accepts;
        // observeErrors merges this stream.
        return this.authStateUpdates.doOnNext(TokenResultLogger.INSTANCE).filter(TokenValidityFilter.INSTANCE);
    }

    /**
     * A null refresh token removes the stored token, provider and provider data instead of leaving
     * stale ones. Otherwise all four keys are written in one apply with the in-use flag reset, so
     * provider and data match the token they came with.
     */
    private void storeRefreshToken(AuthenticationProviderType provider, ProviderAuthData providerAuthData, String refreshToken) {
        if (refreshToken == null) {
            clearRefreshToken();
            return;
        }
        Log.d(TAG, "Set new refresh token");
        this.prefs.edit().putString(REFRESH_TOKEN_KEY, refreshToken).putInt(PROVIDER_KEY, provider.getIntValue()).putString(PROVIDER_AUTH_DATA_KEY, this.gson.toJson(providerAuthData)).putBoolean(REFRESH_TOKEN_IN_USE_KEY, false).apply();
    }

    /**
     * The flag decides whether the constructor trusts the stored token and whether failures cause
     * a service sign-out.
     */
    private void setSignedIn(boolean signedIn) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putBoolean(SIGNED_IN_KEY, signedIn);
        editor.apply();
    }

    /**
     * A null token removes the key, as SharedPreferences treats putString with null as a removal.
     */
    private void storeAuthToken(String token) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(TOKEN_KEY, token);
        editor.apply();
    }

    /**
     * Leaves both the temp profile ID and the anonymous profile ID in place; signOutLocal drops
     * the temp ID itself before calling this, and retryOnError calls it when no provider is
     * stored.
     */
    private void signOutWithoutIdReset(boolean inBackground, SignOutReason reason) {
        Log.d(TAG, "Sign out without ID reset");
        clearAuthState();
        clearCookies();
        notifySignOut(inBackground, reason);
    }

    /**
     * True for anything except a 401 or 409 reply or a NoUserException after unwrapping; the wider
     * network auth check is off because false is passed as the flag.
     */
    private boolean isUnexpectedError(Throwable e) {
        return (isAuthError(e, false) || (ExceptionUtil.unwrapRuntime(e) instanceof NoUserException)) ? false : true;
    }

    /**
     * 401 and 409 always count; with the flag set, anything NetworkUtil.isAuthError accepts counts
     * too. retryOnError passes its retryNetworkErrors value as this flag.
     */
    private boolean isAuthError(Throwable e, boolean isAnonymousRetry) {
        return NetworkUtil.hasHttpCode(e, HTTP_UNAUTHORIZED) || NetworkUtil.hasHttpCode(e, HTTP_CONFLICT) || (isAnonymousRetry && NetworkUtil.isAuthError(e));
    }

    /**
     * Static so it runs without an instance; it empties the whole main store, temp profile ID
     * included, and all WebView cookies, but not the anonymous store or any live service's
     * subject.
     */
    public static void clearAllAuthData(Context context) {
        context.getSharedPreferences(PREFS_NAME, 0).edit().clear().apply();
        CookieManager.getInstance().removeAllCookies(null);
    }

    /**
     * The provider and its data go with the token, so getProviderType returns null afterwards and
     * getStoredProviderType falls back to phone number verification.
     */
    private void clearRefreshToken() {
        Log.d("DocomoTest", "Clear refresh token");
        this.prefs.edit().remove(REFRESH_TOKEN_KEY).remove(PROVIDER_KEY).remove(PROVIDER_AUTH_DATA_KEY).remove(REFRESH_TOKEN_IN_USE_KEY).apply();
    }

    private void clearAuthState() {
        // The refresh and auth tokens are cleared under tempProfileLock, the same lock
        // signOutLocal and getTempProfileId use.
        synchronized (this.tempProfileLock) {
            clearRefreshToken();
            storeAuthToken(null);
        }
        // Emitting a null-token response also drops any in-flight refresh and cached error, so the
        // next observeProfile starts a fresh refresh.
        resetAuthState(new AuthenticationResponse(null, false));
        setSignedIn(false);
    }

    /**
     * Sends one sign-in request and repeats it as AuthRetryOnError decides, with a failure counter
     * shared by every request through the same transformer. Action 11 posts through requestToken
     * with the current bearer token and signals authEvents on each reply; any other action uses
     * refreshToken without a token. Each reply sets the signed-in flag before onAuthResult stores
     * it.
     */
    private Observable<RefreshTokenAuthenticationResponse> executeRequest(BaseAuthenticationRequest request, final AtomicInteger numberOfFailures, final boolean isAnonymousRetry, boolean retryNetworkErrors, int signInAction) {
        Observable<RefreshTokenAuthenticationResponse> observable;
        if (signInAction == 11) {
            // Authenticated request made on behalf of the current session; announce it to event listeners
            observable = this.api.requestToken(request, toBearerToken(getCurrentAuthToken())).doOnNext(new Action1<RefreshTokenAuthenticationResponse>() {
                @Override
                public void call(RefreshTokenAuthenticationResponse refreshTokenResponse) {
                    synchronized (AuthenticationService.this.eventLock) {
                        AuthenticationService.this.authEvents.onNext(new Result2(new Object(), true));
                    }
                }
            });
        } else {
            observable = this.api.refreshToken(request);
        }
        return observable.doOnNext(new Action1<RefreshTokenAuthenticationResponse>() {
            @Override
            public void call(RefreshTokenAuthenticationResponse refreshTokenResponse) {
                AuthenticationService.this.setSignedIn(true);
            }
        }).retryWhen(new AuthRetryOnError(this, isAnonymousRetry, numberOfFailures, retryNetworkErrors), this.schedulers.getComputeScheduler());
    }

    /**
     * Builds the refresh request lazily at subscription, so the stored refresh token and IDs are
     * read when the refresh really starts. A missing refresh token is signalled as a null item,
     * not an error, and the switchMap below decides between anonymous sign-in and failure.
     */
    private Observable<AuthenticationResponse> refreshWithRefreshToken() {
        Log.d(TAG, "Refresh authentication", new Exception("from here"));
        return Observable.create(new Action1<Emitter<RefreshTokenAuthenticationRequest>>() {
            @Override
            public void call(Emitter<RefreshTokenAuthenticationRequest> emitter) {
                String refreshToken = AuthenticationService.this.getRefreshToken();
                if (refreshToken == null) {
                    Log.d(AuthenticationService.TAG, "No refresh token");
                    // RxJava 1 accepts null items; here null means there is no refresh token.
                    emitter.onNext(null);
                    emitter.onCompleted();
                    return;
                }
                String profileId = AuthenticationService.this.getProfileId();
                Log.d(AuthenticationService.TAG, "Using anonymous user ID: " + (profileId != null));
                String tempProfileId = AuthenticationService.this.getTempProfileId();
                String installationId = AuthenticationService.this.getInstallationId();
                Log.d(AuthenticationService.TAG, "Installation ID: " + installationId);
                Log.d(AuthenticationService.TAG, "GlEs version: " + AuthenticationService.this.glesVersion);
                AppRuntimeEnv device = AuthenticationService.this.deviceInfoProvider.getCurrentAppRuntimeEnv();
                Log.d(AuthenticationService.TAG, "Use refresh token, current token being refreshed: " + AuthenticationService.this.isRefreshTokenInUse());
                // Marked before sending; a reply carrying a new refresh token resets the flag in
                // storeRefreshToken.
                AuthenticationService.this.markRefreshTokenInUse();
                emitter.onNext(new RefreshTokenAuthenticationRequest(device, refreshToken, profileId, tempProfileId, installationId, AuthenticationService.this.glesVersion));
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).switchMap(new Func1<RefreshTokenAuthenticationRequest, Observable<AuthenticationResponse>>() {
            @Override
            public Observable<AuthenticationResponse> call(RefreshTokenAuthenticationRequest request) {
                Observable<AuthenticationResponse> observeState;
                if (request == null) {
                    // With anonymous sign-in allowed, a missing refresh token joins or starts the
                    // shared anonymous sign-in instead of failing.
                    if (AuthenticationService.this.isAnonymousAllowed()) {
                        observeState = AuthenticationService.this.observeState();
                    } else {
                        if (AuthenticationService.this.isSignedIn()) {
                            AuthenticationService.this.signOut(false, SignOutReason.SERVICE);
                        }
                        observeState = Observable.error(new NotSignedInException("not signed in (auth refresh)"));
                    }
                    return observeState;
                }
                // The reply is stored against the same provider and data, so a later refresh can
                // repeat it; action 10 selects the plain refreshToken call.
                AuthenticationProviderType providerType = AuthenticationService.this.getStoredProviderType();
                ProviderAuthData providerAuthData = AuthenticationService.this.getProviderAuthData();
                return Observable.just(request).compose(AuthenticationService.this.createSignInTransformer(false, false, providerType, providerAuthData, 10));
            }
        });
    }

    /**
     * Reads the token from the store rather than from subject, so it has to run before
     * clearAuthState erases it; the logout reply is only logged.
     */
    private void executeSignOut() {
        Log.d(TAG, "Execute sign out");
        String authToken = getStoredAuthToken();
        if (authToken == null) {
            Log.d(TAG, "Cannot execute sign out - no token");
        } else {
            this.delegate.bindObservable(this.api.logout(toBearerToken(authToken)).subscribeOn(this.schedulers.getComputeScheduler()), SignOutLogger.INSTANCE);
        }
    }

    private String toBearerToken(String authToken) {
        return "bearer " + authToken;
    }

    /**
     * Reads the in-memory state, which can differ from the stored token; no value yet or a result
     * without a value gives null.
     */
    private String getCurrentAuthToken() {
        synchronized (this.stateLock) {
            if (this.subject.hasValue()) {
                AuthenticationResponse value = this.subject.getValue().getValue();
                if (value != null) {
                    String token = value.getToken();
                    return token;
                }
            }
            return null;
        }
    }

    private AuthenticationProviderType getStoredProviderType() {
        return AuthenticationProviderType.from(this.prefs.getInt(PROVIDER_KEY, AuthenticationProviderType.PHONE_NUMBER_VERIFICATION.getIntValue()));
    }

    private String getRefreshToken() {
        return this.prefs.getString(REFRESH_TOKEN_KEY, null);
    }

    private String getStoredAuthToken() {
        return this.prefs.getString(TOKEN_KEY, null);
    }

    /**
     * Applies the reply's A/B groups, stores the token only when present, but always overwrites
     * the anonymous profile ID, even with null. Example: stored ID "a" and a reply without one
     * leaves the ID null and tells the backup agent; a reply repeating "a" writes it again without
     * notifying.
     */
    private void handleAuthResult(AuthenticationResponse response) {
        if (response != null) {
            AbTestGroups.applyGroups(this.context, response.getAbGroup());
            if (response.getToken() != null) {
                Log.d(TAG, "Authentication successful");
                storeAuthToken(response.getToken());
            }
            String previousAnonId = getProfileId();
            String anonId = response.getProfileId();
            storeAnonymousUserId(anonId);
            Log.d(TAG, "Set anonymous user ID: " + (anonId != null));
            if (!Objects.equals(previousAnonId, anonId)) {
                GlobalBackupAgent.notifyDataChanged(this.context.getPackageName());
            }
        }
    }

    /**
     * Unchecked cast of the shared ErrorToNullTransformer to the reply type createUserProfile
     * composes it with.
     */
    private static Observable.Transformer<RefreshTokenAuthenticationResponse, RefreshTokenAuthenticationResponse> authRetryTransformer() {
        return (Observable.Transformer) ErrorToNullTransformer.INSTANCE;
    }

    private boolean isAnonymousAllowed() {
        return this.anonymousPrefs.getBoolean(ANONYMOUS_ALLOW_KEY, false);
    }

    private boolean isNotFoundError(Throwable error) {
        return NetworkUtil.hasHttpCode(error, HTTP_NOT_FOUND);
    }

    private boolean isSessionExpired(Throwable error) {
        return NetworkUtil.hasHttpCode(error, HTTP_SESSION_EXPIRED);
    }

    private boolean isRefreshTokenInUse() {
        return this.prefs.getBoolean(REFRESH_TOKEN_IN_USE_KEY, false);
    }

    /**
     * Every write to subject goes through here, under stateLock, wrapped in a Result2.
     */
    private void emitAuthState(AuthenticationResponse credentials) {
        synchronized (this.stateLock) {
            this.subject.onNext(new Result2(credentials, true));
        }
    }

    private void notifySignOut(boolean inBackground, SignOutReason reason) {
        this.signOutCallback.call(Boolean.valueOf(inBackground), reason);
    }

    /**
     * Clearing refreshObservable and cachedAuth before emitting makes observeProfile start a new
     * refresh rather than replay an old error or join an old request.
     */
    private void resetAuthState(AuthenticationResponse credentials) {
        synchronized (this.refreshLock) {
            this.refreshObservable = null;
            this.cachedAuth = null;
        }
        emitAuthState(credentials);
    }

    /**
     * Removes every WebView cookie asynchronously; no completion callback is given.
     */
    private static void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    private void clearTempUserId() {
        Log.d(TAG, "Resetting temp profile ID");
        this.prefs.edit().remove(TEMP_USER_ID_KEY).apply();
    }

    /**
     * Writes and notifies the backup agent only when the value changes, so repeated calls with the
     * same value do nothing.
     */
    private void setAnonymousAllowed(boolean isAllowed) {
        Log.d(TAG, "Set allow anonymous sign in: " + isAllowed);
        if (isAnonymousAllowed() != isAllowed) {
            this.anonymousPrefs.edit().putBoolean(ANONYMOUS_ALLOW_KEY, isAllowed).apply();
            GlobalBackupAgent.notifyDataChanged(this.context.getPackageName());
        }
    }

    private void storeAnonymousUserId(String credentials) {
        this.anonymousPrefs.edit().putString(ANONYMOUS_USER_ID_KEY, credentials).apply();
    }

    /**
     * Same as createAuthTransformer with hasBeenPaused false, so a set LoginStateSource is
     * consulted.
     */
    @Override
    public Observable.Transformer<BaseAuthenticationRequest, AuthenticationResponse> createSignInTransformer(boolean continueAuthentication, boolean isAnonymousRetry, AuthenticationProviderType provider, ProviderAuthData providerAuthData, int signInAction) {
        return createAuthTransformer(continueAuthentication, isAnonymousRetry, provider, providerAuthData, false, signInAction);
    }

    /**
     * Disallows anonymous sign-in first, so a later refresh without a refresh token fails instead
     * of signing in anonymously. If the provider for the stored type (phone number verification
     * when none) returns true from its own signOut, only the server logout and token clearing run
     * here, without sign-out actions, temp ID reset, cookie clearing or the callback; otherwise
     * signOutLocal does the full local sign-out.
     */
    @Override
    public void signOut(boolean inBackground, SignOutReason reason) {
        AuthenticationProviderType type = getStoredProviderType();
        ProviderAuthenticator provider;
        synchronized (this.providersLock) {
            provider = this.providers.get(type);
        }
        Log.d(TAG, "Sign out, app in background: " + inBackground + ", reason: " + reason + ", provider: " + provider);
        setAnonymousAllowed(false);
        if (provider == null || !provider.signOut(inBackground, reason)) {
            signOutLocal(inBackground, reason);
            return;
        }
        executeSignOut();
        clearAuthState();
    }

    /**
     * Clears the auth state and allows anonymous sign-in as soon as it is called, not on
     * subscription; observeState wraps the call in defer so these happen only when its shared
     * sign-in starts.
     */
    public Observable<AuthenticationResponse> authenticateAnonymously(boolean hasBeenPaused) {
        clearAuthState();
        setAnonymousAllowed(true);
        Log.d(TAG, "Authenticate anonymously", new Exception("from here"));
        // continueAuthentication true and action 10 go to createAuthTransformer, and hasBeenPaused
        // decides whether the LoginStateSource check is skipped.
        return Observable.create(new Action1<Emitter<AnonymousAuthenticationRequest>>() {
            @Override
            public void call(Emitter<AnonymousAuthenticationRequest> emitter) {
                String profileId = AuthenticationService.this.getProfileId();
                Log.d(AuthenticationService.TAG, "Using anonymous user ID: " + (profileId != null));
                String tempProfileId = AuthenticationService.this.getTempProfileId();
                String installationId = AuthenticationService.this.getInstallationId();
                Log.d(AuthenticationService.TAG, "Installation ID: " + installationId);
                Log.d(AuthenticationService.TAG, "GlEs version: " + AuthenticationService.this.glesVersion);
                // The request carries the anonymous profile ID, temp ID, stored A/B groups,
                // installation ID and GLES version, all read at subscription time.
                emitter.onNext(new AnonymousAuthenticationRequest(AuthenticationService.this.deviceInfoProvider.getCurrentAppRuntimeEnv(), profileId, tempProfileId, AuthenticationService.this.getAbGroups(), installationId, AuthenticationService.this.glesVersion));
                emitter.onCompleted();
            }
        }, Emitter.BackpressureMode.BUFFER).compose(createAuthTransformer(true, false, AuthenticationProviderType.ANONYMOUS, new AnonymousAuthData(), hasBeenPaused, 10)).doOnEach((Action1) ResponseNotificationLogger.INSTANCE);
    }

    @Override
    public boolean isSignedIn() {
        // Reads the persisted flag, not the state held in subject.
        return this.prefs.getBoolean(SIGNED_IN_KEY, false);
    }

    @Override
    public void linkProvider(AuthenticationProviderType providerType, ProviderAuthenticator authenticator) {
        synchronized (this.providersLock) {
            this.providers.put(providerType, authenticator);
        }
    }

    @Override
    public Observable<Result2<String>> observeEmail() {
        // Unlike observeUsername, passes every update on without TokenValidityFilter.
        return this.authStateUpdates.doOnNext(TokenReturnedLogger.INSTANCE);
    }

    /**
     * The failure counter is created once per call and shared by every request pushed through the
     * returned transformer, so failures across requests add up. continueAuthentication is handed
     * to executeRequest as its isAnonymousRetry argument and isAnonymousRetry as its
     * retryNetworkErrors argument. switchMap drops a request still running when a newer one
     * arrives.
     */
    public Observable.Transformer<BaseAuthenticationRequest, AuthenticationResponse> createAuthTransformer(final boolean continueAuthentication, final boolean isAnonymousRetry, final AuthenticationProviderType provider, final ProviderAuthData providerAuthData, final boolean hasBeenPaused, final int signInAction) {
        final AtomicInteger remainingRetries = new AtomicInteger(0);
        Log.d(TAG, "Authentication started");
        return new Observable.Transformer<BaseAuthenticationRequest, AuthenticationResponse>() {
            @Override
            public Observable<AuthenticationResponse> call(Observable<BaseAuthenticationRequest> observable) {
                return observable.doOnNext(AuthRequestLogger.INSTANCE).switchMap(new Func1<BaseAuthenticationRequest, Observable<RefreshTokenAuthenticationResponse>>() {
                    @Override
                    public Observable<RefreshTokenAuthenticationResponse> call(BaseAuthenticationRequest authenticationRequest) {
                        Observable<RefreshTokenAuthenticationResponse> executeRequest;
                        // A null request means there are no credentials; a signed-in session is
                        // signed out before failing with NotSignedInException.
                        if (authenticationRequest == null) {
                            if (AuthenticationService.this.isSignedIn()) {
                                AuthenticationService.this.signOut(false, SignOutReason.SERVICE);
                            }
                            executeRequest = Observable.error(new NotSignedInException("not signed in (no request)"));
                        } else {
                            executeRequest = AuthenticationService.this.executeRequest(authenticationRequest, remainingRetries, continueAuthentication, isAnonymousRetry, signInAction);
                        }
                        return executeRequest;
                    }
                }).subscribeOn(AuthenticationService.this.schedulers.getComputeScheduler()).doOnNext(AuthResponseLogger.INSTANCE).doOnNext(new Action1<RefreshTokenAuthenticationResponse>() {
                    @Override
                    public void call(RefreshTokenAuthenticationResponse refreshTokenResponse) {
                        // Stores the refresh token, signed-in flag, token and profile ID and emits
                        // the new state before the reply moves on.
                        AuthenticationService.this.onAuthResult(provider, providerAuthData, refreshTokenResponse);
                    }
                }).map(ResponseCast.INSTANCE).switchMap(new Func1<AuthenticationResponse, Observable<AuthenticationResponse>>() {
                    @Override
                    public Observable<AuthenticationResponse> call(AuthenticationResponse authenticationResponse) {
                        // Without a LoginStateSource, or with hasBeenPaused true, the reply passes
                        // straight through; otherwise each login-state emission is mapped through
                        // AccountResponseCheck with this reply.
                        LoginStateSource callback = AuthenticationService.this.authCallback;
                        if (callback == null || hasBeenPaused) {
                            return Observable.just(authenticationResponse);
                        }
                        return callback.observeLoggedIn().map(new AccountResponseCheck(authenticationResponse));
                    }
                });
            }
        };
    }

    @Override
    public void signOutLocal(boolean inBackground, SignOutReason reason) {
        // Sign-out actions run before the lock is taken, in registration order. The callback
        // inside signOutWithoutIdReset runs with tempProfileLock still held, so other threads in
        // getTempProfileId, getInstallationId or clearAuthState wait until it returns.
        Log.d(TAG, "Complete sign out, app in background: " + inBackground + ", reason: " + reason);
        for (Action0 action : this.signOutActions) {
            action.call();
        }
        // Holding tempProfileLock keeps getTempProfileId from handing out the old temp ID while it
        // is being removed. The server logout is sent before the token is cleared.
        synchronized (this.tempProfileLock) {
            if (isSignedIn()) {
                executeSignOut();
            }
            // Dropping the temp ID makes the next getTempProfileId generate and report a fresh one.
            // The anonymous user ID lives in the other store and is kept.
            clearTempUserId();
            signOutWithoutIdReset(inBackground, reason);
        }
    }

    @Override
    public AuthenticationProviderType getProviderType() {
        // -1 marks that no provider is stored; clearRefreshToken removes the key, so this returns
        // null after any clear.
        int providerValue = this.prefs.getInt(PROVIDER_KEY, -1);
        return providerValue == -1 ? null : AuthenticationProviderType.from(providerValue);
    }

    /**
     * Collapses refreshes into one: a running refresh is joined through refreshObservable, a
     * cached error is replayed, and only otherwise is a new refreshWithRefreshToken started.
     * Refresh failures reach callers as Result2 values rather than onError, which lets the
     * interceptor block on single without an exception.
     */
    @Override
    public Observable<Result2<AuthenticationResponse>> observeProfile() {
        BehaviorSubject subject;
        Observable observable;
        synchronized (this.refreshLock) {
            if (this.refreshObservable != null) {
                observable = this.refreshObservable;
                return observable;
            }
            Result2<AuthenticationResponse> cachedAuth = this.cachedAuth;
            if (cachedAuth != null) {
                observable = Observable.just(cachedAuth);
                return observable;
            }
            // The BehaviorSubject keeps the result for callers that join after it arrived but
            // before refreshObservable is reset; take(1) ends each caller's stream after one
            // result.
            subject = BehaviorSubject.create();
            observable = this.refreshObservable = subject.take(1);
        }
        // doAfterTerminate clears the shared observable after success or failure, so the next call
        // refreshes again unless an error was cached.
        this.delegate.bindSubscriber(refreshWithRefreshToken().doAfterTerminate(new Action0() {
            @Override
            public void call() {
                synchronized (AuthenticationService.this.refreshLock) {
                    AuthenticationService.this.refreshObservable = null;
                }
            }
        }), new Subscriber<AuthenticationResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Result2<AuthenticationResponse> result = new Result2(e, true);
                synchronized (AuthenticationService.this.refreshLock) {
                    // AuthenticationException errors are not cached, so the next call tries again;
                    // other errors stay cached until resetAuthState.
                    if (ExceptionUtil.findCause(e, AuthenticationException.class) == null) {
                        AuthenticationService.this.cachedAuth = result;
                    }
                }
                subject.onNext(new Result2(e, true));
            }

            @Override
            public void onNext(AuthenticationResponse authenticationResponse) {
                // emitAuthState runs first, so the new token is already readable through
                // getCurrentAuthToken when waiters resume.
                AuthenticationService.this.emitAuthState(authenticationResponse);
                subject.onNext(new Result2(authenticationResponse, true));
            }
        });
        return observable;
    }

    @Override
    public ProviderAuthData getProviderAuthData() {
        String authDataString = this.prefs.getString(PROVIDER_AUTH_DATA_KEY, null);
        return authDataString != null ? getAuthData(authDataString) : null;
    }

    @Override
    public AppRuntimeEnv getAppRuntimeEnv() {
        return this.deviceInfoProvider.getCurrentAppRuntimeEnv();
    }

    @Override
    public String getTempProfileId() {
        String tempProfileId;
        synchronized (this.tempProfileLock) {
            tempProfileId = this.prefs.getString(TEMP_USER_ID_KEY, null);
            if (tempProfileId == null) {
                tempProfileId = UUID.randomUUID().toString();
                this.prefs.edit().putString(TEMP_USER_ID_KEY, tempProfileId).apply();
                AppsFlyerLib.getInstance().logEvent(this.context, "hatch_connect_temporary_profile", Collections.singletonMap("tempProfileId", tempProfileId));
                Log.d(TAG, "Sent temp profile ID to AppsFlyer: " + tempProfileId);
            }
            Log.d(TAG, "Return temp profile ID: " + tempProfileId);
        }
        return tempProfileId;
    }

    @Override
    public String getInstallationId() {
        String title;
        synchronized (this.tempProfileLock) {
            title = this.installationIds.getTitle();
        }
        return title;
    }

    /**
     * Returns the stored A/B groups.
     */
    @Override
    public String getAbGroups() {
        return AbTestGroups.getStoredGroups(this.context);
    }

    /**
     * One anonymous sign-in at a time: a caller that comes while one is in flight (the start's
     * sign-in, the interceptor's refresh without a refresh token) joins it and gets its result,
     * instead of clearing the auth state and signing in a second time.
     */
    @Override
    public Observable<AuthenticationResponse> observeState() {
        synchronized (this.refreshLock) {
            if (this.anonymousSignIn == null) {
                this.anonymousSignIn = Observable.defer(new Func0<Observable<AuthenticationResponse>>() {
                    @Override
                    public Observable<AuthenticationResponse> call() {
                        return AuthenticationService.this.authenticateAnonymously(false);
                    }
                }).doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        synchronized (AuthenticationService.this.refreshLock) {
                            AuthenticationService.this.anonymousSignIn = null;
                        }
                    }
                }).cache();
            }
            return this.anonymousSignIn;
        }
    }

    @Override
    public ProviderAuthData getAuthData(String providerAuthData) {
        if (providerAuthData == null) {
            return null;
        }
        ProviderAuthData baseAuth = this.gson.fromJson(providerAuthData, ProviderAuthData.class);
        if (baseAuth == null) {
            return null;
        }
        AuthenticationProviderType authProviderType = baseAuth.getProviderType();
        if (authProviderType == AuthenticationProviderType.PHONE_NUMBER_VERIFICATION) {
            return baseAuth;
        }
        ProviderAuthenticator authenticator;
        synchronized (this.providersLock) {
            authenticator = this.providers.get(authProviderType);
        }
        if (authenticator != null) {
            return (ProviderAuthData) this.gson.fromJson(providerAuthData, authenticator.getAuthDataType());
        }
        Log.e(TAG, "Unknown auth provider: " + authProviderType);
        return null;
    }

    @Override
    public OkHttpClient refreshSession(OkHttpClient builder) {
        OkHttpClient.Builder builder2 = builder.newBuilder();
        builder2.addInterceptor(this.authInterceptor);
        return builder2.build();
    }

    @Override
    public void onAuthResult(AuthenticationProviderType providerType, ProviderAuthData providerAuthData, RefreshTokenAuthenticationResponse response) {
        if (response != null) {
            Log.d(TAG, "Set auth with provider: " + providerType + ", auth data: " + providerAuthData);
            storeRefreshToken(providerType, providerAuthData, response.getRefreshToken());
            setSignedIn(true);
            handleAuthResult(response);
            resetAuthState(response);
        }
    }

    @Override
    public void addSignOutAction(Action0 action) {
        this.signOutActions.add(action);
    }

    @Override
    public Observable<?> createUserProfile(final AuthenticationProviderType providerType, final ProviderAuthData providerAuthData, CreatedUserProfile details) {
        return this.api.createProfile(details).subscribeOn(this.schedulers.getComputeScheduler()).compose(authRetryTransformer()).doOnNext(new Action1<RefreshTokenAuthenticationResponse>() {
            @Override
            public void call(RefreshTokenAuthenticationResponse refreshTokenResponse) {
                AuthenticationService.this.onAuthResult(providerType, providerAuthData, refreshTokenResponse);
            }
        }).switchMap((Func1) new AuthResultToSessionMapper(this));
    }

    @Override
    public Observable<?> observeReady() {
        return authenticateAnonymously(true);
    }

    @Override
    public Observable<Result2<Object>> observeErrors() {
        // Merges filtered credential updates with the action-11 signals from authEvents.
        return Observable.merge(new Observable[]{observeUsername(), this.authEvents});
    }

    /**
     * Decides, per error, whether to fail, wait and retry, or hang. Without a stored provider and
     * outside an anonymous retry it signs out locally, keeping the IDs, and rethrows the error
     * unchanged. Otherwise a typed error from mapError wins over any retry.
     */
    public Observable retryOnError(boolean isAnonymousRetry, AtomicInteger numberOfFailures, boolean retryNetworkErrors, Throwable error) {
        if (getProviderType() != null || isAnonymousRetry) {
            Throwable mappedError = mapError(error);
            if (mappedError != null) {
                return Observable.error(mappedError);
            }
            // The counter only advances when the I/O check passes. Example: the first and second
            // I/O failures make it 1 and 2, both below 3, and each waits one second; the third
            // makes it 3 and falls through.
            if (NetworkUtil.hasIoCause(error) && numberOfFailures.incrementAndGet() < 3) {
                return Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS, this.schedulers.getComputeScheduler()).map(EmptyLongMapperAlt.INSTANCE);
            }
            // A signed-in, non-anonymous session is signed out on an auth failure instead of
            // retried.
            if (NetworkUtil.isAuthError(error) && isSignedIn() && !isAnonymousRetry) {
                Log.d(TAG, "Unauthorized, signing out");
                signOut(false, SignOutReason.SERVICE);
                return Observable.error(new NotSignedInException("signed out because unauthorized", error));
            } else if (isAnonymousRetry && isAuthError(error, retryNetworkErrors) && numberOfFailures.incrementAndGet() < 60) {
                // Anonymous retries share the same counter, so earlier I/O failures count towards
                // the limit of 60; retryNetworkErrors decides whether NetworkUtil's wider auth
                // check applies.
                Log.d(TAG, "Retrying on error, retry count: " + numberOfFailures.get());
                return Observable.timer(RETRY_DELAY_MS, TimeUnit.MILLISECONDS, this.schedulers.getComputeScheduler()).map(EmptyLongMapper.INSTANCE);
            } else if (NetworkUtil.hasHttpCode(error, 465) || NetworkUtil.hasHttpCode(error, 480)) {
                // Replies 465 and 480 get an observable that never emits or completes.
                return Observable.never();
            } else {
                Log.d(TAG, "Out of retries");
                String errorMsg = error.getMessage();
                HttpException restError = NetworkUtil.findHttpException(error);
                if (restError != null) {
                    // The HTTP code and message are appended straight onto the original message.
                    errorMsg = errorMsg + "code: " + restError.code() + ", message: " + restError.message();
                }
                return Observable.error(new AuthenticationException(errorMsg, error));
            }
        }
        Log.d(TAG, "No sign in details, signing out");
        signOutWithoutIdReset(true, SignOutReason.DEFAULT);
        return Observable.error(error);
    }

    @Override
    public String getGlesVersion() {
        return this.glesVersion;
    }

    @Override
    public void clearSession() {
        signOut(false, SignOutReason.DEFAULT);
    }

    @Override
    public void setLoginStateSource(LoginStateSource callback) {
        // Read without locking each time a sign-in reply arrives; null turns the check off.
        this.authCallback = callback;
    }

    @Override
    public Throwable mapError(Throwable e) {
        HttpException restError = NetworkUtil.findHttpException(e);
        String activationToken = null;
        if (restError == null) {
            return null;
        }
        int code = restError.code();
        boolean hasInvitationCode = false;
        switch (code) {
            case 403:
                Log.d(TAG, "No invitation code");
                return new AuthenticationFailedException("Auth Forbidden " + code, e);
            case 409:
                Log.d(TAG, "Account linked to another profile authProv:" + getProviderType());
                // The provider type is read again from the store, so it is null when none is
                // stored.
                return new LinkedToAnotherProfileException(getProviderType());
            case 440:
                hasInvitationCode = true;
                break;
        }
        if (code != 404) {
            if (!hasInvitationCode) {
                return null;
            }
        }
        Log.d(TAG, "No such user, has invitation: " + hasInvitationCode);
        // Reading charStream consumes the error body, so it can be parsed only once.
        ResponseBody errorBody = restError.response().errorBody();
        OwnProfile profile = null;
        if (errorBody != null) {
            AuthenticationError body = this.gson.fromJson(errorBody.charStream(), AuthenticationError.class);
            if (body != null) {
                activationToken = body.getActivationToken();
                profile = body.getProfile();
                Log.d(TAG, "Activation token received");
            }
        }
        return new NoUserException(hasInvitationCode, activationToken, profile);
    }

    @Override
    public String getProfileId() {
        return this.anonymousPrefs.getString(ANONYMOUS_USER_ID_KEY, null);
    }

    @Override
    public OkHttpClient ensureFreshSession(OkHttpClient builder) {
        // Returns the client unchanged; only refreshSession adds the interceptor.
        return builder;
    }

    // Adds the bearer token to each request, refreshing it first when expired, and retries once on 401
    public class AuthInterceptor implements Interceptor {
        /**
         * Only the service creates it, through the authInterceptor field.
         */
        private AuthInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response buildRequest = buildRequest(chain);
            if (buildRequest.code() != 401) {
                return buildRequest;
            }
            buildRequest.close();
            // Blocks the OkHttp thread until a refresh result arrives; a cached error returns at
            // once.
            AuthenticationService.this.observeProfile().toBlocking().single();
            return buildRequest(chain);
        }

        /**
         * A missing or expired JWT is replaced before sending by blocking on the shared refresh
         * and reading the token again. addHeader appends, so an Authorization header already on
         * the request stays alongside the new one.
         */
        private Response buildRequest(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newBuilder = request.newBuilder();
            String authToken = AuthenticationService.this.getCurrentAuthToken();
            if (authToken == null || !NetworkUtil.isJwtUnexpired(authToken)) {
                Log.d(AuthenticationService.TAG, "JWT token has expired, refreshing " + request);
                AuthenticationService.this.observeProfile().toBlocking().single();
                authToken = AuthenticationService.this.getCurrentAuthToken();
            } else {
                Log.d(AuthenticationService.TAG, "JWT token is valid");
            }
            newBuilder.addHeader("Authorization", AuthenticationService.this.toBearerToken(authToken));
            return chain.proceed(newBuilder.build());
        }
    }

    /**
     * Decides from a call count and a limit whether a given call should fail.
     */
    public enum FailingRule {
        EVERY_X_CALL {
            @Override
            public boolean shouldFail(int numberOfCalls, int limit) {
                // Example with limit 3: calls 3, 6 and 9 fail. A limit of 0 throws
                // ArithmeticException.
                return numberOfCalls % limit == 0;
            }
        },
        FIRST_X_CALLS {
            @Override
            public boolean shouldFail(int numberOfCalls, int limit) {
                // Example with limit 2: calls 1 and 2 fail, as does any count of 0 or below.
                return numberOfCalls <= limit;
            }
        },
        CALL_NUMBER_X {
            @Override
            public boolean shouldFail(int numberOfCalls, int limit) {
                // Example with limit 4: only call 4 fails.
                return numberOfCalls == limit;
            }
        };

        public abstract boolean shouldFail(int numberOfCalls, int limit);
    }
}
