/*
 * Stores support conversations in SQLite: issues, the messages of each issue, and each user's
 * unsent draft, in three tables set up in the constructor and reached through one shared instance.
 * Issues and messages are turned into ContentValues to write and built back from a cursor row on
 * read, so each table has one writer method and one reader that must agree on column names and
 * encodings. Message kinds differ only in the JSON "meta" column, which meta() fills and
 * readMessage() reads back per MessageType. Most batch writes run in one transaction and report
 * success as a boolean or RetryResult instead of throwing.
 */
package sdk.core.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.helpshift.conversation.activeconversation.message.MessageType;
import com.helpshift.conversation.activeconversation.message.UserMessageState;
import com.helpshift.conversation.dto.IssueState;
import com.helpshift.conversation.states.ConversationCSATState;

import org.json.JSONException;
import org.json.JSONObject;

import app.conversation.data.Attachment;
import app.conversation.data.Snapshot;
import app.conversation.data.draft.UserDraft;
import app.conversation.issue.Issue;
import com.helpshift.conversation.activeconversation.message.AdminAttachmentMessageDM;
import com.helpshift.conversation.activeconversation.message.AdminImageAttachmentMessageDM;

import app.conversation.message.AdminOptionInputMessage;
import app.conversation.message.AdminTextInputMessage;
import app.conversation.message.AdminTextMessage;
import app.conversation.message.AppReviewRequestMessage;
import app.conversation.message.ChatMessage;
import app.conversation.message.ReopenRequestMessage;
import app.conversation.message.ScreenshotRequestMessage;
import app.conversation.message.SystemDateMessage;
import app.conversation.message.SystemDividerMessage;
import app.conversation.message.SystemPublishMessage;
import app.conversation.message.SystemRedactedMessage;
import app.conversation.message.TextResponseMessage;
import app.conversation.message.UserTextMessage;
import app.database.config.DatabaseConfig;
import app.retry.result.RetryResult;
import app.support.common.platform.IssueParser;
import sdk.core.storage.sqlite.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The conversation database: one row per issue and one per message. A message row keeps the
 * fields every message has, its kind (MessageType.value) and, in "meta", the fields of its kind;
 * reading a row builds the message class of that kind again. Callers lock on this object for work
 * of several steps.
 */
public class ConversationDatabase {

    /**
     * Shared instance, made lazily by getInstance under the class lock.
     */
    private static ConversationDatabase instance;

    /**
     * Opens the database file named in the constructor's config; every read and write here goes
     * through it.
     */
    public final DatabaseHelper dbHelper;

    ConversationDatabase(Context context) {
        // The config's name and version number go to DatabaseHelper together with the three CREATE
        // TABLE statements put into config.tables below.
        DatabaseConfig config = new DatabaseConfig("__hs__db_issues", 2);
        config.tables.put("issues", "CREATE TABLE issues (_id INTEGER PRIMARY KEY AUTOINCREMENT, server_id TEXT,"
                + " local_id TEXT, user_local_id INTEGER, title TEXT, description TEXT, state INTEGER, type TEXT,"
                + " extra TEXT, app_id TEXT, platform_id TEXT, redacted INTEGER, custom_metadata TEXT,"
                + " author_name TEXT, server_timestamp INTEGER, created_at TEXT, epoch_time_created_at INTEGER, csat_state INTEGER, preview_text TEXT,"
                + " last_updated_at INTEGER, preissue_time INTEGER, server_status TEXT, hidden INTEGER)");
        // A message points to its issue through conversation_id, which holds the issues row _id.
        config.tables.put("messages", "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " conversation_id INTEGER, server_id TEXT, local_id TEXT, type TEXT, body TEXT,"
                + " author_name TEXT, is_admin INTEGER, created_at TEXT, epoch_time_created_at INTEGER, meta TEXT)");
        // user_local_id is the primary key here, so a user has at most one draft row;
        // updateUserDraft relies on this.
        config.tables.put("user_drafts", "CREATE TABLE user_drafts (user_local_id INTEGER PRIMARY KEY, name TEXT,"
                + " email TEXT, description TEXT, description_type INTEGER, description_time INTEGER,"
                + " attachment_path TEXT, attachment_key TEXT, attachment_time INTEGER)");
        dbHelper = new DatabaseHelper(context, config);
    }

