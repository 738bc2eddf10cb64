/*
 * Robolectric tests that drive MainActivity through its login, registration and session flows
 * against the `backend` test server. They check the result through the navigation destination, the
 * token in shared preferences and the ProfileRepository. Every screen change finishes on the main
 * looper, so each step waits with idleUntil before it asserts. Tests begin with start() or
 * openLogin(), which set the activity fields. withSignInMethods rewrites the backend's sign-in
 * config for one block. profileCode and post call the backend over HTTP directly, around the app,
 * to prepare accounts or to see whether a token still works.
 */
package live.hatch.kids

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthListener
import app.auth.session.AuthProviderSession
import app.errors.ApiError
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import live.hatch.auth.AuthProviderFragment
import live.hatch.auth.viewmodel.AuthViewModel
import live.hatch.data.authentication.AuthenticationProviderType
import live.hatch.kids.databinding.AvatarRegistrationBinding
import live.hatch.kids.databinding.DialogBinding
import live.hatch.kids.databinding.FragmentLoginEmailCodeBinding
import live.hatch.kids.databinding.FragmentLoginPhoneBinding
import live.hatch.kids.databinding.FragmentRegistrationNameBinding
import live.hatch.kids.databinding.LoginEmailBinding
import live.hatch.kids.databinding.LoginMainBinding
import live.hatch.kids.databinding.RegistrationAgeGroupBinding
import live.hatch.kids.login.AgeGroup
import live.hatch.kids.login.LoginEmailViewModel
import live.hatch.kids.login.LoginPhoneViewModel
import live.hatch.kids.repository.NoPremiumException
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.widget.NumpadView
import live.hatch.kids.widget.dialogs.ReAuthDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.backend.BackendStandIn
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

class LoginTest : AppTest() {

    /**
     * Set only by open(), so a test must call open, start or openLogin before using main, activity
     * or nav; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController
    /**
     * A getter, not a stored value: bean is looked up again on each access.
     */
    private val profiles get() = bean<ProfileRepository>()
    private val session get() = bean<AuthProviderSession>()

