/*
 * Collects analytics events in memory and posts them as one form request to "/events/", keeping
 * failed requests so they can be resent later. addEvent, addEventWithId and addEventWithData stamp
 * each event with a random UUID and a seconds timestamp, then append it to a lazily created list
 * that is guarded by this object's monitor. sendEvents builds the request parameters from the user
 * profile, the device and config values. On a failure that is not NON_RETRIABLE, it saves those
 * parameters in unsentEventStore under a new UUID, schedules an ANALYTICS retry and rethrows. The
 * constructor registers this instance under ANALYTICS in the auto-retry listener map, and
 * onEventFailed resends the entries kept in that same store.
 */
package app.analytics;

import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;

import com.helpshift.analytics.AnalyticsEventType;
import com.helpshift.common.AutoRetryFailedEventDM;
import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.Device;

import app.session.HelpshiftUtils;
import account.db.UserDao;
import app.user.model.UserProfile2;
import app.analytics.event.AnalyticsEvent;
import app.config.ConfigProvider;
import app.retry.RetryListener;
import app.retry.config.AndroidDevice;
import sdk.core.common.platform.AppConfig;
import sdk.core.common.platform.ComponentProvider;
import sdk.core.common.platform.ConfigStore;
import sdk.core.common.platform.EventSerializer;
import sdk.core.common.platform.http.RequestData;
import sdk.core.common.platform.http.HttpResponse;
import app.retry.task.SdkContext;
import f.i.w.g.request.ApiClient;
import f.i.w.g.request.FormPostRequest;
import f.i.w.g.request.StatusCodes;
import app.store.events.UnsentEventStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AnalyticsManager implements RetryListener {
    /**
     * Formats seconds to three decimals with US symbols, so the separator is a dot in every device
     * locale; 1234567 ms becomes 1234.567 and then "1234.567".
     */
    public final static DecimalFormat TIME_FORMAT = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
    public final SdkContext sdkContext;
    public final AppConfig components;
    public final UnsentEventStore unsentEventStore;
    /**
     * Stays null until the first addEventWithData creates it, and nothing in this class clears it,
     * so getEvents returns every event added so far.
     */
    public List<AnalyticsEvent> events;
    public final ConfigStore configStore;
    public ConfigProvider configProvider;

    public AnalyticsManager(SdkContext sdkContext, AppConfig components) {
        this.sdkContext = sdkContext;
        this.components = components;
        ComponentProvider componentProvider = (ComponentProvider) components;
        this.configStore = componentProvider.configStore;
        this.unsentEventStore = componentProvider.unsentEventStore;
        this.configProvider = sdkContext.configProvider;

        // Runs once per instance; it must stay in the constructor so that ANALYTICS retries have a
        // listener before any send can fail.
        sdkContext.autoRetry.listeners.put(AutoRetryFailedEventDM.EventType.ANALYTICS, this);
    }

    /**
     * Gets a copy of the events kept in memory.
     *
     * @return events list
     */
    public synchronized List<AnalyticsEvent> getEvents() {
        // The result is a copy, so callers can iterate it while other threads keep adding events;
        // it is empty when nothing has been added yet.
        List<AnalyticsEvent> eventList = new ArrayList<>();
        if (events != null) {
            eventList.addAll(events);
        }
        return eventList;
    }

    public synchronized void addEvent(AnalyticsEventType eventType) {
        Map<String, Object> eventData = null;
        addEventWithData(eventType, eventData);
    }

    @Override
    public void onEventFailed(AutoRetryFailedEventDM.EventType type) {
        // The listener is keyed by ANALYTICS, but any other type is ignored here.
        if (type != AutoRetryFailedEventDM.EventType.ANALYTICS) {
            return;
        }

        // send saved events
        Map<String, HashMap<String, String>> unsentEvents = unsentEventStore.getUnsentEvents();
        ApiClient apiRequest;
        if (unsentEvents.size() > 0) {
            // One request object is reused for every stored entry.
            apiRequest = new FormPostRequest("/events/", sdkContext, components);

            Iterator<String> iterator = unsentEvents.keySet().iterator();
            // An entry is removed on success or on a NON_RETRIABLE failure; any other failure is
            // rethrown, which ends the loop and leaves this entry and the ones after it stored.
            while (iterator.hasNext()) {
                String uuid = iterator.next();
                try {
                    HttpResponse response = apiRequest.execute(new RequestData(unsentEvents.get(uuid)));

                    // A status listed in retryStatusCodes is raised as NON_RETRIABLE, so the catch
                    // below drops the entry instead of keeping it.
                    if (StatusCodes.retryStatusCodes.contains(response.status)) {
                        NetworkException nonRetriable = NetworkException.NON_RETRIABLE;
                        nonRetriable.serverStatusCode = response.status;
                        throw RootAPIException.c(null, nonRetriable);
                    }

                    int serverStatus = response.status;
                    // Any other status outside 200 to 299 raises UNHANDLED_STATUS_CODE and keeps
                    // the entry; for example 204 removes it.
                    if (!(200 <= serverStatus && serverStatus < 300)) {
                        NetworkException unhandledStatus = NetworkException.UNHANDLED_STATUS_CODE;
                        unhandledStatus.serverStatusCode = serverStatus;
                        throw RootAPIException.c(null, unhandledStatus);
                    }
                    unsentEventStore.removeEvent(uuid);
                } catch (RootAPIException e) {
                    // The rethrow reaches the caller of onEventFailed, and the unsent entry stays
                    // in the store.
                    if (e.exceptionType != NetworkException.NON_RETRIABLE) {
                        throw e;
                    }
                    // a non-retriable failure drops the saved event
                    unsentEventStore.removeEvent(uuid);
                }
            }
        }
    }

    public synchronized void addEventWithId(AnalyticsEventType eventType, String eventId) {
        // The caller's id goes into the event data under "id"; the event still gets its own UUID
        // in addEventWithData.
        HashMap<String, Object> eventData = new HashMap<String, Object>();
        eventData.put("id", eventId);
        addEventWithData(eventType, eventData);
    }

    public synchronized void addEventWithData(AnalyticsEventType eventType, Map<String, Object> data) {
        //get time string
        double utcTimeStamp = System.currentTimeMillis() / 1000.0;
        String time = TIME_FORMAT.format(utcTimeStamp);
        // A random UUID per event keeps events added in the same millisecond distinct.
        String eventId = UUID.randomUUID().toString();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(eventId, eventType, data, time);

        //lazy
        if (events == null) {
            events = new ArrayList<AnalyticsEvent>();
        }
        events.add(analyticsEvent);
    }

    /**
     * Sends the given events to the server; on a retriable failure the request is stored for a later retry.
     */
    public final void sendEvents(List<AnalyticsEvent> events, UserProfile2 userProfile) {
        // When isListEmpty reports no events, nothing is sent and nothing is stored.
        if (!HelpshiftUtils.isListEmpty(events)) {
            //send the events
            ApiClient apiRequest;
            // The configStore object must also implement EventSerializer, or this cast throws
            // ClassCastException.
            String serializedEvents = ((EventSerializer) configStore).serializeEvents(events);
            HashMap<String, String> apiParams = HelpshiftUtils.getUserIdentityParams(userProfile);
            String eventId = null;
            // look up the legacy analytics event id stored for the user's identifier
            if (!userProfile.anonymous && !HelpshiftUtils.isBlank(userProfile.identifier)) {
                UserDao userDao = ((ComponentProvider) components).getUserDao();
                String identifier = userProfile.identifier;
                if (!HelpshiftUtils.isBlank(identifier)) {
                    UserDao storageHolder = userDao;
                    // Reads while holding the UserDao monitor, so the read does not interleave
                    // with other code that locks the same instance.
                    synchronized (storageHolder) {
                        Cursor cursor = null;
                        try {
                            cursor = storageHolder.dbHelper.getReadableDatabase()
                                    .query("legacy_analytics_event_id_table", null,
                                            "identifier = ?", new String[]{identifier}, null, null, null);
                            if (cursor.moveToFirst()) {
                                eventId = cursor.getString(cursor.getColumnIndex("analytics_event_id"));
                            }
                        } catch (Exception e) {
                            // A failed read is only logged and leaves eventId null, so the device
                            // id is used below.
                            HelpshiftUtils.logDebugException("Helpshift_UserDB",
                                    "Error in reading legacy analytics eventID with identifier", e);
                        } finally {
                            // The cursor is closed in every case, including when the query or the
                            // column read throws.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            }
            // Without a legacy id the request is identified by the profile's deviceId.
            if (HelpshiftUtils.isBlank(eventId)) {
                eventId = userProfile.deviceId;
            }

            Device device = ((ComponentProvider) components).device;
            apiParams.put("id", eventId);
            apiParams.put("e", serializedEvents);
            apiParams.put("v", "7.7.2");
            apiParams.put("os", Build.VERSION.RELEASE);
            AndroidDevice androidDevice = (AndroidDevice) device;
            apiParams.put("av", androidDevice.getAppVersion());
            apiParams.put("dm", Build.MODEL);
            apiParams.put("s", configProvider.getConfigValue("sdkType"));
            String pluginVersion = configProvider.getConfigValue("pluginVersion");
            String runtimeVersion = configProvider.getConfigValue("runtimeVersion");
            // The plugin and runtime versions are added only when non-blank, while "s" is always
            // put, even when the config value is missing.
            if (!HelpshiftUtils.isBlank(pluginVersion)) {
                apiParams.put("pv", pluginVersion);
            }
            if (!HelpshiftUtils.isBlank(runtimeVersion)) {
                apiParams.put("rv", runtimeVersion);
            }
            // Joins the JVM os.version property and the build fingerprint with a colon.
            apiParams.put("rs", System.getProperty("os.version") + ":" + Build.FINGERPRINT);
            String countryCode = androidDevice.getCountryCode();
            if (!HelpshiftUtils.isBlank(countryCode)) {
                apiParams.put("cc", countryCode);
            }

            // read phone locale through java api
            String langLocale = Locale.getDefault().toString();
            // "ln" always comes from the Java default locale; "dln" below is added only when the
            // locale store returns a non-blank name.
            apiParams.put("ln", langLocale);

            String deviceLocale = sdkContext.localeStore.getDefaultLocaleName();
            if (!HelpshiftUtils.isBlank(deviceLocale)) {
                apiParams.put("dln", deviceLocale);
            }

            String androidID;
            try {
                // If reading android_id throws, the exception is logged and "and_id" is still put,
                // with a null value.
                androidID = Settings.Secure.getString(androidDevice.context.getContentResolver(), "android_id");
            } catch (Exception e) {
                HelpshiftUtils.logDebugException("AndroidDevice", "Exception while getting android_id", e);
                androidID = null;
            }
            apiParams.put("and_id", androidID);

            try {
                RequestData httpRequest = new RequestData(apiParams);
                apiRequest = new FormPostRequest("/events/", sdkContext, components);
                HttpResponse response = apiRequest.execute(httpRequest);

                // Applies the same status rules as onEventFailed, so NON_RETRIABLE responses are
                // swallowed by the catch below and the batch is dropped.
                if (StatusCodes.retryStatusCodes.contains(response.status)) {
                    NetworkException nonRetriable = NetworkException.NON_RETRIABLE;
                    nonRetriable.serverStatusCode = response.status;
                    throw RootAPIException.c(null, nonRetriable);
                }

                int serverStatus = response.status;
                if (!(200 <= serverStatus && serverStatus < 300)) {
                    NetworkException unhandledStatus = NetworkException.UNHANDLED_STATUS_CODE;
                    unhandledStatus.serverStatusCode = serverStatus;
                    throw RootAPIException.c(null, unhandledStatus);
                }
            } catch (RootAPIException e) {
                // keep the request for a retry unless the failure is non-retriable
                if (e.exceptionType != NetworkException.NON_RETRIABLE) {
                    String uuid = UUID.randomUUID().toString();
                    HashMap<String, HashMap<String, String>> map = unsentEventStore.getUnsentEvents();
                    map.put(uuid, apiParams);
                    unsentEventStore.storage.store.set("unsent_analytics_events", map);
                    sdkContext.autoRetry.scheduleRetry(AutoRetryFailedEventDM.EventType.ANALYTICS, e.getServerStatusCode());
                    throw e;
                }
            }
        }
    }
}