    /**
     * Synchronized so two threads asking at once cannot make two helpers over the same file.
     */
    public static synchronized ConversationDatabase getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the instance does not
            // hold a short-lived context such as an Activity.
            instance = new ConversationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /* ---------------------------------- issues ---------------------------------- */

    public ContentValues issueToContentValues(Issue issue) {
        // The _id column is not written, so the same values serve both for an insert and for
        // updateIssues, which matches rows by conversationId.
        ContentValues values = new ContentValues();
        values.put("server_id", issue.serverId);
        values.put("local_id", issue.localId);
        values.put("title", issue.title);
        values.put("description", issue.description);
        // A missing state is stored as SQL NULL, which readIssue turns back into a null state.
        values.put("state", issue.state == null ? null : issue.state.value);
        values.put("type", issue.type);
        values.put("extra", issue.extra);
        values.put("app_id", issue.appId);
        values.put("platform_id", issue.platformId);
        // Booleans are stored as 1 or 0; readIssue treats only 1 as true.
        values.put("redacted", issue.redacted ? 1 : 0);
        values.put("custom_metadata", issue.customMetadata);
        values.put("author_name", issue.authorName);
        values.put("server_timestamp", issue.serverTimestamp);
        values.put("created_at", issue.createdAt);
        values.put("epoch_time_created_at", issue.createdAtEpoch);
        // A missing CSAT state is stored as 0, so it reads back as the first ConversationCSATState
        // constant rather than null.
        values.put("csat_state", issue.csatState == null ? 0 : issue.csatState.ordinal());
        values.put("preview_text", issue.previewText);
        values.put("last_updated_at", issue.userLocalId);
        // The sync stamps the user's id into userLocalId (IssueSyncer), which the per-user reads match.
        values.put("user_local_id", issue.userLocalId);
        values.put("preissue_time", issue.preissueTime);
        values.put("server_status", issue.serverStatus);
        values.put("hidden", issue.hidden ? 1 : 0);
        return values;
    }

    /**
     * The cursor must already be on a row of the issues table; column positions are looked up by
     * name, so column order does not matter.
     */
    public Issue readIssue(Cursor cursor) {
        IssueState state = null;
        int stateIndex = cursor.getColumnIndex("state");
        if (!cursor.isNull(stateIndex)) {
            int value = cursor.getInt(stateIndex);
            // There is no break, so if several IssueState constants share the stored value the
            // last one in declaration order wins; a value no constant has leaves the state null.
            for (IssueState candidate : IssueState.values()) {
                if (candidate.value == value) {
                    state = candidate;
                }
            }
        }
        Issue issue = new Issue(string(cursor, "description"), state, string(cursor, "author_name"),
                cursor.getLong(cursor.getColumnIndex("server_timestamp")), string(cursor, "app_id"),
                string(cursor, "platform_id"), string(cursor, "custom_metadata"),
                cursor.getInt(cursor.getColumnIndex("redacted")) == 1, string(cursor, "type"), string(cursor, "extra"));
        // The row id becomes conversationId, the key updateIssues writes back by and that message
        // rows refer to.
        issue.conversationId = cursor.getLong(cursor.getColumnIndex("_id"));
        issue.serverId = string(cursor, "server_id");
        issue.localId = string(cursor, "local_id");
        issue.title = string(cursor, "title");
        issue.createdAt = string(cursor, "created_at");
        issue.createdAtEpoch = cursor.getLong(cursor.getColumnIndex("epoch_time_created_at"));
        // The stored ordinal indexes values() directly; a number outside the enum's range throws,
        // which queryIssues turns into a failed result.
        issue.csatState = ConversationCSATState.values()[cursor.getInt(cursor.getColumnIndex("csat_state"))];
        issue.previewText = string(cursor, "preview_text");
        issue.userLocalId = cursor.getLong(cursor.getColumnIndex("last_updated_at"));
        issue.preissueTime = cursor.getLong(cursor.getColumnIndex("preissue_time"));
        issue.serverStatus = string(cursor, "server_status");
        issue.hidden = cursor.getInt(cursor.getColumnIndex("hidden")) == 1;
        return issue;
    }

    /** The first issue the selection matches, or null (also when the read fails). */
    public Issue getIssueWhere(String selection, String[] selectionArgs) {
        // queryIssues sorts by _id ascending, so this is the matching issue with the lowest row
        // id.
        RetryResult<List<Issue>> issues = queryIssues(selection, selectionArgs);
        return issues.success && !issues.value.isEmpty() ? issues.value.get(0) : null;
    }

