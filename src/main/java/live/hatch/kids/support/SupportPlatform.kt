package live.hatch.kids.support

import android.content.Context
import app.analytics.event.AnalyticsEvent
import app.persistence.KeyValueStorage
import app.persistence.KeyValueStore
import app.retry.config.AndroidDevice
import app.store.events.UnsentEventStore
import org.json.JSONArray
import org.json.JSONObject
import sdk.core.common.platform.ComponentProvider
import sdk.core.common.platform.ConfigStore
import sdk.core.common.platform.ConversationStore
import sdk.core.common.platform.EventSerializer
import sdk.core.common.platform.TimeSync

/**
 * The Android platform the support code runs on (SdkState.components): the server's domain and the app's id
 * that install gives it, the clock correction, the conversation store on the app's database, the analytics
 * batches kept for a retry, the device, and the events' serializer.
 */
class SupportPlatform(private val context: Context) : ComponentProvider() {

    @Volatile
    private var domain: String? = null
    @Volatile
    private var appId: String? = null
    @Volatile
    var apiKey: String? = null
        private set

    init {
        unsentEventStore = UnsentEventStore(KeyValueStorage(KeyValueStore(context, "__hs_kv_store")))
        device = AndroidDevice(context)
        val events = Events()
        configStore = events
        eventSerializer = events
    }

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

    /** The events route's form of a batch: a JSON array of {id, t: the kind's key, ts: time, d: data}. */
    private class Events : ConfigStore, EventSerializer {
        override fun serializeEvents(events: List<AnalyticsEvent>): String {
            val batch = JSONArray()
            events.forEach { event ->
                batch.put(JSONObject().apply {
                    put("id", event.eventId)
                    put("t", event.type.key)
                    put("ts", event.time)
                    event.data?.let { put("d", JSONObject(it)) }
                })
            }
            return batch.toString()
        }
    }
}
