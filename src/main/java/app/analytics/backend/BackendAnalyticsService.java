/*
 * Keeps a queue of analytics records in memory, mirrors it to a JSON file in the app's files
 * directory, and sends it in batches to the tracking API. Logging builds a record stamped with the
 * current anonymous id, token and time, queues it under lock and schedules a save. For anonymous
 * streams it also fires pingSubject. That subject and a timer that follows app visibility trigger
 * sends. Each send drains the whole queue and posts always-anonymous records publicly. The rest go
 * to the authenticated or public endpoint, depending on the session. A batch whose request fails
 * is requeued.
 */
package app.analytics.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.hatch.data.LogStream;
import live.hatch.data.invitation.InstallReferrer;
import live.hatch.data.invitation.UtmData;

import app.analytics3.ActivityHost;
import app.analytics3.AnalyticsLogger;
import app.analytics3.SchedulerProvider;
import app.analytics3.ServiceProvider;
import app.analytics3.TitleProvider;
import app.auth.session.AuthProviderSession;
import app.imageload.InstallReferrerStore;
import app.network.api.PublicTrackingApi;
import app.network.api.TrackingApi;
import app.analytics2.AnalyticsEvents;
import app.analytics2.AnalyticsRecord;
import app.rx2.ExceptionUtil;

