/*
 * Fetches the SDK config from /config/ for the current user, stores it, and then uses two times
 * from it to decide what user data to redact. The request carries the user's identity params and,
 * when one was saved, the last ETag. A 2xx reply saves the new ETag, while any other status is
 * thrown as a NetworkException wrapped in RootAPIException. A body is parsed, stored, applied to
 * the user's settings and flushed. Redaction compares the profile time with the user's oldest
 * conversation and the conversation time with the stored last activity, and the conversation time
 * then becomes the new last activity.
 */
package app.session;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.config.ConfigProvider;
import app.config.model.ParsedConfig;
import app.conversation.data.detail.ConversationDetail;
import app.conversation.model.Callback;
import app.conversation.sync.ConversationSync;
import sdk.core.common.database.ConversationDatabase;
import sdk.core.common.platform.ComponentProvider;
import app.platform.ConfigParser;
import app.retry.store.ConversationInfoStore;
import sdk.core.common.platform.ConversationStore;
import sdk.core.common.platform.TimeSync;
import sdk.core.common.platform.http.RequestData;
import sdk.core.common.platform.http.HttpResponse;
import sdk.core.common.platform.http.HttpHeader;
import app.platform.network.ResponseParser;
import app.redaction.RedactionHelper;
import sdk.core.common.event.Marker;
import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import f.i.w.g.request.ClockSkewRetryRequest;
import f.i.w.g.request.ApiRequest;
import f.i.w.g.request.StatusCodes;
import app.user.model.UserProfile2;
import app.user.model.UserRepository;

