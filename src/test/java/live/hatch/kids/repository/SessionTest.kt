package live.hatch.kids.repository

import app.auth.session.AuthProviderSession
import live.hatch.kids.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class SessionTest : AppTest() {

    private val profiles get() = bean<ProfileRepository>()

    @Test
    fun anonymousSignInGetsTheOwnProfileWithTheIssuedToken() {
        val result = await { profiles.ensureSignedIn() }

        assertNull(result.error)
        assertNotNull(result.value?.id)
        assertEquals(true, bean<AuthProviderSession>().isSignedIn)
    }
}
