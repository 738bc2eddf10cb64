package sdk.core.common.platform;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.conversation.data.Attachment;
import app.conversation.data.Snapshot;
import app.session.HelpshiftUtils;
import sdk.core.common.database.ConversationDatabase;
import app.retry.result.RetryResult;
import app.conversation.model.Handler2;
import app.conversation.issue.Issue;
import app.conversation.message.ChatMessage;
import sdk.core.storage.sqlite.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Multi-step database work is locked on the database object. Some methods lock this first and then
 * database; that order must stay the same everywhere to avoid deadlock.
 */
public class ConversationStore implements Handler2 {

    /**
     * Conversation database wrapper
     */
    public final ConversationDatabase database;

    public ConversationStore(Context context) {
        database = ConversationDatabase.getInstance(context);
    }


    /****** Conversation datastore public API *********/

    /**
     * Inserts issues into the database in a single transaction and then saves the messages
     * of every issue that got a row id.
     *
     * @param conversations Issues to be inserted
     * @return boolean success/failure for insert operation
     */
    public boolean insertConversations(List<Issue> conversations) {

        // An empty list succeeds without touching the database.
        if (conversations.size() == 0) {
            return true;
        }

        for (Issue conversation : conversations) {
            // Untitled issues get a random UUID title. This changes the caller's objects even if
            // the insert later fails.
            if (conversation.title == null) {
                conversation.title = UUID.randomUUID().toString();
            }
        }


        RetryResult<List<Long>> insertResult;
        synchronized (database) {
            if (conversations.size() == 0) {
                insertResult = new RetryResult<>(true, null);
            } else {
                List<ContentValues> contentValuesList = new ArrayList<>();
                for (Issue conversation : conversations) {
                    contentValuesList.add(database.issueToContentValues(conversation));
                }
                List<Long> rowIds = new ArrayList<>();
                SQLiteDatabase writableDatabase = null;
                try {
                    writableDatabase = database.dbHelper.getWritableDatabase();
                    // All issue rows go into one transaction. SQLiteDatabase.insert returns -1
                    // instead of throwing, so a rejected row does not abort the others.
                    writableDatabase.beginTransaction();
                    for (ContentValues values : contentValuesList) {
                        rowIds.add(writableDatabase.insert("issues", null, values));
                    }
                    // If this line is not reached, endTransaction below rolls back every issue
                    // row.
                    writableDatabase.setTransactionSuccessful();
                    insertResult = new RetryResult<>(true, rowIds);
                } catch (Exception e) {
                    HelpshiftUtils.logDebugException("Helpshift_ConverDB", "Error in insert conversations", e);
                    insertResult = new RetryResult<>(false, rowIds);
                } finally {
                    if (writableDatabase != null) {
                        try {
                            // A failure here means the issue rows were not committed, so the
                            // method reports failure.
                            writableDatabase.endTransaction();
                        } catch (Exception e) {
                            HelpshiftUtils.logDebugException("Helpshift_ConverDB",
                                    "Error in insert conversations inside finally block", e);
                            insertResult = new RetryResult<>(false, rowIds);
                        }
                    }
                }
            }
        }
        if (!insertResult.success) {
            return false;
        }

        List<Long> ids = insertResult.value;
        HashSet<Issue> ignored = new HashSet<>();
        // ids line up with conversations by index because rows were inserted in list order. An id
        // of -1 marks an issue that was not stored, and its messages are skipped.
        for (int i = 0; i < conversations.size(); i++) {
            long id = ids.get(i);
            Issue conversation = conversations.get(i);
            if (id == -1) {
                ignored.add(conversation);
            } else {
                conversation.setConversationId(id);
            }
        }

        List<ChatMessage> messages = new ArrayList<>();
        for (Issue conversation : conversations) {
            if (!ignored.contains(conversation)) {
                messages.addAll(conversation.messages);
            }
        }
        // Messages are saved after the issue transaction has ended. A false result here leaves the
        // issue rows committed.
        return saveMessages(messages);
    }


