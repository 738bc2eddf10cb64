/*
 * Runs phone-number verification through the Sinch SDK as an Rx pipeline. startVerificationFlow
 * requests any needed permissions, builds a flash-call or SMS Verification carrying JSON user
 * data, initiates it, retries after a rate-limit reply, and pushes each Result2 into a
 * BehaviorSubject that it returns to the caller. verificationSubject holds the one active
 * OngoingVerification or null, and its compound checks and updates run under lock. Listener
 * callbacks act only while their Verification is still the active one, so a verification replaced
 * by a newer one emits no results. A success clears the persisted verification key, so the next
 * flow generates a new one.
 */
package app.imageload;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.sinch.verification.Config;
import com.sinch.verification.InitiationResult;
import com.sinch.verification.ServiceErrorException;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.Verification;
import com.sinch.verification.VerificationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import live.hatch.data.LogStream;
import live.hatch.data.invitation.InstallReferrer;
import live.hatch.data.invitation.UserVerificationData;
import live.hatch.exceptions.InitException;
import live.hatch.exceptions.VerificationFailedException;
import live.hatch.service.IUserVerificationService;

import app.analytics3.AnalyticsLogger;
import app.analytics3.ProfileHost;
import app.analytics3.ResultHandler;
import app.analytics3.SchedulerProvider;
import app.analytics3.SyncController;
import app.auth.session.AuthProviderSession;
import app.data.Result2;
import app.runtime.AppRuntimeEnv;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class SinchVerificationService extends LifecycleDelegate implements IUserVerificationService {
    public static final int HTTP_BAD_REQUEST = 400;
    private static final String LOG_TAG = "SinchUserVerificationS";
    private static final int HTTP_TOO_MANY_REQUESTS = 429;
    /**
     * Both the rate-limit retry and a start that follows a cancelled verification wait this many
     * seconds.
     */
    private static final int RETRY_DELAY_SECONDS = 5;
    private static final String PREFS_NAME = "sinch_verification";
    private static final String PREFS_KEY_VERIFICATION_KEY = "verification_key";
    /**
     * Only flash-call flows request these; SMS flows pass an empty permission list.
     */
    private static final String[] FLASH_CALL_PERMISSIONS = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG};
    private static final String[] SMS_PERMISSIONS = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
    private static final String[] NO_PERMISSIONS = new String[]{};
    /**
     * Holds the active verification or null. As a BehaviorSubject it lets getValue and
     * checkPhoneNumber see the latest value.
     */
    private final BehaviorSubject<OngoingVerification> verificationSubject = BehaviorSubject.create();
    private final Object lock = new Object();
    private final Context context;
    private final SyncController permissionRequester;
    private final AuthProviderSession credentialProvider;
    private final AnalyticsLogger analyticsTracker;
    private final ProfileHost deviceInfo;
    private final ResultHandler clientInfoProvider;
    private final SchedulerProvider schedulers;
    private final Config config;
    private final SharedPreferences prefs;
    /**
     * Each flow takes two consecutive ids, one for the permission request and one for the
     * verification. For example, the first call gets 1 and 2, and the second gets 3 and 4.
     */
    private final AtomicInteger verificationCounter = new AtomicInteger(1);

    public SinchVerificationService(Context context, Config config, boolean debug, SyncController permissionRequester, AuthProviderSession credentialProvider, AnalyticsLogger analyticsTracker, ProfileHost deviceInfo, ResultHandler clientInfoProvider, SchedulerProvider schedulers) {
        this.context = context;
        this.permissionRequester = permissionRequester;
        this.credentialProvider = credentialProvider;
        this.analyticsTracker = analyticsTracker;
        this.deviceInfo = deviceInfo;
        this.clientInfoProvider = clientInfoProvider;
        this.schedulers = schedulers;
        this.config = config;
        // Mode 0 is Context.MODE_PRIVATE. The file keeps the verification key across app restarts.
        this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // With debug set, SDK logging goes to NoOpVerificationLogger; otherwise the SDK keeps its
        // own logger.
        if (debug) {
            SinchVerification.setLogger(NoOpVerificationLogger.INSTANCE);
        }
    }

    private String[] getNoPermissions() {
        return NO_PERMISSIONS;
    }

    /**
     * Pairs an SDK Verification with its key and the subject that carries its results. The service
     * tells verifications apart by comparing the verification field by identity.
     */
    public static class OngoingVerification {
        public final Verification verification;
        public final String verificationKey;
        private final Subject<Result2<String>, Result2<String>> resultSubject;
        private final Object cancelLock = new Object();
        public boolean cancelled = false;

        public OngoingVerification(Verification verification, String verificationKey, Subject<Result2<String>, Result2<String>> resultSubject) {
            this.verification = verification;
            this.verificationKey = verificationKey;
            this.resultSubject = resultSubject;
        }

        /**
         * Completing the subject ends every resultStream subscriber. The flag is set inside the
         * same lock that isCancelled takes, so a reader sees neither change or both.
         */
        public void cancel() {
            synchronized (cancelLock) {
                resultSubject.onCompleted();
                cancelled = true;
            }
        }

        /**
         * Pushes null as an empty marker. resultStream filters it out, but the subject's replayed
         * value becomes null.
         */
        public void notifyEmpty() {
            resultSubject.onNext(null);
        }

        public Observable<Result2<String>> resultStream() {
            return resultSubject.filter(NonNullFilter.INSTANCE);
        }

        public boolean isCancelled() {
            synchronized (cancelLock) {
                return cancelled;
            }
        }

        public void emitResult(Result2<String> result) {
            resultSubject.onNext(result);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("OngoingVerification{");
            sb.append("verification=").append(verification);
            sb.append(", verificationKey='");
            sb.append(verificationKey).append('\'').append(", resultSubject=");
            sb.append(resultSubject);
            sb.append(", cancelled=").append(cancelled);
            sb.append(", cancelLock=").append(cancelLock);
            sb.append('}');
            return sb.toString();
        }
    }

    private void cancelOngoingVerification(OngoingVerification ongoingVerification) {
        Log.d(LOG_TAG, "Sinch old verification cancelled");
        ongoingVerification.cancel();
    }

    /**
     * Clears the active verification only if it is still the one in verificationRef, so a late
     * callback from an old verification cannot wipe out a newer one. A null ref does nothing.
     */
    private void clearIfCurrent(AtomicReference<Verification> verificationRef) {
        if (verificationRef == null) return;
        synchronized (lock) {
            OngoingVerification current = verificationSubject.getValue();
            if (current != null && current.verification == verificationRef.get()) {
                verificationSubject.onNext(null);
            }
        }
    }

    private void clearVerificationKey() {
        // After removal, getOrCreateVerificationKey generates a fresh UUID on the next flow.
        prefs.edit().remove(PREFS_KEY_VERIFICATION_KEY).apply();
    }

    /**
     * Cancels any active verification, builds the SDK Verification with a fresh listener and
     * result subject, then starts it either at once or after the delay. Every failure comes back
     * as an error Result2 instead of being thrown.
     */
    private Observable<Result2<String>> createAndInitiateVerification(String phoneNumber, VerificationMethod method, String verificationKey, int i, String installationId, boolean debug) {
        boolean clearNeeded = false;
        try {
            synchronized (lock) {
                OngoingVerification ongoingVerification = verificationSubject.getValue();
                // The subject is cleared before cancel, so callbacks from the old verification
                // already fail matchesActiveVerification while its result stream completes.
                if (ongoingVerification != null) {
                    verificationSubject.onNext(null);
                    cancelOngoingVerification(ongoingVerification);
                    clearNeeded = true;
                }
            }
            Verification verification;
            // Stays null until initiation stores the verification, so listener callbacks that
            // arrive before then are ignored.
            AtomicReference<Verification> verificationRef = new AtomicReference<Verification>(null);
            // toSerialized lets listener callbacks and pipeline code emit concurrently without
            // breaking Rx's ordering rule, and the BehaviorSubject replays the last result.
            Subject<Result2<String>, Result2<String>> sendResultSubject = BehaviorSubject.<Result2<String>>create().toSerialized();
            // This is overwritten with the actual start time when initiation runs.
            AtomicLong startTimeRef = new AtomicLong(System.currentTimeMillis());
            VerificationListener listener = createVerificationListener(verificationKey, sendResultSubject, verificationRef, startTimeRef);
            String jsonData = buildVerificationJson(verificationKey, installationId, debug);
            switch (method) {
                case FLASH_CALL:
                    verification = SinchVerification.createFlashCallVerification(config, phoneNumber, jsonData, listener);
                    break;
                case SMS:
                    verification = SinchVerification.createSmsVerification(config, phoneNumber, jsonData, getLocales(), listener);
                    break;
                default:
                    // An unsupported method yields one error result without calling the SDK,
                    // although any earlier active verification has already been cancelled.
                    return Observable.just(new Result2<String>(new RuntimeException("unknown verification method: " + method), true));
            }
            VerificationStarter startParams = new VerificationStarter(this, startTimeRef, verification, verificationRef, verificationKey, sendResultSubject);
            // a previous verification was cancelled: start the new one after a delay
            if (clearNeeded) {
                // NullToErrorFunc wraps the same starter that the immediate branch calls and runs
                // when the timer fires. If the subscription ends before then, nothing starts.
                return Observable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS).switchMap(new NullToErrorFunc(startParams));
            }
            Observable<Result2<String>> resultObs = (Observable<Result2<String>>) startParams.call();
            // A starter that returns null is reported as an InitException error result rather than
            // a null Observable.
            if (resultObs == null)
                return Observable.just(new Result2<String>(new InitException("init2"), true));
            return resultObs;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Sinch verification creation error", e);
            return Observable.just(new Result2<String>(e, true));
        }
    }

    private VerificationListener createVerificationListener(final String verificationKey, final Observer<Result2<String>> sendResultSubject, final AtomicReference<Verification> verificationRef, AtomicLong startTimeRef) {
        final AtomicBoolean verificationSuccessful = new AtomicBoolean();
        // Initiation and verification failures emit error results but leave the verification
        // active and its subject open. Only onVerified clears the verification and completes the
        // subject.
        return new VerificationListener() {
            @Override
            public void onInitiated(InitiationResult initiationResult) {
                Log.d(LOG_TAG, "Sinch verification initiated");
            }

            @Override
            public void onInitiationFailed(Exception e) {
                if (!matchesActiveVerification(verificationRef)) return;

                Log.e(LOG_TAG, "Sinch initiation failed", e);
                sendResultSubject.onNext(new Result2<String>(e, true));
            }

            @Override
            public void onVerificationFailed(Exception e) {
                if (!matchesActiveVerification(verificationRef)) return;
                Log.e(LOG_TAG, "Sinch verification failed", e);
                sendResultSubject.onNext(new Result2<String>(new VerificationFailedException("Verification failed", e), true));
            }

            @Override
            public void onVerificationFallback() {
                Log.d(LOG_TAG, "Sinch verification fallback");
            }

            @Override
            public void onVerified() {
                // getAndSet lets only the first onVerified through, even if success is reported
                // twice.
                if (verificationSuccessful.getAndSet(true)) return;
                if (!matchesActiveVerification(verificationRef)) return;
                Log.d(LOG_TAG, "Sinch verification successful");
                // Cleared before emitting, so by the time subscribers see the key, no active
                // verification remains.
                clearIfCurrent(verificationRef);
                // The success value is the verification key, which the flow's subscriber treats as
                // the signal to delete the key from prefs.
                sendResultSubject.onNext(new Result2<String>(verificationKey, true));
                sendResultSubject.onCompleted();
            }
        };
    }

    /**
     * Returns the persisted UUID, creating and saving one on first use. The same key is reused for
     * every attempt until a success clears it.
     */
    private String getOrCreateVerificationKey() {
        String verificationKey = prefs.getString(PREFS_KEY_VERIFICATION_KEY, null);
        if (verificationKey == null) {
            verificationKey = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_KEY_VERIFICATION_KEY, verificationKey).apply();
        }
        return verificationKey;
    }

    /**
     * Holds one entry, language and country joined by a dash, such as en-US. With no country set
     * it becomes en-.
     */
    private List<String> getLocales() {
        List<String> locales = new ArrayList<String>();
        Locale current = context.getResources().getConfiguration().locale;
        locales.add(current.getLanguage() + "-" + current.getCountry());
        return locales;
    }

    /**
     * True only when an active verification exists and is the same object as the one in the ref. A
     * null ref or no active verification gives false.
     */
    private boolean matchesActiveVerification(AtomicReference<Verification> verificationRef) {
        if (verificationRef == null) return false;
        boolean matchesActiveVerification = false;
        synchronized (lock) {
            OngoingVerification ongoingVerification = verificationSubject.getValue();
            if (ongoingVerification == null) return false;
            if (ongoingVerification.verification == verificationRef.get())
                matchesActiveVerification = true;
        }
        return matchesActiveVerification;
    }

    /**
     * Turns any exception thrown by creation into a single error result.
     */
    private Observable<Result2<String>> startVerificationSafely(String phoneNumber, VerificationMethod method, int i, String verificationKey, String installationId, boolean debug) {
        try {
            return createAndInitiateVerification(phoneNumber, method, verificationKey, i, installationId, debug);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Verification start failed, retrying with permission", e);
            return Observable.just(new Result2<String>(e, true));
        }
    }

    @Override
    public Observable<Result2<String>> requestVerificationCode(final String phoneNumber, final VerificationMethod method, final boolean debug) {
        // This public entry point always enables the rate-limit retry.
        return startVerificationFlow(phoneNumber, method, true, debug);
    }

    /**
     * The JSON becomes the custom data string passed to the SDK's create methods.
     */
    private String buildVerificationJson(String verificationKey, String installationId, boolean debug) {
        final UserVerificationData verificationData = buildUserVerificationData(verificationKey, installationId, debug);
        final Gson gson = new Gson();
        return gson.toJson(verificationData);
    }

    private UserVerificationData buildUserVerificationData(String verificationKey, String installationId, boolean debug) {
        String tempProfileId, profileId;
        AppRuntimeEnv clientInfo;
        UserVerificationData verificationData;
        // The referrer is optional. Without one, a warning is logged and the constructor that
        // omits it is used.
        final InstallReferrer referrer = new InstallReferrerStore(context).getReferrer();
        tempProfileId = credentialProvider.getTempProfileId();
        profileId = deviceInfo.getProfileId();
        clientInfo = clientInfoProvider.getCurrentAppRuntimeEnv();
        if (referrer == null) {
            Log.w(LOG_TAG, "No install referrer");
            verificationData = new UserVerificationData(verificationKey, tempProfileId, profileId, installationId, debug, clientInfo);
        } else {
            verificationData = new UserVerificationData(referrer, verificationKey, tempProfileId, profileId, installationId, debug, clientInfo);
        }
        return verificationData;
    }

    /**
     * Passes the result through unchanged unless the immediate flag is set and the error, after
     * ExceptionUtil.unwrapRuntime, is a ServiceErrorException with status 429. In that case it
     * waits five seconds on the IO scheduler and then starts a fresh request. For example, a 429
     * error leads to a new flow, while a 400 error or a success is emitted as it is.
     */
    private Observable<Result2<String>> retryIfRateLimited(String phoneNumber, VerificationMethod method, boolean immediate, Result2<String> result, boolean isLoggedIn) {
        if (immediate && result.getError() != null) {
            Throwable error = ExceptionUtil.unwrapRuntime(result.getError());
            if (error instanceof ServiceErrorException) {
                int code = ((ServiceErrorException) error).getStatusCode();
                if (code == HTTP_TOO_MANY_REQUESTS) {
                    return Observable.timer(RETRY_DELAY_SECONDS, TimeUnit.SECONDS, schedulers.getIoScheduler())
                            .switchMap(new RetryVerificationFunc(this, phoneNumber, method, isLoggedIn));
                }
            }
        }
        return Observable.just(result);
    }

    /**
     * Records the start time, then initiates. Before initiating, the ref and the subject are
     * updated together under lock, so matchesActiveVerification sees both or neither. If initiate
     * throws, they are cleared again, an error result is returned and nothing stays active.
     */
    public Observable initiateVerification(AtomicLong startTimeRef, Verification verification, AtomicReference verificationRef, final String verificationKey, final Subject sendResultSubject) {
        // Recorded before any lock is taken or the SDK is called, so it marks when this attempt
        // began.
        long startTime = System.currentTimeMillis();
        startTimeRef.set(startTime);
        Observable<Boolean> initiateObs = Observable.just(Boolean.TRUE);
        synchronized (lock) {
            verificationRef.set(verification);
            verificationSubject.onNext(new OngoingVerification(verification, verificationKey, sendResultSubject));
        }
        try {
            verification.initiate();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Sinch verification initiation error", e);
            clearIfCurrent(verificationRef);
            return Observable.just(new Result2<String>(e, true));
        }
        // On success, the caller gets whatever PermissionGate derives from the result subject,
        // switched in after a single TRUE.
        return initiateObs.switchMap(new PermissionGate(sendResultSubject));
    }

    /**
     * Returns an empty BehaviorSubject at once. The pipeline subscribes on the IO scheduler,
     * delivers on the compute scheduler and is bound through delegate.bindSubscriber. The
     * retryIfRateLimited argument controls the 429 retry. debug goes into the verification data
     * and is also passed on as the retry's flag.
     */
    public Observable<Result2<String>> startVerificationFlow(final String phoneNumber, final VerificationMethod method, final boolean retryIfRateLimited, final boolean debug) {
        final BehaviorSubject<Result2<String>> sendResultSubject;
        final String[] permissions;
        if (method == VerificationMethod.FLASH_CALL) {
            permissions = FLASH_CALL_PERMISSIONS;
        } else {
            // SMS flows request no permissions here.
            permissions = getNoPermissions();
        }
        Log.d(LOG_TAG, "Starting verification");
        final int permissionRequestId = this.verificationCounter.getAndIncrement();
        final int verificationRequestId = this.verificationCounter.getAndIncrement();
        sendResultSubject = BehaviorSubject.create();
        // The key and installation id are read each time the permission step emits, so a later
        // attempt reuses the stored key. An analytics event is logged for every start result,
        // before the rate-limit check runs.
        this.delegate.bindSubscriber(this.permissionRequester.syncWithLog(
                permissions, 25, permissionRequestId, LogStream.ANON, "APP_SHOW_SMSPERMISSION", "APP_ACCEPT_SMSPERMISSION", "APP_DENY_SMSPERMISSION")
                .switchMap((Func1<Boolean, Observable<Result2<String>>>) i -> startVerificationSafely(phoneNumber, method, verificationRequestId, getOrCreateVerificationKey(), credentialProvider.getInstallationId(), debug))
                .doOnNext(x -> analyticsTracker.logStream(LogStream.ANON, "APP_RECEIVING_AUTOSMS"))
                .switchMap(result -> retryIfRateLimited(phoneNumber, method, retryIfRateLimited, result, debug))
                .subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getComputeScheduler()),
                new Subscriber<Result2<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors become error results on the returned subject instead of
                        // terminating it. The subject is never completed from here.
                        sendResultSubject.onNext(new Result2<>(e, true));
                    }

                    @Override
                    public void onNext(Result2<String> result) {
                        // A non-null value means success. Deleting the key makes the next flow use
                        // a new one.
                        if (result.getValue() != null) {
                            clearVerificationKey();
                        }
                        sendResultSubject.onNext(result);
                    }
                });
        // The BehaviorSubject replays the latest result to callers who subscribe after it was
        // emitted.
        return sendResultSubject;
    }

    @Override
    public Observable<Result2<String>> checkPhoneNumber(String phoneNumber) {
        // Takes the first verificationSubject value that NonNullSessionFilter passes, including
        // the current value replayed at subscription, and then switches to VerifyUserAction for
        // the given number.
        return verificationSubject.filter(NonNullSessionFilter.INSTANCE)
                .take(1)
                .switchMap(new VerifyUserAction(phoneNumber));
    }
}
