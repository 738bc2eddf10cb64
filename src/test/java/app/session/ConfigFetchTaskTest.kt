package app.session

import app.version.SdkState
import com.google.gson.JsonObject
import com.helpshift.common.exception.NetworkException
import com.helpshift.common.exception.RootAPIException
import live.hatch.kids.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.support.SupportStandIn

class ConfigFetchTaskTest : AppTest() {

    @Test
    fun storesTheConfigAndSendsItsETagBackForA304() {
        val config = SupportStandIn::class.java.getDeclaredField("config").apply { isAccessible = true }.get(support) as JsonObject
        config.addProperty("reviewUrl", "https://example.org/review")
        idleUntil { SdkState.initialized.get() }
        val session = SdkState.session as SdkSession

        await { ConfigFetchTask(session).run() }
        assertEquals("https://example.org/review", session.config.getConfigValue("reviewUrl"))

        // runCatching turns the expected failure into a value, so await returns it instead of
        // rethrowing. If nothing was thrown, the cast of null fails the test.
        val again = await { runCatching { ConfigFetchTask(session).run() }.exceptionOrNull() } as RootAPIException
        assertEquals(304, (again.exceptionType as NetworkException).serverStatusCode)
    }
}
