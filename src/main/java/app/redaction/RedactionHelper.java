/*
 * Deletes a local user's stored conversations and their messages as one SQLite transaction,
 * holding the conversation database's lock so other users of that database wait. For USER it then
 * saves a copy of the user whose third and fourth constructor fields are null, keeping every other
 * field. Errors in the deletes are logged, not thrown, so the user step still runs even if the
 * deletes rolled back.
 */
package app.redaction;

import android.database.sqlite.SQLiteDatabase;

import com.helpshift.redaction.RedactionType;

import app.retry.task.SdkContext;
import app.session.HelpshiftUtils;
import app.user.model.UserProfile2;
import sdk.core.common.database.ConversationDatabase;
import sdk.core.common.platform.AppConfig;

/**
 * Removes a local user's data when the server's config asks for it (ConfigFetchTask): a
 * conversation redaction deletes the user's conversations and their messages; a user redaction
 * also clears the user's name and email.
 */
public class RedactionHelper {
    public final AppConfig platform;
    public final SdkContext context;

    public RedactionHelper(AppConfig platform, SdkContext context) {
        this.platform = platform;
        this.context = context;
    }

    public void redact(UserProfile2 user, RedactionType type) {
        ConversationDatabase database = platform.getConversationStore().database;
        // The user's local id is the only bound argument, used by both deletes.
        String[] args = {String.valueOf(user.userId)};
        synchronized (database) {
            SQLiteDatabase db = database.dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // Messages go first: the subquery finds them through their issues, so deleting
                // issues first would leave their messages behind.
                db.delete("messages", "conversation_id IN (SELECT _id FROM issues WHERE user_local_id = ?)", args);
                db.delete("issues", "user_local_id = ?", args);
                // Without this mark, endTransaction rolls back both deletes.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                HelpshiftUtils.logError("Helpshift_Redaction", "Error in deleting the user's conversations", e, null);
            } finally {
                db.endTransaction();
            }
        }
        if (type == RedactionType.USER) {
            UserProfile2 redacted = new UserProfile2(user.userId, user.identifier, null, null, user.deviceId, user.active,
                    user.anonymous, user.pushTokenSynced, user.authToken, user.issueExists, user.initialStateSynced);
            // The repository is told only when the store reports the save succeeded, so the cached
            // and stored user stay alike.
            if (context.userRepository.dao.save(redacted)) {
                context.userRepository.update(user, redacted);
            }
        }
    }
}