import com.helpshift.common.exception.NetworkException;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.redaction.RedactionType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class ConfigFetchTask extends BaseTask {
    private final SdkSession core;

    public ConfigFetchTask(SdkSession core) {
        this.core = core;
    }

    @Override
    public void run() {
        // localUser selects the conversation syncer and the redaction target after the fetch,
        // while user, read again below, receives the new user settings.
        UserProfile2 localUser = core.userRepository.getCurrentUser();

        ConfigProvider configProvider = core.config;
        UserRepository userRepository = core.userRepository;
        // These are set from response.profileRedactionTime and response.conversationRedactionTime
        // respectively, once a body has been parsed.
        Long conversationCreatedAt;
        Long activityTime;

        Objects.requireNonNull(configProvider);
        UserProfile2 user = userRepository.getCurrentUser();

        ApiRequest configRequest = new ApiRequest("/config/", configProvider.context, configProvider.platform);
        ClockSkewRetryRequest retryRequest = new ClockSkewRetryRequest(configRequest, configProvider.platform);

        TimeSync timeSync = ((ComponentProvider) configProvider.platform).getTimeSync();
        // The request data starts from the current user's identity params; headers are added to it
        // only when an ETag was saved.
        RequestData httpRequest = new RequestData(HelpshiftUtils.getUserIdentityParams(userRepository.getCurrentUser()));
        ParsedConfig response;
        try {
            {
                // Sending the saved ETag as If-None-Match lets the server reply with a
                // not-modified status instead of the full config; that reply is thrown below and
                // handled in the catch.
                String etag = timeSync.getEtag("/config/");
                if (etag != null) {
                    Map<String, String> oldHeaders = httpRequest.headers;
                    // Any headers the request already carries are kept and If-None-Match is added
                    // to them; a null map is replaced by a new one.
                    if (oldHeaders == null) {
                        oldHeaders = new HashMap<>();
                    }
                    oldHeaders.put("If-None-Match", etag);
                    httpRequest.headers = oldHeaders;
                }
            }
            HttpResponse configResponse = retryRequest.executeWithRetry(httpRequest, 3);
            int status = configResponse.status;
            // Only a 2xx reply updates the stored ETag. The first header named ETag wins, and a
            // reply without one leaves the old ETag in place.
            if (status >= 200 && status < 300) {
                {
                    String headerValue = null;
                    Iterator<HttpHeader> responseIterator = configResponse.headers.iterator();
                    while (responseIterator.hasNext()) {
                        HttpHeader header = responseIterator.next();
                        String headerName = header.name;
                        // The name match is case-sensitive, so a header sent as etag is not picked
                        // up.
                        if (headerName != null && headerName.equals("ETag")) {
                            headerValue = header.value;
                            break;
                        }
                    }
                    String newEtag = headerValue;
                    if (newEtag != null) {
                        timeSync.saveEtag("/config/", newEtag);
                    }
                }
            }
            // Any status outside 200 to 299, such as 304 or 500, is thrown from here.
            status = configResponse.status;
            if (status < 200 || status >= 300) {
                {
                    int statusCode = configResponse.status;
                    // The status code is carried on the NetworkException so that the catch below
                    // can recognise a not-modified reply.
                    NetworkException networkException = NetworkException.UNHANDLED_STATUS_CODE;
                    networkException.serverStatusCode = statusCode;

                    throw RootAPIException.c(null, networkException);
                }
            }

            // Response body handling.

            {
                // A null body means there is nothing to update: the provider is flushed and
                // response stays null, which skips the redaction step at the end.
                if (configResponse.body == null) {
                    {
                        HelpshiftUtils.logVerbose("Helpshift_SDKConfigDM", "SDK config data fetched but nothing to update.", null, null);
                    }
                    {
                        configProvider.flush();
                    }

                    response = null;
                } else {
                    {
                        HelpshiftUtils.logVerbose("Helpshift_SDKConfigDM", "SDK config data updated successfully", null, null);
                    }
                    {
                        ResponseParser responseParser = configProvider.parser;
                        String json = configResponse.body;
                        ConfigParser jsonDataParser = (ConfigParser) responseParser;
                        // The provider's parser is cast to ConfigParser, so any other parser type
                        // fails here with ClassCastException.
                        response = jsonDataParser.parse(json);
                    }
                    {
                        // The parsed config is stored before the user settings are updated and the
                        // provider is flushed; the same ParsedConfig then drives redaction below.
                        configProvider.store(response);
                    }
                    {
                        userRepository.updateUserSetting(user, response.userSetting);
                    }
                    {
                        configProvider.flush();
                    }
                }
            }
        }
        catch (RootAPIException e) {
            // On a not-modified failure the provider is still flushed, as in the empty-body case.
            // Every RootAPIException is rethrown either way, so redaction never runs after a
            // failed fetch.
            Marker networkExceptionType = e.exceptionType;
            boolean isNetworkException = networkExceptionType instanceof NetworkException;
            if (isNetworkException) {
                NetworkException networkException = (NetworkException) networkExceptionType;
                if (networkException.serverStatusCode == StatusCodes.statusNotModified.intValue()) {
                    configProvider.flush();
                }

            }
            throw e;
        }

        // Redaction and the last-activity update run only when a new config body was parsed.
        if (response != null) {
            SdkSession sdkSession = core;
            SdkContext sdkContext = sdkSession.container;

            RedactionHelper rh = new RedactionHelper(sdkSession.storage, sdkContext);

            conversationCreatedAt = response.profileRedactionTime;
            activityTime = response.conversationRedactionTime;
            // The syncer for localUser supplies the conversation store, the user's local id and
            // the conversation detail store used below.
            ConversationSync conversationSync = sdkContext.conversationSyncs.findSyncer(localUser);

            {
                ConversationStore conversationStore = conversationSync.conversationStore;
                long userLocalId = conversationSync.user.userId;
                ConversationDatabase database = conversationStore.database;
                Long latestConverTimeCreatedAt = null;

                // Earliest conversation of this user, by creation time.
                synchronized (database) {
                    String[] selectionArgs = {String.valueOf(userLocalId)};
                    Cursor cursor = null;
                    // A failing query is logged and leaves the time null, which is the same result
                    // as a user with no conversations. The finally block closes the cursor
                    // whenever one was opened.
                    try {
                        SQLiteDatabase readableDatabase = database.dbHelper.getReadableDatabase();
                        String[] columns = new String[]{"epoch_time_created_at"};
                        cursor = readableDatabase.query("issues", columns, "user_local_id = ?", selectionArgs,
                                null, null, "epoch_time_created_at ASC", "1");
                        if (cursor.moveToFirst()) {
                            latestConverTimeCreatedAt = HelpshiftUtils.readColumn(cursor, "epoch_time_created_at", Long.class);
                        }
                    } catch (Exception e) {
                        HelpshiftUtils.logError("Helpshift_ConverDB", "Error in getting latest conversation created_at time", e, null);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }

                boolean shouldRedact = false;
                // Redacts user data when the user has a conversation and the config gives a later
                // profile time. With the oldest conversation at 100, a time of 150 redacts; 90, or
                // no time, does not.
                if (latestConverTimeCreatedAt != null &&
                        (conversationCreatedAt != null && conversationCreatedAt > latestConverTimeCreatedAt)) {
                    shouldRedact = true;
                }

                if (shouldRedact) {
                    rh.redact(localUser, RedactionType.USER);
                } else {
                    Callback conversationDao = conversationSync.callback;
                    long userId = conversationSync.user.userId;

                    // The syncer's callback is cast to ConversationInfoStore, whose dao holds the
                    // per-user conversation detail. A missing detail leaves lastActivityAt null.
                    ConversationDetail conversationDetail = ((ConversationInfoStore) conversationDao).dao.getConversationDetail(userId);
                    Long lastActivityAt = null;
                    if (conversationDetail != null) {
                        lastActivityAt = conversationDetail.lastActivity;
                    }

                    // With a last activity of 200, a time of 250 redacts conversations and 180
                    // does not. With no stored activity, any non-null time redacts.
                    if (activityTime != null && (lastActivityAt == null || activityTime > lastActivityAt)) {
                        rh.redact(localUser, RedactionType.CONVERSATION);
                    }
                }
            }

            // This runs whether or not anything was redacted. Saving the config's conversation
            // time as last activity means a later fetch with the same time no longer exceeds it
            // and does not redact again.
            if (activityTime != null) {
                long lastActivity = activityTime;
                long userId = conversationSync.user.userId;
                ConversationInfoStore conversationDao = (ConversationInfoStore) conversationSync.callback;
                // The builder starts from the user's id; only lastActivity is set on it before the
                // detail is saved.
                ConversationDetail.Builder builder = conversationDao.createBuilder(userId);
                builder.lastActivity = lastActivity;
                conversationDao.dao.saveConversation(builder
                        .build());
            }
        }
    }
}
