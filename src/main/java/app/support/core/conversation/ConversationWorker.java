package app.support.core.conversation;

import app.retry.task.BaseTask;
import app.retry.task.SdkContext;
import app.user.model.UserProfile2;
import sdk.core.common.platform.AppConfig;

/**
 * Runs a conversation's side tasks (such as accepting an agent's review request) on the support
 * worker, with the context, platform and user they send with.
 */
public class ConversationWorker {
    public final SdkContext platform;
    public final AppConfig domain;
    public final UserProfile2 user;

    public ConversationWorker(SdkContext platform, AppConfig domain, UserProfile2 user) {
        this.platform = platform;
        this.domain = domain;
        this.user = user;
    }

    public void submit(BaseTask task) {
        platform.execute(task);
    }
}