    /** The issues of a user (by the user's local id, as ConversationStore's callers pass it). */
    public RetryResult<List<Issue>> getConversations(long userLocalId) {
        // The id is bound as text through the placeholder rather than pasted into the SQL.
        return queryIssues("user_local_id = ?", new String[]{String.valueOf(userLocalId)});
    }

    /**
     * On any exception the result is marked unsuccessful and carries the issues read before the
     * failure, possibly none.
     */
    public RetryResult<List<Issue>> queryIssues(String selection, String[] selectionArgs) {
        List<Issue> issues = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Passing null for the columns reads every column, which readIssue needs.
            cursor = dbHelper.getReadableDatabase().query("issues", null, selection, selectionArgs, null, null, "_id ASC");
            while (cursor.moveToNext()) {
                issues.add(readIssue(cursor));
            }
            return new RetryResult<>(true, issues);
        } catch (Exception e) {
            return new RetryResult<>(false, issues);
        } finally {
            // The cursor is closed on every path, including when readIssue throws partway.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Updates the rows of issues that have one; true when every update ran. */
    public boolean updateIssues(List<Issue> issues) {
        // Getting the writable database is outside the try, so a failure to open it propagates
        // instead of returning false.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (Issue issue : issues) {
                // The count of changed rows is ignored: an issue whose row is gone still counts as
                // updated. An empty list commits an empty transaction and returns true.
                db.update("issues", issueToContentValues(issue), "_id = ?", new String[]{String.valueOf(issue.conversationId)});
            }
            // Without this mark, endTransaction rolls back every update made in the loop, which is
            // what happens when one throws.
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /* --------------------------------- messages --------------------------------- */

    public ContentValues messageToContentValues(ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", message.conversationId);
        values.put("server_id", message.serverId);
        values.put("local_id", message.localId);
        // The kind is stored as its MessageType value string, which readMessage matches back to a
        // constant.
        values.put("type", message.messageType.value);
        values.put("body", message.body);
        values.put("author_name", message.authorName);
        values.put("is_admin", message.isAdminMessage ? 1 : 0);
        // Seconds with three decimals: a createdAt of 1500 ms gives "1.500". Locale.US keeps the
        // decimal point a dot whatever the device locale.
        values.put("created_at", String.format(Locale.US, "%.3f", message.createdAt / 1000.0));
        values.put("epoch_time_created_at", message.createdAt);
        // Every row gets a meta object, "{}" for kinds with no fields of their own.
        values.put("meta", meta(message).toString());
        return values;
    }

    /** The fields of the message's own kind. */
    private static JSONObject meta(ChatMessage message) {
        // Only the first matching instanceof branch runs, so each message contributes the fields
        // of one kind at most.
        JSONObject meta = new JSONObject();
        try {
            if (message instanceof SystemDateMessage) {
                meta.put("allowed", ((SystemDateMessage) message).allowed);
            } else if (message instanceof SystemDividerMessage) {
                meta.put("allowed", ((SystemDividerMessage) message).allowed);
            } else if (message instanceof SystemPublishMessage) {
                meta.put("published", ((SystemPublishMessage) message).published);
            } else if (message instanceof SystemRedactedMessage) {
                meta.put("redaction_level", ((SystemRedactedMessage) message).redactionLevel);
            } else if (message instanceof ReopenRequestMessage) {
                meta.put("reopen_requested", ((ReopenRequestMessage) message).reopenRequested);
            } else if (message instanceof AdminOptionInputMessage) {
                // The input's body is parsed as JSON text; when it is not valid JSON the
                // JSONException skips the put and meta stays empty.
                meta.put("input", new JSONObject(((AdminOptionInputMessage) message).optionInput.body));
            } else if (message instanceof AdminTextInputMessage) {
                meta.put("input", new JSONObject(((AdminTextInputMessage) message).textInput.body));
            } else if (message instanceof ScreenshotRequestMessage) {
                meta.put("attached", ((ScreenshotRequestMessage) message).screenshotAttached);
            } else if (message instanceof AppReviewRequestMessage) {
                meta.put("accepted", ((AppReviewRequestMessage) message).accepted);
            } else if (message instanceof TextResponseMessage) {
                // Both path and refers go into one object; readMessage reads them back with
                // optString.
                meta.put("path", ((TextResponseMessage) message).filePath).put("refers", ((TextResponseMessage) message).refersId);
            } else if (message instanceof AdminAttachmentMessageDM) {
                AdminAttachmentMessageDM file = (AdminAttachmentMessageDM) message;
                // The file's fields go into a nested attachment object under the keys url,
                // file_name, content_type, size and path.
                meta.put("attachment", new JSONObject().put("url", file.w).put("file_name", file.v_2)
                        .put("content_type", file.u).put("size", file.z).put("path", file.y));
            } else if (message instanceof AdminImageAttachmentMessageDM) {
                AdminImageAttachmentMessageDM image = (AdminImageAttachmentMessageDM) message;
                meta.put("attachment", new JSONObject().put("url", image.w).put("content_type", "image/*")
                        .put("size", image.z).put("path", image.y));
            }
        } catch (JSONException e) {
            // Plain values always go into a JSONObject.
        }
        // Returned even after a JSONException, holding whatever was put before it.
        return meta;
    }

    /** Builds the message a row holds; a kind this database cannot build gives null. */
    public ChatMessage readMessage(Cursor cursor) {
        // A missing type column throws from the string helper; inside queryMessages that makes the
        // whole read fail.
        String typeValue = string(cursor, "type");
        MessageType type = null;
        for (MessageType candidate : MessageType.values()) {
            // As in readIssue, the last matching constant wins; a stored type no constant has
            // gives null, and queryMessages drops that row.
            if (candidate.value.equals(typeValue)) {
                type = candidate;
            }
        }
        if (type == null) {
            return null;
        }
        String serverId = string(cursor, "server_id");
        String localId = string(cursor, "local_id");
        String author = string(cursor, "author_name");
        String body = string(cursor, "body");
        long createdAt = cursor.getLong(cursor.getColumnIndex("epoch_time_created_at"));
        JSONObject meta;
        try {
            // A NULL meta column makes the JSONObject constructor throw NullPointerException, so
            // both that and malformed text fall back to an empty object and the optX reads below
            // get their defaults.
            meta = new JSONObject(string(cursor, "meta"));
        } catch (JSONException | NullPointerException e) {
            meta = new JSONObject();
        }
        ChatMessage message;
        switch (type) {
            case ADMIN_TEXT:
                message = new AdminTextMessage(serverId, localId, author, createdAt, body);
                break;
            case ADMIN_TEXT_WITH_OPTION_INPUT:
            case ADMIN_ATTACHMENT:
            case ADMIN_IMAGE_ATTACHMENT:
            case ADMIN_TEXT_WITH_TEXT_INPUT:
            case REQUESTED_SCREENSHOT:
            case REQUESTED_APP_REVIEW:
                try {
                    // The parser is given a kind name: "options" for option-input messages, "file"
                    // for both attachment kinds, and the MessageType value for the rest.
                    message = IssueParser.parseAgentMessage(type == MessageType.ADMIN_TEXT_WITH_OPTION_INPUT ? "options"
                                    : type == MessageType.ADMIN_ATTACHMENT || type == MessageType.ADMIN_IMAGE_ATTACHMENT ? "file" : type.value,
                            serverId, author, createdAt, body, meta);
                } catch (JSONException e) {
                    // A row the parser cannot read is dropped rather than failing the whole query.
                    return null;
                }
                break;
            case USER_TEXT:
            case USER_RESP_FOR_OPTION_INPUT:
            case USER_RESP_FOR_TEXT_INPUT:
                UserTextMessage text = new UserTextMessage(localId, author, createdAt, body, type);
                // A message the server answered has its id: it was sent.
                text.state = serverId != null ? UserMessageState.SENT : UserMessageState.UNSENT_RETRYABLE;
                message = text;
                break;
            case SCREENSHOT:
                // Screenshot replies are stored as TextResponseMessage, with the file path and
                // referred message id coming back from meta.
                TextResponseMessage screenshot = new TextResponseMessage(localId, author, createdAt, body, type);
                screenshot.filePath = meta.optString("path", null);
                screenshot.refersId = meta.optString("refers", null);
                // Uses the same server-id rule as user text messages to decide sent or unsent.
                screenshot.state = serverId != null ? UserMessageState.SENT : UserMessageState.UNSENT_RETRYABLE;
                message = screenshot;
                break;
            case SYSTEM_DATE:
                message = new SystemDateMessage(serverId, createdAt, meta.optBoolean("allowed"));
                break;
            case SYSTEM_DIVIDER:
                message = new SystemDividerMessage(localId, createdAt, meta.optBoolean("allowed"));
                break;
            case SYSTEM_PUBLISH_ID:
                message = new SystemPublishMessage(body, localId, createdAt, meta.optBoolean("published"));
                break;
            case SYSTEM_CONVERSATION_REDACTED:
                message = new SystemRedactedMessage(localId, createdAt, meta.optInt("redaction_level"));
                break;
            case REQUEST_FOR_REOPEN:
                ReopenRequestMessage reopen = new ReopenRequestMessage(author, body, serverId, createdAt, localId);
                reopen.reopenRequested = meta.optBoolean("reopen_requested");
                message = reopen;
                break;
            default:
                return null;
        }
        // These common fields are set after the switch for every kind, overwriting what the
        // constructors set, so row values always win.
        message.id = cursor.getLong(cursor.getColumnIndex("_id"));
        message.serverId = serverId;
        message.localId = localId;
        message.authorName = author;
        message.body = body;
        message.isAdminMessage = cursor.getInt(cursor.getColumnIndex("is_admin")) == 1;
        int conversation = cursor.getColumnIndex("conversation_id");
        // A NULL conversation_id stays null rather than becoming 0, which getLong would give.
        message.conversationId = cursor.isNull(conversation) ? null : cursor.getLong(conversation);
        return message;
    }

    public long insertMessage(ChatMessage message) {
        try {
            // Returns the new row id, or -1 when the insert fails or throws.
            return dbHelper.getWritableDatabase().insert("messages", null, messageToContentValues(message));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Inserts in one transaction; the ids line up with the messages (-1 for a row not stored). */
    public RetryResult<List<Long>> insertMessages(List<ChatMessage> messages) {
        // The list is only appended to, so its positions match the input order.
        List<Long> ids = new ArrayList<>();
        if (messages.isEmpty()) {
            return new RetryResult<>(true, ids);
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (ChatMessage message : messages) {
                // An insert that fails inside SQLite adds -1 but does not stop the loop, so the
                // transaction still commits the other rows.
                ids.add(db.insert("messages", null, messageToContentValues(message)));
            }
            db.setTransactionSuccessful();
            return new RetryResult<>(true, ids);
        } catch (Exception e) {
            // When something throws, setTransactionSuccessful is skipped and endTransaction rolls
            // every insert back, but the ids gathered so far are still returned with success
            // false.
            return new RetryResult<>(false, ids);
        } finally {
            db.endTransaction();
        }
    }

    /** Updates the rows of the messages (by row id); true when every update ran. */
    public boolean updateMessages(List<ChatMessage> messages) {
        // Returns before opening the writable database, so an empty list costs no transaction.
        if (messages.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            for (ChatMessage message : messages) {
                // Matched by the local row id, not the server id, so a message must have been read
                // or inserted here first; an id with no row updates nothing and still counts as
                // success.
                db.update("messages", messageToContentValues(message), "_id = ?", new String[]{String.valueOf(message.id)});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public RetryResult<ChatMessage> getMessageById(Long id) {
        // A null id becomes the text "null", which matches no row, so the result is successful
        // with a null message.
        return firstMessage("_id = ?", new String[]{String.valueOf(id)});
    }

    public RetryResult<ChatMessage> getMessageByLocalId(String localId) {
        return firstMessage("local_id = ?", new String[]{localId});
    }

    /**
     * Keeps the query's success flag even when nothing matched, so callers can tell "no such
     * message" (success, null) from "read failed" (failure, null).
     */
    private RetryResult<ChatMessage> firstMessage(String selection, String[] selectionArgs) {
        RetryResult<List<ChatMessage>> messages = queryMessages(selection, selectionArgs);
        ChatMessage first = messages.success && !messages.value.isEmpty() ? messages.value.get(0) : null;
        return new RetryResult<>(messages.success, first);
    }

    /** The messages the selection matches, oldest first; rows of kinds not built here are left out. */
    public RetryResult<List<ChatMessage>> queryMessages(String selection, String[] selectionArgs) {
        List<ChatMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ties on the timestamp are broken by row id, so messages with equal times come back
            // in insert order.
            cursor = dbHelper.getReadableDatabase().query("messages", null, selection, selectionArgs, null, null,
                    "epoch_time_created_at ASC, _id ASC");
            while (cursor.moveToNext()) {
                ChatMessage message = readMessage(cursor);
                if (message != null) {
                    messages.add(message);
                }
            }
            return new RetryResult<>(true, messages);
        } catch (Exception e) {
            return new RetryResult<>(false, messages);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * How many messages each issue has, counting only the given kinds (MessageType values; null
     * counts every kind). Issues without messages are left out of the map.
     */
    public Map<Long, Integer> readMessageCounts(List<Long> issueIds, String[] messageTypes) {
        // The map is keyed by conversation id and counts only rows that passed the filters.
        Map<Long, Integer> counts = new HashMap<>();
        if (issueIds.isEmpty()) {
            return counts;
        }
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("conversation_id IN (");
        // One placeholder per id, with values bound in the same order: ids [4, 9] and types
        // ["txt"] give "conversation_id IN (?, ?) AND type IN (?)" with args ["4", "9", "txt"].
        for (int i = 0; i < issueIds.size(); i++) {
            where.append(i == 0 ? "?" : ", ?");
            args.add(String.valueOf(issueIds.get(i)));
        }
        where.append(")");
        if (messageTypes != null) {
            where.append(" AND type IN (");
            for (int i = 0; i < messageTypes.length; i++) {
                where.append(i == 0 ? "?" : ", ?");
                args.add(messageTypes[i]);
            }
            where.append(")");
        }
        Cursor cursor = null;
        try {
            // Unlike the other reads here, a failing query is not caught: the exception reaches
            // the caller after the finally block closes the cursor.
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT conversation_id, COUNT(*) AS n FROM messages WHERE "
                    + where + " GROUP BY conversation_id", args.toArray(new String[0]));
            while (cursor.moveToNext()) {
                // Column 0 is conversation_id and column 1 the COUNT, as ordered in the SELECT.
                counts.put(cursor.getLong(0), cursor.getInt(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return counts;
    }

    /* ---------------------------------- drafts ---------------------------------- */

    /** The user's new-conversation draft (name, email, attachment), or null when none is stored. */
    public UserDraft readUserDraft(long userLocalId) {
        // The user fields and the description share one row, so a row can exist with only one of
        // the two filled.
        Cursor cursor = null;
        try {
            cursor = draftCursor(userLocalId);
            if (!cursor.moveToFirst()) {
                return null;
            }
            Attachment attachment = null;
            String path = string(cursor, "attachment_path");
            // An attachment is built only when a path is stored; a NULL attachment_time becomes a
            // null time rather than 0.
            if (path != null) {
                int time = cursor.getColumnIndex("attachment_time");
                attachment = new Attachment(path, string(cursor, "attachment_key"),
                        cursor.isNull(time) ? null : cursor.getLong(time));
            }
            return new UserDraft(string(cursor, "name"), string(cursor, "email"), attachment);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The user's saved description (its text, the nanoTime it was saved at, its type), or null when none is stored. */
    public Snapshot readDescriptionDraft(long userLocalId) {
        Cursor cursor = null;
        try {
            cursor = draftCursor(userLocalId);
            // Presence of a description is decided by description_type: a row written only with
            // name or email fields has it NULL and gives null.
            if (!cursor.moveToFirst() || cursor.isNull(cursor.getColumnIndex("description_type"))) {
                return null;
            }
            return new Snapshot(string(cursor, "description"),
                    cursor.getLong(cursor.getColumnIndex("description_time")),
                    cursor.getInt(cursor.getColumnIndex("description_type")));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Writes the given columns of the user's draft row, making the row when there is none. */
    public void updateUserDraft(long userLocalId, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String[] args = {String.valueOf(userLocalId)};
        // Updates first and inserts only when no row changed; the two steps are not one
        // transaction, so concurrent callers need to lock on this object.
        if (db.update("user_drafts", values, "user_local_id = ?", args) == 0) {
            // Adds the key to the caller's ContentValues object itself, so the caller sees
            // user_local_id in it afterwards.
            values.put("user_local_id", userLocalId);
            db.insert("user_drafts", null, values);
        }
    }

    private Cursor draftCursor(long userLocalId) {
        // Matches at most one row, since user_local_id is the table's primary key.
        return dbHelper.getReadableDatabase().query("user_drafts", null, "user_local_id = ?",
                new String[]{String.valueOf(userLocalId)}, null, null, null);
    }

    private static String string(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a column the row does not have, and getString then throws
        // instead of returning null; a SQL NULL value does come back as null.
        return cursor.getString(cursor.getColumnIndex(column));
    }
}