    /**
     * Deletes all the messages of a conversation.
     *
     * @param conversationId conversation for which the message has to be deleted,
     * @return true if the delete query ran fine, false otherwise
     */
    public boolean deleteMessages(long conversationId) {
        boolean deleted;
        synchronized (database) {
            deleted = true;
            String[] selectionArgs = {String.valueOf(conversationId)};
            try {
                // This returns true even when no rows matched.
                database.dbHelper.getWritableDatabase().delete("messages", "conversation_id= ? ", selectionArgs);
            } catch (Exception e) {
                HelpshiftUtils.logDebugException("Helpshift_ConverDB", "Error deleting messages for : " + conversationId, e);
                deleted = false;
            }
        }
        return deleted;
    }

    /**
     * Recreates the database tables.
     */
    public void resetSchema() {
        synchronized (database) {
            DatabaseHelper dbHelper = database.dbHelper;
            dbHelper.recreateTables(dbHelper.getWritableDatabase());
        }
    }


    //utility method to save a message into db
    public synchronized void saveMessage(ChatMessage message) {
        Long messageId = message.id;
        String messageLocalId = message.localId;
        if (messageId == null && messageLocalId == null) {
            //this happens for a new message
            long rowId = database.insertMessage(message);
            if (rowId != -1) {
                message.id = rowId;
            }
            return;
        }

        if (messageId == null && messageLocalId != null) {
            RetryResult<ChatMessage> result = database.getMessageByLocalId(messageLocalId);
            if (!result.success) {
                return;
            }
            ChatMessage storedMessage = result.value;
            if (storedMessage == null) {
                long rowId = database.insertMessage(message);
                if (rowId != -1) {
                    message.id = rowId;
                }
                return;
            }
            // The stored row id is copied so the update targets the existing row instead of
            // inserting a duplicate.
            message.id = storedMessage.id;
            synchronized (database) {
                List<ChatMessage> updaters = new ArrayList<>();
                updaters.add(message);
                database.updateMessages(updaters);
            }
            return;
        }

        RetryResult<ChatMessage> result = database.getMessageById(messageId);
        if (!result.success) {
            return;
        }
        if (result.value == null) {
            long rowId = database.insertMessage(message);
            if (rowId != -1) {
                message.id = rowId;
            }
        } else {
            synchronized (database) {
                List<ChatMessage> updaters = new ArrayList<>();
                updaters.add(message);
                database.updateMessages(updaters);
            }
        }
    }


    /**
     * Updates or inserts required messages. The new messages are inserted first and get their row ids,
     * then the messages already present in the database are updated.
     *
     * @param messages Messages which are to be updated or inserted into database
     * @return boolean success/failure for insert or update operation
     */
    public synchronized boolean saveMessages(List<ChatMessage> messages) {
        if (messages.size() == 0) {
            return true;
        }

        List<ChatMessage> inserters = new ArrayList<>();
        List<ChatMessage> updaters = new ArrayList<>();


        //segregate inserters and updaters
        for (ChatMessage message : messages) {
            Long messageId = message.id;
            String messageLocalId = message.localId;
            if (messageId == null && messageLocalId == null) {
                //this happens for a new message
                inserters.add(message);
                continue;
            }

            if (messageId == null && messageLocalId != null) {
                RetryResult<ChatMessage> result = database.getMessageByLocalId(messageLocalId);
                if (!result.success) {
                    return false;
                }
                ChatMessage storedMessage = result.value;
                if (storedMessage == null) {
                    inserters.add(message);
                    continue;
                }
                message.id = storedMessage.id;
                updaters.add(message);
                continue;
            }

            RetryResult<ChatMessage> result = database.getMessageById(messageId);
            if (!result.success) {
                return false;
            }
            if (result.value == null) {
                inserters.add(message);
            } else {
                updaters.add(message);
            }
        }

        RetryResult<List<Long>> insertResult = database.insertMessages(inserters);
        if (!insertResult.success) {
            return false;
        }
        List<Long> ids = insertResult.value;
        // This assumes insertMessages returns one id per inserter, in order. An id of -1 leaves
        // that message without an id.
        for (int i = 0; i < inserters.size(); i++) {
            long id = ids.get(i);
            if (id != -1) {
                ChatMessage message = inserters.get(i);
                message.id = id;
            }
        }
        // Once the inserts succeed, the result reflects only the update step.
        return database.updateMessages(updaters);
    }