import org.threeten.bp.ZonedDateTime;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class BackendAnalyticsService extends AnalyticsEventBase implements AnalyticsLogger {
    private static final String LOG_TAG = "BackendAnalyticsS";

    /**
     * Flags in the status preferences that make the first-launch and install-referrer events
     * one-time.
     */
    private static final String FIRST_STARTUP_KEY = "first_startup";
    private static final String INSTALL_REFERRER_SENT_KEY = "install_referrer_sent";
    private static final String STATUS_PREFS_NAME = "analytics_event_status";

    private static final String PREV_SESSION_TIME_KEY = "prev-session-event-time";

    private static final int MAX_BATCH_SIZE = 15;

    /**
     * The queue is stored as UTF-8 JSON in this file under the app's files directory; loading and
     * saving both use it.
     */
    private static final String STORE_FILE_NAME = "analytics_store";
    private static final String CHARSET_NAME = "utf-8";
    private static final String CACHE_PREFS_NAME = "analytics_cache";

    public final Context context;

    private final String appVersion;
    private final String packageName;

    private final String operator;
    private final String deviceType;
    /**
     * Built once in the constructor and attached to every outgoing batch.
     */
    private final Map<String, String> commonParams;

    private final InstallReferrerStore referrerProvider;

    /**
     * analyticsSender posts public tracking batches; pingService sends profile pings and
     * authenticated tracking batches.
     */
    private final PublicTrackingApi analyticsSender;
    private final TrackingApi pingService;

    private final SchedulerProvider scheduler;
    private final SharedPreferences statusPrefs;

    private final File storeFile;
    /**
     * Records waiting to be sent; every read and write of it happens under lock, because logging,
     * sending and failure handling may run on different threads.
     */
    private final Collection<AnalyticsRecord> pendingEvents =
            new ArrayList<>(40);
    private final Object lock = new Object();
    private final Gson gson;
    private final TitleProvider appIdProvider;

    private static final long PING_PERIOD_SECONDS = 30;
    private final AuthProviderSession sessionManager;
    private final ActivityHost sessionSource;

    /**
     * Gives an extra send trigger whenever a record on an anonymous stream is logged; it is merged
     * with the timer ticks.
     */
    private final PublishSubject<Object> pingSubject = PublishSubject.create();

    /**
     * Set through setUserProperty; copied into each new record and used as the fallback identity
     * of a batch.
     */
    private String anonymousId = null;
    private String anonymousToken = null;

    public BackendAnalyticsService(Context context,
                                   AuthProviderSession authManager,
                                   ServiceProvider apiProvider,
                                   ActivityHost activitySource,
                                   TitleProvider appIdProvider,
                                   SchedulerProvider scheduler,
                                   String baseUrl,
                                   String appVersion,
                                   String packageName,
                                   String operator,
                                   String deviceType) {
        // Passes an empty map rather than null, since buildCommonParams calls putAll on it.
        this(context,
                authManager,
                apiProvider,
                activitySource,
                appIdProvider,
                scheduler,
                baseUrl,
                appVersion,
                packageName,
                operator,
                deviceType,
                Collections.emptyMap());
    }

    public BackendAnalyticsService(Context context,
                                   AuthProviderSession authManager,
                                   ServiceProvider apiProvider,
                                   ActivityHost activitySource,
                                   TitleProvider appIdProvider,
                                   SchedulerProvider scheduler,
                                   String baseUrl,
                                   String appVersion,
                                   String packageName,
                                   String operator,
                                   String deviceType,
                                   Map<String, String> additonalParams) {
        this.context = context;
        this.sessionManager = authManager;
        this.referrerProvider = new InstallReferrerStore(context);
        this.sessionSource = activitySource;
        this.appIdProvider = appIdProvider;
        this.scheduler = scheduler;
        this.packageName = packageName;
        this.operator = operator;
        this.deviceType = deviceType;
        this.appVersion = appVersion;
        // buildCommonParams reads appVersion, packageName, operator and deviceType, so it must run
        // after those fields are assigned.
        this.commonParams = buildCommonParams(additonalParams);

        statusPrefs = context.getSharedPreferences(STATUS_PREFS_NAME, Context.MODE_PRIVATE);

        storeFile = new File(context.getFilesDir(), STORE_FILE_NAME);
        gson = apiProvider.getGson();

        // Both clients share baseUrl but take their session source from different authManager
        // calls: ensureFreshSession for the public sender, refreshSession for the ping service.
        analyticsSender = apiProvider.createRequest(authManager.ensureFreshSession(
                apiProvider.getIoScheduler()),
                baseUrl)
                .create(PublicTrackingApi.class);

        pingService = apiProvider.createRequest(authManager.refreshSession(
                apiProvider.getIoScheduler()),
                baseUrl)
                .create(TrackingApi.class);

        // Loads stored records before anything can schedule a save, since each save overwrites the
        // file with the in-memory queue and would otherwise replace what was stored.
        loadEvents();

        // Each visibility change restarts the timer. withLatestFrom drops triggers that arrive
        // before observeEmail first emits. Because of concatMap, a new trigger waits for any
        // send still in flight; triggers past the ones waiting are dropped, as a waiting send
        // takes every queued record.
        subscriptions.subscribeActionUnmanaged(activitySource.visibilityChanges()
                .switchMap(new PingTimerFactory(scheduler))
                .map(LongToUnitFunc.INSTANCE)
                .mergeWith(pingSubject)
                .observeOn(scheduler.getComputeScheduler())
                .withLatestFrom(authManager.observeEmail(),
                        SessionValidFilter.INSTANCE)
                        .onBackpressureDrop()
                        .concatMap(ready -> sendPendingEvents((boolean) ready)),
                ExceptionUtil.ignoreAction1());

        // The previous visibility-change time lives in its own preferences file, separate from the
        // status flags.
        SharedPreferences prefs = context.getSharedPreferences(CACHE_PREFS_NAME, Context.MODE_PRIVATE);
        subscriptions.subscribeActionUnmanaged(activitySource.visibilityChanges(),
                new ForegroundStateAction(this, prefs));

        // Signing out discards all queued records and rewrites the store file.
        authManager.addSignOutAction(() -> {
            clearAnalytics();
        });

        // Runs after loadEvents, so the first-launch and referrer records join the loaded queue.
        sendFirstStartupEvent();

        sendInstallReferrerEvent();

        Log.d(LOG_TAG, "Checked first startup");
    }

    /**
     * Queues ACTIVITY_LAUNCH_FIRST only while the flag is unset; the flag is set as soon as the
     * record is queued, not when it is sent.
     */
    private void sendFirstStartupEvent() {
        if (statusPrefs.getBoolean(FIRST_STARTUP_KEY, false)) {
            Log.d(LOG_TAG, "First startup event already sent");
            return;
        }
        logStream(LogStream.ANON, "ACTIVITY_LAUNCH_FIRST");
        statusPrefs.edit().putBoolean(FIRST_STARTUP_KEY, true).apply();
    }

    /**
     * When no referrer is stored yet the flag stays unset, so the check repeats on the next
     * construction.
     */
    private void sendInstallReferrerEvent() {
        if (statusPrefs.getBoolean(INSTALL_REFERRER_SENT_KEY, false)) {
            Log.d(LOG_TAG, "Install referrer event already sent");
            return;
        }

        InstallReferrer referrer = referrerProvider.getReferrer();
        if (referrer == null) {
            Log.d(LOG_TAG, "No install referrer");
            return;
        }

        trackInvitation("install", referrer, referrer.getExtraParams());
        Log.d(LOG_TAG, "Sent install referrer: " + referrer);
        statusPrefs.edit().putBoolean(INSTALL_REFERRER_SENT_KEY, true).apply();
    }

    /**
     * The save runs after the clear, so the store file is rewritten with an empty list.
     */
    private void clearAnalytics() {
        Log.d(LOG_TAG, "Clearing analytics");
        synchronized (lock) {
            pendingEvents.clear();
        }
        scheduleSave();
    }

    /**
     * Starts a profile ping for each emission of sessionSource.scheduleUpdate; switchMap drops a
     * ping still running when the next emission arrives. PingErrorHandler turns most ping errors
     * into a sentinel so the chain goes on, but HTTP 465 or 480 end it and reach
     * ExceptionUtil.ignoreAction1(). Each call adds another subscription.
     */
    @Override
    public void flushEvents() {
        subscriptions.subscribeActionUnmanaged(sessionSource.scheduleUpdate(PING_PERIOD_SECONDS,
                true)
                .switchMap(obj ->
                        pingService.pingProfile()
                                .subscribeOn(scheduler.getComputeScheduler())
                                .doOnNext(PingSentLogger.INSTANCE)
                                .onErrorReturn(PingErrorHandler.INSTANCE)),
                ExceptionUtil.ignoreAction1());
    }

    /**
     * Stores name and value as the anonymous id and token for records logged afterwards and for
     * batches with no msisdn; only whether name is null is logged.
     */
    @Override
    public void setUserProperty(String name,
                                String value) {
        anonymousId = name;
        anonymousToken = value;
        Log.d(LOG_TAG, new StringBuilder(
                "Anonymous request parameters set, is null: ")
                .append(name == null).toString());
    }

    /**
     * Campaign of the stored install referrer, or null; it is passed with every public tracking
     * post.
     */
    private String getUtmCampaign() {
        UtmData referrer = referrerProvider.getReferrer();
        return referrer == null ? null : referrer.getCampaign();
    }

    @Override
    public void logStream(LogStream stream, String event) {
        this.logStreamWithParams(stream, event, null);
    }

    /**
     * params may be null, as logStream passes. Only records on anonymous streams trigger an
     * immediate send; others wait for the next timer tick.
     */
    @Override
    public void logStreamWithParams(LogStream stream,
                                    String event,
                                    Map<String, String> params) {
        Log.d(LOG_TAG, "Backend analytics event: " + event +
                " params: " + params + " (stream: " + stream + ")");
        AnalyticsRecord pending = new AnalyticsRecord(event,
                params,
                stream,
                this.anonymousId,
                this.anonymousToken,
                ZonedDateTime.now());
        synchronized (this.lock) {
            this.pendingEvents.add(pending);
        }

        scheduleSave();

        if (isAnonymousStream(stream)) {
            this.pingSubject.onNext(ExceptionUtil.SENTINEL);
        }
    }

    /**
     * The additional params are put last, so they override defaults: {model: X} replaces
     * Build.MODEL under model. Operator is left out when null.
     */
    private Map<String, String> buildCommonParams(Map<String, String> extraParams) {
        Map<String, String> params = new HashMap<>(7);
        params.put("appVersion", appVersion);
        params.put("appPackageName", packageName);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("deviceType", deviceType);
        if (operator != null) {
            params.put("operator", operator);
        }
        params.putAll(extraParams);
        return params;
    }

    /**
     * Selects records of the given stream through StreamEventFilter; used on send failure to
     * requeue the original records.
     */
    private List<AnalyticsRecord> filterByStream(Iterable<AnalyticsRecord> all,
                                                 LogStream stream) {
        return ExceptionUtil.collectBlocking(all,
                new StreamEventFilter(stream));
    }

    /**
     * Like filterByStream, but each matching record is replaced by its copyEventAndTimestamp()
     * copy for the outgoing batch.
     */
    private List<AnalyticsRecord> filterAndMapByStream(Iterable<AnalyticsRecord> all,
                                                       LogStream stream) {
        return ExceptionUtil.collectBlocking(all,
                new StreamEventMapper(stream));
    }

    /**
     * A null stream, as used for the authenticated batch, counts as not anonymous.
     */
    private boolean isAnonymousStream(LogStream logStream) {
        return logStream != null && logStream.isAnonymous();
    }

    /**
     * A missing file means nothing to load. Loaded records are appended to the queue. Any failure
     * while reading or parsing deletes the file, so a corrupt store is not read again.
     */
    private void loadEvents() {
        if (!this.storeFile.exists()) {
            return;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(this.storeFile);
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(inputStream, CHARSET_NAME));
            JsonReader jsonReader = new JsonReader(reader);
            Gson dataLoader = gson;
            AnalyticsEvents loadedEvents = dataLoader.fromJson(jsonReader,
                    AnalyticsEvents.class);

            if (loadedEvents != null && loadedEvents.getEvents() != null) {
                synchronized (this.lock) {
                    this.pendingEvents.addAll(loadedEvents.getEvents());
                }
                Log.d(LOG_TAG, "Loaded " + loadedEvents.getEvents().size() + " events");
            }
        } catch (Exception error) {
            Log.e(LOG_TAG, "Could not load analytics from file", error);
            if (!this.storeFile.delete()) {
                Log.e(LOG_TAG, "Could not load delete faulty analytics file");
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException __ignored) {
                }
            }
        }
    }

    /**
     * Copies the queue under lock and writes the copy outside it, so logging is not held up by
     * file I/O. The method is synchronized, so saves from scheduleSave and from the send path
     * write the file one at a time. FileOutputStream truncates, so each save replaces the whole
     * file.
     */
    private synchronized void saveEvents() {
        List<AnalyticsRecord> savedEvents =
                new ArrayList<>(5);

        synchronized (this.lock) {
            savedEvents.addAll(this.pendingEvents);
        }

        Gson eventSaver = gson;
        AnalyticsEvents eventsData = new AnalyticsEvents(savedEvents);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(this.storeFile);
            BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(outputStream, CHARSET_NAME));
            JsonWriter jsonWriter = new JsonWriter(writer);
            eventSaver.toJson(eventsData, AnalyticsEvents.class, jsonWriter);
            // Closing the JsonWriter flushes the buffered text into the file.
            jsonWriter.close();
            Log.d(LOG_TAG, "Saved " + savedEvents.size() + " events");
        } catch (IOException error) {
            Log.e(LOG_TAG, "Could not save analytics to file", error);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException __ignored) {
                }
            }
        }
    }

    /**
     * Moves saveEvents onto the compute scheduler so the calling thread does no file I/O.
     */
    private void scheduleSave() {
        subscriptions.subscribeActionUnmanaged(Observable.just(ExceptionUtil.SENTINEL)
                .observeOn(this.scheduler.getComputeScheduler()), obj -> saveEvents());
    }

    /**
     * Takes every queued record at once and saves the emptied queue; failed batches are re-added
     * in buildBatchRequest. An empty queue gives a single sentinel so concatMap moves on. Example:
     * 3 ALWAYS_ANON and 2 ANON records with a signed-in session give a public batch of 3 and an
     * authenticated batch of 2, whose results are zipped.
     */
    private Observable<?> sendPendingEvents(boolean authenticated) {
        Collection<AnalyticsRecord> remaining =
                new ArrayList<>(5);

        synchronized (this.lock) {
            if (this.pendingEvents.isEmpty()) {
                return Observable.just(ExceptionUtil.SENTINEL);
            } else {
                remaining.addAll(this.pendingEvents);
                this.pendingEvents.clear();
            }
        }

        saveEvents();

        String referrer = getUtmCampaign();
        List<AnalyticsRecord> events = new ArrayList<>(remaining);

        Log.d(LOG_TAG, "Sending records, userAuthenticated: " + authenticated);

        boolean hasAlwaysAnon = false;
        for (AnalyticsRecord received : events) {
            LogStream stream = received.getLogStream();
            if (stream == LogStream.ALWAYS_ANON) {
                hasAlwaysAnon = true;
                break;
            }
        }

        Observable<?> anonResult = null;
        // Always-anonymous records go to the public endpoint whatever the session state, then are
        // removed so they are not sent again below.
        if (hasAlwaysAnon) {
            anonResult = buildBatchRequest(events,
                    LogStream.ALWAYS_ANON,
                    requestData -> this.analyticsSender.postPublicTracking(referrer,
                            requestData));
            List<AnalyticsRecord> nonAnonymousEvents =
                    new ArrayList<>(events.size());
            for (AnalyticsRecord received : events) {
                if (received.getLogStream() != LogStream.ALWAYS_ANON) {
                    nonAnonymousEvents.add(received);
                }
            }
            events = nonAnonymousEvents;
        }

        // authenticated comes from SessionValidFilter; the authenticated batch takes all remaining
        // records with no stream filter.
        if (authenticated) {
            Observable<?> mainResult = buildBatchRequest(events,
                    null,
                    this.pingService::postTracking);
            if (anonResult == null) {
                return mainResult;
            } else {
                // zip emits one sentinel per pair of results. Each request maps its own failure to
                // a sentinel, so one failing batch does not fail the other.
                return Observable.zip(anonResult,
                        mainResult,
                        ZipUnitRight.INSTANCE);
            }
        } else {
            // Without a session only ANON records go into the public batch.
            Observable<?> mainResult = buildBatchRequest(events,
                    LogStream.ANON,
                    requestData -> this.analyticsSender.postPublicTracking(referrer,
                            requestData));
            if (anonResult == null) {
                return mainResult;
            } else {
                return Observable.zip(mainResult,
                        anonResult,
                        ZipUnitLeft.INSTANCE);
            }
        }
    }

    /**
     * For an anonymous stream, the msisdn and token come from the first record in allEvents that
     * has an msisdn, whatever its stream. The batch gets commonParams and the current time.
     * Anonymous batches also get the temp profile id and appIdProvider's title as the device. On
     * failure, the records of this stream are requeued and saved, or all of them when stream is
     * null, and a sentinel replaces the error.
     */
    private Observable<Object> buildBatchRequest(List<AnalyticsRecord> allEvents,
                                                 LogStream stream,
                                                 Func1<AnalyticsEvents,
                                                         Observable<Object>> requester) {
        String eventMsisdn = null;
        String eventToken = null;

        boolean anonymousEvent = isAnonymousStream(stream);

        if (anonymousEvent) {
            for (AnalyticsRecord pending : allEvents) {
                if (pending.getMsisdn() != null) {
                    eventMsisdn = pending.getMsisdn();
                    eventToken = pending.getVerificationToken();
                    break;
                }
            }
        }

        // Falls back to the anonymous request parameters only when no event carried a msisdn
        String userMsisdn = eventMsisdn == null ?
                this.anonymousId :
                eventMsisdn;
        String userToken = eventMsisdn == null ?
                this.anonymousToken :
                eventToken;

        List<AnalyticsRecord> events = stream == null ?
                allEvents :
                filterAndMapByStream(allEvents, stream);

        // No matching records means no request; a sentinel is returned at once.
        if (events.isEmpty()) {
            return Observable.just(ExceptionUtil.SENTINEL);
        }

        String tempProfileId = null;
        if (anonymousEvent) {
            // The temp profile ID is attached only to anonymous batches.
            tempProfileId = sessionManager.getTempProfileId();
        }

        AnalyticsEvents eventsData =
                new AnalyticsEvents(events,
                        this.commonParams,
                        userMsisdn,
                        userToken,
                        ZonedDateTime.now(),
                        tempProfileId);
        if (anonymousEvent) {
            eventsData.setHatchDevice(
                    this.appIdProvider.getTitle());
        }

        Log.d(LOG_TAG, "Analytics events: " + eventsData);

        return requester.call(eventsData)
                .doOnNext(new SentCountLogger(allEvents))
                .map(IdentityFunc.INSTANCE)
                .onErrorReturn(error -> {
                    Log.e(LOG_TAG,
                            "Analytics sending failed for stream type: " + stream,
                            (Throwable) error);
                    synchronized (this.lock) {
                        // Requeues the originals, not the copies that were sent, so a retry
                        // rebuilds the batch the same way.
                        this.pendingEvents.addAll(stream == null ? allEvents : filterByStream(allEvents, stream));
                    }
                    saveEvents();
                    return ExceptionUtil.SENTINEL;
                });
    }
}
