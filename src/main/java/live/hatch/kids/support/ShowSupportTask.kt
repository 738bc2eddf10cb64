package live.hatch.kids.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.session.SdkSession
import app.version.SdkState
import com.helpshift.configuration.dto.RootApiConfig
import java.io.Serializable

/**
 * Opens the support screen over [activity], with the support options of [config] (e.g. "enableContactUs") as
 * the screen's extras, once they are the support settings (SdkSession.applyConfig; an option not given leaves the
 * setting as the server's config has it). Runs on the main thread (openSupport posts it there through
 * HandlerPostRunnable).
 */
class ShowSupportTask(private val activity: Activity, private val config: Map<String, Any>) : Runnable {

    override fun run() {
        (SdkState.session as SdkSession).applyConfig(apiConfig())
        val extras = Bundle()
        config.forEach { (key, value) -> extras.putSerializable(key, value as Serializable) }
        activity.startActivity(Intent(activity, SupportActivity::class.java).putExtras(extras))
    }

    /** The options as the SDK's API config (RootApiConfig a..l, as SdkSession.applyConfig maps them). */
    private fun apiConfig() = RootApiConfig().apply {
        a = config["gotoConversationAfterContactUs"] as Boolean?
        b = config["requireEmail"] as Boolean?
        c = config["hideNameAndEmail"] as Boolean?
        d = config["enableFullPrivacy"] as Boolean?
        e = config["showSearchOnNewConversation"] as Boolean?
        f = config["showConversationResolutionQuestion"] as Boolean?
        g = RootApiConfig.EnableContactUs.values().firstOrNull { it.value == config["enableContactUs"] }
        h = config["conversationPrefillText"] as String?
        i = config["showConversationInfoScreen"] as Boolean?
        j = config["enableTypingIndicator"] as Boolean?
        k = config["enableDefaultConversationalFiling"] as Boolean?
        l = config["initialUserMessageToAutoSendInPreissue"] as String?
    }
}