    /**
     * Returns the issue corresponding to a given id
     *
     * @param id Id corresponding to the issue which is to be returned
     * @return Issue corresponding to the given Id
     */
    public Issue getConversationById(Long id) {
        String selection = "_id = ?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        Issue issue;
        synchronized (database) {
            issue = database.getIssueWhere(selection, selectionArgs);
        }
        return issue;
    }

    /**
     * Returns all the issues of the specified user
     *
     * @param userLocalId the local id of the user whose issues are fetched
     * @return List of issues of the given user
     */
    public synchronized RetryResult<List<Issue>> getConversations(long userLocalId) {
        return database.getConversations(userLocalId);
    }

    /**
     * Return all the messages for the given issue
     *
     * @param conversationId Used to defined in which issue message belongs to.
     * @return List of messages corresponding to the given issue id
     */
    public synchronized RetryResult<List<ChatMessage>> getMessages(long conversationId) {
        // This locks this, then database, in the same order as saveMessage.
        RetryResult<List<ChatMessage>> messages;
        synchronized (database) {
            messages = database.queryMessages(
                    "conversation_id = ?",
                    new String[]{String.valueOf(conversationId)});
        }
        return messages;
    }


    /**
     * Returns the timestamp of the first message
     *
     * @return timestamp of the first message
     */
    public String getFirstMessageCreatedAt(long userLocalId) {

        String timeStamp;
        synchronized (database) {
            // Only the earliest message by epoch_time_created_at is read. The method returns null when
            // nothing matches or the query fails.
            String query = "SELECT " +
                    "messages" + "." + "created_at" + " AS " + "message_create_at"
                    + " FROM " + "issues" + " INNER JOIN " + "messages"
                    + " ON " + "issues" + "." + "_id" + " = " + "messages" + "." + "conversation_id"
                    + " WHERE " + "issues" + "." + "user_local_id" + " = ? "
                    + "ORDER BY " + "messages" + "." + "epoch_time_created_at" +
                    "  ASC LIMIT 1";

            String[] selectionArgs = new String[]{String.valueOf(userLocalId)};
            Cursor cursor = null;
            timeStamp = null;
            try {
                cursor = database.dbHelper.getReadableDatabase().rawQuery(query, selectionArgs);
                if (cursor.moveToFirst()) {
                    timeStamp = cursor.getString(cursor.getColumnIndex("message_create_at"));
                }
            } catch (Exception e) {
                HelpshiftUtils.logDebugException("Helpshift_ConverDB", "Error in read messages", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return timeStamp;
    }

    /**
     * This only updates. An issue with no existing row is not inserted.
     */
    public void saveConversation(Issue conversation) {
        synchronized (database) {
            List<Issue> updaters = new ArrayList<>();
            updaters.add(conversation);
            database.updateIssues(updaters);
        }
    }


    /** The user's saved new-conversation description, or null when there is none. */
    public Snapshot getDescriptionDetail(long userLocalId) {
        synchronized (database) {
            return database.readDescriptionDraft(userLocalId);
        }
    }

    /** Saves the user's new-conversation description with its type and the nanoTime it is saved at. */
    public void saveDescriptionDetail(long userLocalId, Snapshot description) {
        ContentValues values = new ContentValues();
        values.put("description", description.text);
        values.put("description_time", description.time);
        values.put("description_type", description.count);
        synchronized (database) {
            database.updateUserDraft(userLocalId, values);
        }
    }

    /** Saves the attachment of the user's new-conversation form; null removes it. */
    public void saveAttachment(long userLocalId, Attachment attachment) {
        ContentValues values = new ContentValues();
        values.put("attachment_path", attachment == null ? null : attachment.label);
        values.put("attachment_key", attachment == null ? null : attachment.key);
        values.put("attachment_time", attachment == null ? null : attachment.timestamp);
        synchronized (database) {
            database.updateUserDraft(userLocalId, values);
        }
    }
}