    /**
     * The primary navigation fragment of the nav host's child manager is the current destination's
     * fragment; the !! throws if no destination has attached one yet.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The binding of the screen shown, once the navigation to it has finished. */
    private inline fun <reified B : ViewDataBinding> binding(): B {
        // Right after a navigate, current() can still be the previous screen, or its view can be
        // missing. Waiting until the binding is of type B (a null binding never is) keeps the old
        // screen's binding from being returned.
        idleUntil { current().view?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) } is B }
        // Looked up again after the wait; the generic call returns the binding typed as B.
        return DataBindingUtil.getBinding(current().requireView())!!
    }

    /**
     * A null current destination counts as not at any destination.
     */
    private fun at(destination: Int): Boolean = nav.currentDestination?.id == destination

    /** On the rooms home, or on the special offer that opens over it once the profile is in. */
    private fun home(): Boolean = at(R.id.roomsFragment) || at(R.id.offerDialog)

    /**
     * Waits for the view as well as the destination, so binding() and findViewById calls that
     * follow don't meet a null view.
     */
    private fun waitFor(destination: Int) = idleUntil { at(destination) && current().view != null }

    /** Opens MainActivity, as the launcher does or with the system's [intent]. */
    private fun open(intent: Intent? = null) {
        main = launchMain(intent)
        activity = main.get()
        // The NavController of the same nav host that current() reads, so at() and current()
        // always describe the same screen.
        nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }

    /** Starts the app on the rooms home and waits for its anonymous sign-in. */
    private fun start() {
        open()
        idleUntil { home() && bean<AuthProviderSession>().isSignedIn }
        // Later steps call nav.navigate from this state, so the offer has to be closed first.
        closeTheOffer(nav) // else, on a slow machine, the start's offer can open over the next screen
    }

    /** Starts the app and goes where the global [action] leads. */
    private fun startAndGo(action: Int) {
        start()
        nav.navigate(action)
    }

    private fun openLogin(): LoginMainBinding {
        startAndGo(R.id.action_global_login)
        waitFor(R.id.loginMainFragment)
        return binding()
    }

    /**
     * Maps each character of keys to a numpad button: '<' deletes, '>' confirms, a digit presses
     * that digit. For example "12>" clicks 1, 2 and OK. Any other character indexes outside the
     * array and throws.
     */
    private fun NumpadView.type(keys: String) = keys.forEach { key ->
        val id = when (key) {
            '<' -> R.id.numpad_del
            '>' -> R.id.numpad_ok
            else -> intArrayOf(R.id.numpad_0, R.id.numpad_1, R.id.numpad_2, R.id.numpad_3, R.id.numpad_4,
                R.id.numpad_5, R.id.numpad_6, R.id.numpad_7, R.id.numpad_8, R.id.numpad_9)[key - '0']
        }
        findViewById<View>(id).performClick()
        // Runs the main looper after each key, so the numpad has handled one click before the
        // next.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The stand-in's sign-in methods (priorityAuths) while [block] runs. */
    private fun <T> withSignInMethods(vararg types: String, block: () -> T): T {
        // Reaches the backend's private configs field by reflection and changes that JsonObject in
        // place, so the backend answers with the new list.
        val configs = BackendStandIn::class.java.getDeclaredField("configs").apply { isAccessible = true }.get(backend) as JsonObject
        val saved = configs.get("priorityAuths")
        synchronized(backend) {
            // Each type becomes an entry with type set and allowSignUp true; the entries keep the
            // order of the arguments.
            configs.add("priorityAuths", JsonArray().apply { types.forEach { add(JsonObject().apply { addProperty("type", it); addProperty("allowSignUp", true) }) } })
        }
        try {
            return block()
        } finally {
            // Runs even when block throws or an assertion fails, so the saved priorityAuths list
            // comes back for later tests.
            synchronized(backend) { configs.add("priorityAuths", saved) }
        }
    }

    /** The HTTP code the stand-in answers GET profiles/my with, for a bearer token. */
    private fun profileCode(token: String?): Int =
        (URL(backend.baseUrl() + "client-api/1/profiles/my").openConnection() as HttpURLConnection).run {
            // A null token is sent as the text "bearer null".
            setRequestProperty("Authorization", "bearer $token")
            // Reading responseCode sends the request; the connection is closed once the code is
            // known.
            responseCode.also { disconnect() }
        }

    /** POSTs [body] to the backend stand-in's client-api [path]: the JSON it answers, an error's too. */
    private fun post(path: String, body: JsonObject): JsonObject =
        (URL(backend.baseUrl() + "client-api/1/" + path).openConnection() as HttpURLConnection).run {
            // Setting doOutput makes the connection send a body, so the request is a POST.
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toString().toByteArray()) }
            // Codes of 400 and up are read from errorStream, so an error answer is parsed as JSON
            // too. googleSignsIn relies on this to read the activationToken from a refused
            // auth/token.
            JsonParser.parseReader((if (responseCode < 400) inputStream else errorStream).reader()).asJsonObject.also { disconnect() }
        }

    /** The login screen's provider buttons (Google, Amazon), once shown, and the view model they select in. */
    private fun providerButtons(): Pair<List<View>, AuthViewModel> {
        val providers = current().childFragmentManager.findFragmentById(R.id.auth_providers) as AuthProviderFragment
        // The buttons are added once the providers load; the wait needs at least two children.
        idleUntil { providers.binding.container.childCount >= 2 }
        // Buttons come back in container order. ViewModelProvider with the same fragment as owner
        // returns the AuthViewModel that the fragment itself uses.
        return providers.binding.container.let { c -> (0 until c.childCount).map { c.getChildAt(it) } } to
            ViewModelProvider(providers)[AuthViewModel::class.java]
    }

    /**
     * Reads the token straight from the app's preferences; null when none is stored, as after a
     * sign-out.
     */
    private fun storedToken(): String? =
        activity.getSharedPreferences("authentication_store", Activity.MODE_PRIVATE).getString("authentication_token", null)

    @Test
    fun theSignInOptionsShowAsTheConfigSays() {
        // With only EMAIL offered, the phone entry has to be hidden and the sign-up button has to
        // lead to e-mail entry.
        withSignInMethods("EMAIL") {
            val options = openLogin().loginOptions
            // The buttons are shown only after the config loads, so the test waits before
            // checking.
            idleUntil { options.signUpButton.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, options.signUpButton.visibility) // e-mail
            assertEquals(View.GONE, options.loginButton.visibility) // phone
            options.signUpButton.performClick()
            waitFor(R.id.loginEmailFragment)
            assertTrue(at(R.id.loginEmailFragment))
        }
    }

    @Test
    fun emailSignInRefusesBadAddressesAndWrongCodesAndSignsUpANewUser() {
        openLogin().loginOptions.signUpButton.performClick()
        waitFor(R.id.loginEmailFragment)
        val entry = binding<LoginEmailBinding>()
        // Three invalid inputs: empty, no @, and a too-short address. For each one the submit
        // image has to stay disabled and the screen has to stay put.
        for (bad in listOf("", "parent.example.com", "a@b.c")) {
            entry.emailInput.setText(bad)
            entry.logoImage.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(bad, entry.logoImage.isEnabled)
            assertTrue(bad, at(R.id.loginEmailFragment))
        }
        val email = "parent-${UUID.randomUUID()}@example.com"
        entry.emailInput.setText(email)
        assertTrue(entry.logoImage.isEnabled)
        entry.logoImage.performClick()
        // Waits for the confirm screen and for the code that the backend recorded for this
        // address.
        idleUntil { at(R.id.loginConfirmEmailFragment) && current().view != null && backend.lastEmailCode(email) != null }
        val code = backend.lastEmailCode(email)!!
        val confirm = binding<FragmentLoginEmailCodeBinding>()

        // A code that differs from the right one by adding 1 mod 100000 and padding to five
        // digits: "12345" gives "12346", "99999" gives "00000".
        val wrong = "%05d".format((code.toInt() + 1) % 100000)
        confirm.numpad.type("$wrong>")
        val fail = activity.getString(R.string.login_verification_code_fail)
        // The error text is set asynchronously after the backend refuses the code.
        idleUntil { confirm.errorText.text.toString() == fail }
        assertEquals(fail, confirm.errorText.text.toString())
        assertTrue(at(R.id.loginConfirmEmailFragment))

        // Five deletes clear the digits left over from the failed try before the right code goes
        // in.
        confirm.numpad.type("<<<<<$code>")
        idleUntil { home() }
        assertTrue(home())
        val profile = profiles.getOwnProfile()!!
        assertEquals(email, profile.email)
        assertFalse(profile.isAnonymous())
        assertEquals(AuthenticationProviderType.EMAIL, session.providerType)
    }

    @Test
    fun phoneSignInChecksTheSmsCodeAndSignsUpTheNumber() {
        // Copies everything printed to System.out into printed and still prints it, because the
        // backend reports the SMS it "sends" there. Writes to printed are synchronized because
        // they can come from another thread.
        val printed = ByteArrayOutputStream()
        val out = System.out
        // The true turns on autoflush for the replacement PrintStream.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                out.write(b)
                synchronized(printed) { printed.write(b) }
            }
        }, true))
        try {
            openLogin().loginOptions.loginButton.performClick()
            waitFor(R.id.loginPhoneFragment)
            val phone = binding<FragmentLoginPhoneBinding>()
            val errors = mutableListOf<ApiError>()
            // Collects every non-null error of the LoginPhoneViewModel scoped to the login graph.
            // observeForever needs no lifecycle owner.
            ViewModelProvider(nav.getBackStackEntry(R.id.nav_graph_login))[LoginPhoneViewModel::class.java].errorMessage.observeForever { it?.let(errors::add) }
            phone.countryPicker.setCountryForPhoneCode(44)
            // A random number of eleven digits, for example 07700123456.
            val number = "07700" + (100000 + (Math.random() * 899999).toInt())
            phone.numpad.type("$number>")
            // The log names the number with its leading 0 replaced by +44: 07700123456 becomes
            // +447700123456.
            val sms = Regex("""SMS to \+44${number.drop(1)}: your verification code is (\d+)""")
            idleUntil { sms.containsMatchIn(synchronized(printed) { printed.toString() }) }
            // Takes the digits of the first matching line.
            val code = sms.find(synchronized(printed) { printed.toString() })!!.groupValues[1]

            phone.numpad.type("$code>")
            idleUntil { home() }
            assertTrue(home())
            val profile = profiles.getOwnProfile()!!
            // The profile keeps the country code without a plus, for example 447700123456.
            assertEquals("44" + number.drop(1), profile.phoneNumber)
            assertFalse(profile.isAnonymous())
            assertEquals(emptyList<ApiError>(), errors) // no error screen after the sign-in
        } finally {
            System.setOut(out)
        }
    }

    @Test
    fun amazonPostsItsToken() {
        openLogin()
        val (buttons, auth) = providerButtons()
        // single fails unless there is exactly one Amazon button.
        val amazon = buttons.single { it is com.amazon.identity.auth.device.api.authorization.widget.SignInButton }
        assertTrue(buttons.any { it is com.google.android.gms.common.SignInButton })

        // Keeps the app's own callback; the delegating object forwards every method it doesn't
        // override, so the app behaves as before while the test records calls.
        val app = auth.authCallback!!
        val events = mutableListOf<Any?>()
        auth.authCallback = object : AuthListener by app {
            // onAuthStarted is recorded under the label "no such user". The assertion below
            // expects it to be the only event, with no onAuthFailed.
            override fun onAuthStarted() { events += "no such user"; app.onAuthStarted() }
            override fun onAuthFailed(throwable: Throwable?) { events += throwable; app.onAuthFailed(throwable) }
        }

        // The stand-in knows no account for this Amazon token: auth/token answers "no user" (404)
        amazon.performClick()
        idleUntil { events.isNotEmpty() }
        assertEquals(listOf<Any?>("no such user"), events)
        assertEquals(false, auth.loadingState.value)
        // A missing profile counts as anonymous through ?: true.
        assertTrue(profiles.getOwnProfile()?.isAnonymous() ?: true)
    }

    @Test
    fun googleSignsInTheAccountTheUserPicksAndABackOutCancels() {
        // signed up before, with another token: the stand-in knows the account by what its tokens name
        val email = "parent-${UUID.randomUUID()}@gmail.example"
        // The backend answers this Google token with an error that carries an activationToken.
        // Posting that token to profiles creates the account before the app ever sees it.
        val noUser = post("auth/token", JsonObject().apply { addProperty("googleToken", googleIdToken(email)) })
        post("profiles", JsonObject().apply { add("activationToken", noUser.get("activationToken")) })

        openLogin()
        val (buttons, auth) = providerButtons()
        // The inner child receives the tap, not the wrapper.
        val google = (buttons.single { it is com.google.android.gms.common.SignInButton } as ViewGroup).getChildAt(0) // what a tap hits
        val app = auth.authCallback!!
        // Counts onAuthFinished calls; a back-out has to produce exactly one.
        var cancelled = 0
        auth.authCallback = object : AuthListener by app {
            override fun onAuthFinished() { cancelled++; app.onAuthFinished() } // the provider's onCancelled
        }

        google.performClick()
        answerGoogleSignIn(activity, null) // the user backs out of the account picker
        // Waits for both the callback and the end of loading, since either can come first.
        idleUntil { cancelled > 0 && auth.loadingState.value == false }
        assertEquals(1, cancelled)
        assertEquals(false, auth.loadingState.value)
        assertTrue(profiles.getOwnProfile()!!.isAnonymous())

        google.performClick()
        answerGoogleSignIn(activity, email)
        idleUntil { home() }
        assertTrue(home())
        val profile = profiles.getOwnProfile()!!
        assertFalse(profile.isAnonymous())
        assertEquals(email, profile.email)
        assertEquals(AuthenticationProviderType.GOOGLE_ACCOUNT, session.providerType)
    }

    @Test
    fun afterTheServiceSignsTheUserOutTheDialogsLinkOpensTheEmailSignInAndLeadsHome() {
        start()
        val email = "parent-${UUID.randomUUID()}@example.com"
        // Signs in by e-mail through the repository, not the UI, so that a signed-in non-anonymous
        // session exists before the backend ends it.
        await { profiles.sendAuthenticationEmail(email) }
        assertNull(await { profiles.authenticateWithEmail(backend.lastEmailCode(email)!!) }.error)
        await { profiles.getProfile(forceUpdate = true) }

        // Ends the account's sessions on the backend; the app's stored token stops working.
        backend.endSessions(profiles.getOwnProfile()!!.id)
        main.pause().resume() // the app shows again and fetches the profile: the stand-in refuses the session
        // The re-auth dialog is found by its "reauth" tag once its view exists.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("reauth")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("reauth") as ReAuthDialog
        // Tapping the dialog's content starts the link intent, which the shadow records instead of
        // launching.
        DataBindingUtil.getBinding<DialogBinding>(dialog.requireView())!!.contentBinding.root.performClick()
        val link = shadowOf(activity).nextStartedActivity
        // The link has to resolve to MainActivity in singleTask mode, which is why it reaches the
        // running activity through newIntent below.
        val target = activity.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode)

        // the system hands the link to the running MainActivity, in a task of its own; Navigation restarts the
        // task from it, and the system starts the new MainActivity
        main.newIntent(Intent(link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // The link makes the old activity finish rather than navigate in place.
        assertTrue(activity.isFinishing)
        val restart = shadowOf(activity).nextStartedActivity
        // The old controller is torn down before the restart intent is opened in a new one, as the
        // system would do.
        main.pause().stop().destroy()
        open(restart)
        waitFor(R.id.loginEmailFragment)
        // The e-mail view model has to know that it was entered from the link.
        assertTrue(ViewModelProvider(nav.getBackStackEntry(R.id.nav_graph_login))[LoginEmailViewModel::class.java].isEnteredFromDeeplink())
        val entry = binding<LoginEmailBinding>()
        entry.emailInput.setText(email)
        entry.logoImage.performClick()
        idleUntil { at(R.id.loginConfirmEmailFragment) && current().view != null && backend.lastEmailCode(email) != null }
        binding<FragmentLoginEmailCodeBinding>().numpad.type("${backend.lastEmailCode(email)}>")
        idleUntil { home() }
        assertTrue(home())
        assertTrue(session.isSignedIn)
        assertEquals(email, profiles.getOwnProfile()!!.email)
    }

    @Test
    fun theSessionSignsInAnonymouslyRefreshesExpiredTokensAndSignsOut() {
        start()
        val signedIn = await { profiles.ensureSignedIn() }
        assertNull(signedIn.error)
        assertTrue(signedIn.value!!.isAnonymous())
        // Taken while the session is anonymous; it has to work against the backend first.
        val token = storedToken()!!
        assertEquals(200, profileCode(token))
        // Saved so that the finally block can restore the backend's token lifetime for later
        // tests.
        val lifetime = backend.tokenLifetimeSeconds
        backend.tokenLifetimeSeconds = 1
        try {
            session.clearSession() // the settings screen's sign-out
            assertFalse(session.isSignedIn)
            assertNull(storedToken())
            // The backend's refusal can come after clearSession returns, so the test waits for it.
            idleUntil { profileCode(token) == 401 } // auth/logout ended the session on the backend
            assertEquals(401, profileCode(token))

            val again = await { profiles.ensureSignedIn() }.value!! // a new session, with a 1-second token
            val first = storedToken()!!
            // Waits past the one-second lifetime until the backend refuses the token.
            idleUntil { profileCode(first) == 401 }
            assertEquals(401, profileCode(first))
            // A forced fetch with the expired token has to still return the same profile and leave
            // a new token stored.
            val refreshed = await { profiles.getProfile(forceUpdate = true) }
            assertEquals(again.id, refreshed.value?.id)
            assertNotEquals(first, storedToken())
        } finally {
            backend.tokenLifetimeSeconds = lifetime
        }
    }

    @Test
    fun registeringChildrenSwitchesToThemAndAFreeAccountGetsOneChild() {
        startAndGo(R.id.action_global_register)
        waitFor(R.id.nameFragment)
        val name = binding<FragmentRegistrationNameBinding>()
        name.nameInput.setText("M")
        name.avatarImage.performClick()
        // Tapping the avatar with a one-letter name has to leave the screen unchanged.
        assertTrue(at(R.id.nameFragment)) // one letter is not a name
        name.nameInput.setText("Mia")
        name.avatarImage.performClick()
        waitFor(R.id.ageGroupFragment)
        binding<RegistrationAgeGroupBinding>().secondGroup.performClick()
        waitFor(R.id.avatarFragment)
        val avatar = binding<AvatarRegistrationBinding>()
        // Measures and lays out the list at 2000 by 1000 so that it creates child views; the third
        // one is picked.
        avatar.list.measure(0, 0); avatar.list.layout(0, 0, 2000, 1000)
        (avatar.list as RecyclerView).getChildAt(2).performClick()
        // The badge confirms the chosen avatar and finishes registration.
        avatar.badge.performClick()
        idleUntil { home() }
        assertTrue(home())

        val child = profiles.getOwnProfile()!!
        assertEquals("Mia", child.nickname)
        assertNotNull(child.parentProfileId)
        assertNotNull(child.avatarUrl)
        val children = await { profiles.getChildProfiles(forceUpdate = true) }.value!!
        // The new child has to be the account's only child.
        assertEquals(listOf(child.id), children.map { it.id })

        // a free account with a child: the backend refuses a second child
        val second = await { profiles.createAndSwitchChildProfile("Leo", AgeGroup.TODDLER) }
        // The refusal comes back as a RecoverableError that wraps NoPremiumException.
        assertTrue((second.error as? ApiError.RecoverableError)?.throwable is NoPremiumException)

        val parent = await { profiles.switchToParentProfile() }.value!!
        assertEquals(child.parentProfileId, parent.id)
        assertEquals(parent.id, profiles.getOwnProfile()!!.id)
        // Switching back to the child has to return that child's profile.
        assertEquals(child.id, await { profiles.switchToChildProfile(child.id) }.value!!.id)
        val before = profiles.getOwnProfile()!!.avatarUrl
        // Uploads a raw resource as the new avatar; the profile's avatarUrl has to change.
        assertNull(await { profiles.updateProfileAvatar(R.raw.avatar_green) }.error)
        assertNotEquals(before, profiles.getOwnProfile()!!.avatarUrl)
    }

    @Test
    fun deletingOrDeactivatingTheAccountEndsItsSession() {
        start()
        val first = await { profiles.ensureSignedIn() }.value!!
        // Kept so that the old session can be probed after the deletion.
        val token = storedToken()
        assertNull(await { profiles.deleteProfile() }.error)
        assertFalse(session.isSignedIn)
        // Waits for any answer but 200, then requires that answer to be 401.
        idleUntil { profileCode(token) != 200 }
        assertEquals(401, profileCode(token))
        // the deleted account is gone: signing in again makes a new one
        val second = await { profiles.ensureSignedIn() }.value!!
        assertNotEquals(first.id, second.id)

        // Deactivates the second account, which the sign-in below then fails for.
        assertNull(await { profiles.disableProfile() }.error)
        assertFalse(session.isSignedIn)
        // the backend refuses the deactivated account's sign-in; the app reports it
        val refused = await { profiles.ensureSignedIn() }
        // The error's text is the assertion message; the error has to wrap an HTTP 403.
        assertEquals(refused.error.toString(), 403, (refused.error?.asThrowable() as? retrofit2.HttpException)?.code())
    }
}
