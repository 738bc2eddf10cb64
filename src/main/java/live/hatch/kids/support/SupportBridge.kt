package live.hatch.kids.support

import android.app.Application
import app.session.ConfigFetchTask
import app.session.SdkBridge
import app.session.SdkSession
import app.session.SessionUser
import app.version.SdkState
import com.helpshift.common.exception.RootAPIException

/**
 * The support SDK's bridge (SdkFacade.bridge, set at the app's start): install and start give the platform
 * the server's domain, the API key and the app's id; login and logout go to the installed session, and a login
 * fetches the server's config for the user (ConfigFetchTask).
 */
class SupportBridge(private val platform: SupportPlatform) : SdkBridge {

    override fun install(app: Application, apiKey: String?, domain: String?, platformId: String?, config: Map<String, Any>?) {
        platform.install(apiKey, domain, platformId)
    }

    override fun start(app: Application, apiKey: String?, domain: String?, platformId: String?, config: Map<String, Any>?) {
        platform.install(apiKey, domain, platformId)
    }

    override fun login(user: SessionUser): Boolean = (SdkState.session as SdkSession).let { session ->
        session.login(user).also {
            try {
                ConfigFetchTask(session).run()
            } catch (e: RootAPIException) {
                // a 304 (nothing changed) or no answer: the settings stay as they are
            }
        }
    }

    override fun logout(): Boolean = (SdkState.session as SdkSession).logout()
}
