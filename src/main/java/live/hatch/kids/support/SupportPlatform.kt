package live.hatch.kids.support

import android.content.Context
import sdk.core.common.platform.ComponentProvider
import sdk.core.common.platform.ConversationStore
import sdk.core.common.platform.TimeSync

/**
 * The Android platform the support code runs on (SdkState.components): the server's domain and the app's id
 * that install gives it, the clock correction, and the conversation store on the app's database.
 */
class SupportPlatform(private val context: Context) : ComponentProvider() {

    @Volatile
    private var domain: String? = null
    @Volatile
    private var appId: String? = null
    @Volatile
    var apiKey: String? = null
        private set

    private val sync = TimeSync()
    private val store by lazy { ConversationStore(context) }

    /** The install's credentials (SdkBridge.install and start hand them over). */
    fun install(apiKey: String?, domain: String?, appId: String?) {
        this.apiKey = apiKey
        this.domain = domain
        this.appId = appId
    }

    override fun getDomain(): String? = domain

    override fun getAppId(): String? = appId

    override fun getTimeSync(): TimeSync = sync

    override fun getConversationStore(): ConversationStore = store

    /** Ready once install has given the server's domain and the app's id. */
    override fun isReady(): Boolean = domain != null && appId != null
}
