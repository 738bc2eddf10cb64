package sdk.core.common.platform;

import com.helpshift.common.platform.Device;
import com.helpshift.downloader.SupportDownloader;

import account.db.UserDao;
import app.conversation.model.Callback;
import app.retry.platform.TreeStore;
import app.retry.store.ConversationInfoStore;
import app.sdk.platform.provider.Downloader;
import app.store.events.UnsentEventStore;
import app.version.SdkState;

/**
 * The Android platform's components: its config store, the event serializer, the analytics batches
 * kept for a retry, the device, and the users database.
 */
public abstract class ComponentProvider implements AppConfig {

    public ConfigStore configStore;
    public EventSerializer eventSerializer;
    public UnsentEventStore unsentEventStore;
    public Device device;
    /** The smart-intent trees and models on the device; made on first use (QuaraToRepository). */
    public TreeStore treeStore;

    private ConversationInfoStore conversationInfo;
    private Downloader downloader;

    /** The store of what is known about the users' conversations (a {@link ConversationInfoStore}). */
    public synchronized Callback getConversationCallback() {
        if (conversationInfo == null) {
            conversationInfo = new ConversationInfoStore();
        }
        return conversationInfo;
    }

    /** The downloader of support files (a {@link Downloader}), made on first use. */
    public synchronized SupportDownloader getDownloader() {
        if (downloader == null) {
            downloader = new Downloader();
        }
        return downloader;
    }

    public UserDao getUserDao() {
        return UserDao.getInstance(SdkState.appContext);
    }
}
