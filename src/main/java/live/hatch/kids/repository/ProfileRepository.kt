/*
 * Holds the signed-in user's own profile and family profile list in LiveData, seeded from
 * UserDataCacheService at construction and refreshed from the network by operation objects that
 * write the cache first and then publish on the main thread. Most public suspend functions switch
 * to Dispatchers.IO and return EitherK, where a filled first argument marks an error and a filled
 * second argument marks a value. Anonymous sign-in and executeAuthentication clear the local
 * database once they succeed. Sign-out hooks empty the family list and reset the daily trial flag,
 * and a "subscription-updated" event forces a profile reload.
 */
package live.hatch.kids.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.billing.PurchaseDetails
import app.profile.api.CreateEmailTokenRequest
import app.profile.api.ProfileApi
import app.profile.api.PromotionApi
import app.errors.ApiError
import app.errors.getBaseNetworkingException
import app.errors.isNetworkError
import app.data.maps.LiveDataCombiner
import app.runtime2.EmailSignInRepository
import app.analytics3.ResultHandler
import app.auth.session.AuthProviderSession
import app.auth.session.AuthRequester
import app.auth2.RefreshTokenAuthenticationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import notify.dispatch.dispatchEvent
import notify.events.HandlerRegistryImpl
import live.hatch.base.coroutine.awaitObservable
import live.hatch.data.user.CreatedUserProfile
import live.hatch.data.user.OwnProfile
import live.hatch.exceptions.AuthenticationFailedException
import live.hatch.kids.db.AppDatabase
import live.hatch.kids.infra.EitherK
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.login.AgeGroup
import live.hatch.kids.service.UserDataCacheService
import org.koin.core.inject

class ProfileRepository(internal val applicationContext: Context): BaseRepository() {

    internal val authenticationService: AuthProviderSession by inject()
    internal val phoneAuth: AuthRequester by inject()
    internal val emailSignIn: EmailSignInRepository by inject()
    internal val syncClient: ResultHandler by inject()
    private val userDataCache: UserDataCacheService by inject()
    private val database: AppDatabase by inject()
    private val localSettings: LocalSettings by inject()
    /**
     * Created on first access from the inherited apiClient's authenticated client, so constructing
     * the repository never builds the API.
     */
    internal val userApi: ProfileApi by lazy { apiClient.authenticatedClientApi.create(ProfileApi::class.java) }
    internal val promotionApi: PromotionApi by lazy { apiClient.authenticatedClientApi.create(PromotionApi::class.java) }

    private val ownProfileData = MutableLiveData<OwnProfile>()
    private val familyProfilesData = MutableLiveData<List<OwnProfile>>()

    /**
     * distinctUntilChanged keeps observers from being notified again when getProfile re-publishes
     * an equal profile.
     */
    val ownProfileLiveData: LiveData<OwnProfile> = ownProfileData.distinctUntilChanged()

    /**
     * The raw list is mapped through a fresh ProfileFilter and then deduplicated, so observers see
     * a change only when the filtered result differs.
     */
    val familyProfilesLiveData: LiveData<List<OwnProfile>> =
        familyProfilesData.map(ProfileFilter<List<OwnProfile>, List<OwnProfile>>()::apply).distinctUntilChanged()

    val activeProfileLiveData: LiveData<OwnProfile>

    companion object Constants {

        const val MIME_PNG = "image/png"
        const val PNG_FILE_NAME = "image.png"
        const val TYPE_FILE = "file"
    }

    init {
        // Assigned in init because it needs ownProfileLiveData, which is initialised earlier in
        // declaration order. It receives the unfiltered familyProfilesData, not
        // familyProfilesLiveData.
        activeProfileLiveData = ActiveProfileLiveData(ownProfileLiveData,
                familyProfilesData)

        // Assigning .value is LiveData's main-thread setter, so the constructor must run on the
        // main thread. Null entries from the cache are dropped before publishing.
        userDataCache.getOwnProfile()?.let { ownProfileData.value = it }
        userDataCache.getFamilyProfiles()?.let { familyProfilesData.value = it.filterNotNull() }

        // Reload the profile whenever the subscription changes
        HandlerRegistryImpl.safeSubscribeData<Any?>("subscription-updated", dispatcher = Dispatchers.IO) {
            // forceUpdate bypasses the cached profile, so a subscription change always reaches the
            // server.
            getProfile(forceUpdate = true)
        }

        // On every sign-out, the cached family list is dropped and observers see an empty list
        // until the next fetch.
        authenticationService.addSignOutAction {
            // Clearing the cache stops a later construction from re-seeding the old family list.
            // postValue is used because LiveData allows it from any thread.
            userDataCache.setFamilyProfiles(null)
            familyProfilesData.postValue(emptyList())
        }

        authenticationService.addSignOutAction {
            // Resets the daily trial popup flag on every sign-out.
            localSettings.isDailyTrialPopupShown = false
        }
    }

    /**
     * Synchronous snapshot of the last value set. It is null until the cache seed or a fetch
     * provides a profile.
     */
    fun getOwnProfile(): OwnProfile? = ownProfileData.value

    internal fun peekUserApi() = userApi
    internal fun peekAuthService() = authenticationService
    internal fun peekUserDataCache() = userDataCache
    internal fun familyProfilesFromCache() = userDataCache.getFamilyProfiles()?.filterNotNull()

    suspend fun canUseChildProfile(profileId: String,
                                   force: Boolean = false
    ): EitherK<Boolean> {
        // Loads the own profile first, honouring force, and then hands it with this repository to
        // the four-argument canUseChildProfile overload.
        return getProfile(force).flatMapAsync { canUseChildProfile(this, it, force, profileId) }
    }

    suspend fun createAndSwitchChildProfile(profileName: String,
                                            ageGroup: AgeGroup
    ): EitherK<OwnProfile> = withContext(Dispatchers.IO) {

        return@withContext createAndSwitchChildProfileBody(profileName, ageGroup)
    }

    suspend fun deleteProfile(): EitherK<Unit> = withContext(Dispatchers.IO) {
        return@withContext deleteProfileBody()
    }

    suspend fun disableProfile(): EitherK<Unit> = withContext(Dispatchers.IO) {
        return@withContext disableProfileBody()
    }

    /**
     * Ensure that the app is authenticated before making further API requests
     */
    suspend fun ensureSignedIn(
            refreshProfile: Boolean = true
    ): EitherK<OwnProfile> = authenticationService.isSignedIn().let { result ->
        val state = when (result) {
            // Already signed in is treated as success with Unit. Otherwise the anonymous sign-in
            // result decides the chain.
            true -> EitherK(null, Unit)
            false -> signInAnonymously()
        }
        // ensureSignedIn2 runs after the sign-in step. The first mapEitherAsync lambda refreshes
        // through ensureSignedIn3 only when refreshProfile is true, and otherwise wraps the value
        // unchanged. The second lambda passes to ensureSignedIn4.
        state.flatMapAsync { ensureSignedIn2() }.mapEitherAsync({ if (refreshProfile) ensureSignedIn3(it) else EitherK(it, null) }, { ensureSignedIn4(it) })
    }

    suspend fun ensureUsingAllowedChildProfileIfAvailable(
            force: Boolean = false
    ): EitherK<Any> =
        getProfile(force).flatMapAsync { ensureUsingAllowedChildProfileIfAvailable2(it, force) }
    
    suspend fun getChildProfile(
            profileId: String,
            forceUpdate: Boolean = false
    ): EitherK<OwnProfile> =
        getChildProfiles(forceUpdate)
            .flatMapAsync { getChildProfile2(it, profileId) }

    /**
     * Reuses getFamilyProfiles, including its cache and LiveData updates, and then keeps only
     * entries passing CHILD_PROFILE_FILTER.
     */
    suspend fun getChildProfiles(forceUpdate: Boolean = false): EitherK<List<OwnProfile>> =
        getFamilyProfiles(forceUpdate)
            .mapValue(ProfileRepositoryGetChildProfiles2.CHILD_PROFILE_FILTER)

    suspend fun getFamilyProfiles(forceUpdate: Boolean = false): EitherK<List<OwnProfile>> = withContext(Dispatchers.IO) {
        return@withContext ProfileRepositoryFamilyProfilesOperation(this@ProfileRepository, forceUpdate) {
            with(userDataCache) {
                // The cache is written on IO before observers are notified. The LiveData
                // assignment then hops to Main, because setting .value off the main thread throws.
                setFamilyProfiles(it)
                withContext(Dispatchers.Main) { familyProfilesData.value = it }
            }
        }.run()
    }

    suspend fun getParentProfile(forceUpdate: Boolean = false): EitherK<OwnProfile> =
        getProfile(forceUpdate)
            .flatMapAsync(
                { ProfileRepositoryParentProfileOperation(this, forceUpdate).run(it) })

    suspend fun getProfile(forceUpdate: Boolean = false): EitherK<OwnProfile> = withContext(Dispatchers.IO)  {
        return@withContext ProfileRepositoryProfileOperation(this@ProfileRepository, forceUpdate) { profile ->
            with(userDataCache) {
                // The profile is compared with the cached copy before it is overwritten. For
                // example, with an empty cache, null differs from the fetched profile, so
                // "profile-updated" fires. Refetching an identical profile saves and sets it
                // again, but fires no event.
                if (getOwnProfile() != profile) {
                    saveOwnProfile(profile)
                    withContext(Dispatchers.Main) { ownProfileData.value = profile }
                    HandlerRegistryImpl.dispatchEvent("profile-updated", profile)
                }
                else {
                    saveOwnProfile(profile)
                    withContext(Dispatchers.Main) { ownProfileData.value = profile }
                }
            }
        }.run()
    }

    fun getProfileLiveDataById(id: String): LiveData<OwnProfile?> {
        val childProfileFinder =
                ChildProfileFinder(id)
        // Each call builds a new mapped LiveData over the filtered family list. The nullable type
        // lets ChildProfileFinder emit null, and no deduplication is applied here.
        return familyProfilesLiveData.map(childProfileFinder::apply)
    }

    suspend fun onSignInChanged() {
        withContext(Dispatchers.IO) {
            // Room's clearAllTables refuses to run on the main thread, hence the IO switch. Every
            // table is wiped, not just profile data.
            database.clearAllTables()
        }
    }

    suspend fun registerProfile(profileData: CreatedUserProfile): EitherK<RefreshTokenAuthenticationResponse> {
        // Unlike its neighbours, this call does not switch dispatcher and runs in the caller's
        // context.
        return userApi.createProfile(profileData)
    }

    suspend fun requestFamilyProfiles(): EitherK<List<OwnProfile>> = withContext(Dispatchers.IO) {
        // Only maps the API response. It neither caches nor publishes, unlike getFamilyProfiles.
        return@withContext userApi.getFamilyProfiles().mapValue(ProfileRepositoryFamilyProfilesMapper)
    }

    suspend fun sendAuthenticationEmail(email: String): EitherK<Any> = withContext(Dispatchers.IO) {
        return@withContext userApi.requestEmailToken(CreateEmailTokenRequest(email = email))
    }

    suspend fun signInAnonymously(): EitherK<*> {
        try {
            // Suspends until the authentication state observable delivers. Any exception it raises
            // is classified below.
            authenticationService.observeState().awaitObservable()
        }
        catch (e: Exception) {

            // The wrapped networking exception is unwrapped first. An authentication failure
            // becomes RecoverableError, a network failure becomes NetworkError, and anything else
            // becomes GenericError.
            val exception = e.getBaseNetworkingException()
            return when(exception) {

                is AuthenticationFailedException -> EitherK<Unit>(ApiError.RecoverableError(exception), null)
                else -> {

                    when (exception.isNetworkError()) {
                        true -> EitherK<Unit>(ApiError.NetworkError(exception), null)
                        false -> EitherK<Unit>(ApiError.GenericError(exception), null)
                    }
                }
            }
        }
        // The database is cleared only after a successful anonymous sign-in. The error paths
        // return before reaching this line.
        onSignInChanged()
        return EitherK(null, Unit)
    }

    suspend fun startDailyTrial(): EitherK<PurchaseDetails> = withContext(Dispatchers.IO) {

        return@withContext runDailyTrial()
    }

    suspend fun startTrial(): EitherK<PurchaseDetails> = withContext(Dispatchers.IO) {
        return@withContext runTrial()
    }

    suspend fun switchToChildProfile(childProfileId: String): EitherK<OwnProfile> =
            withContext(Dispatchers.IO) {
                return@withContext runSwitchToChild(childProfileId)
            }

    suspend fun switchToParentProfile(): EitherK<OwnProfile> {
        // Uses the profile as already known, without forcing a refresh, before switching to the
        // parent.
        return getProfile(forceUpdate = false).flatMapAsync { runSwitchToParent(it)
        }
    }

    suspend fun updateProfile(data: OwnProfile): EitherK<Any> = withContext(Dispatchers.IO) {
        return@withContext userApi.updateMyProfile(data)
    }

    suspend fun updateProfileAvatar(newAvatarId: Int): EitherK<Any> = withContext(Dispatchers.IO) {
        return@withContext updateProfileAvatarBody(newAvatarId)
    }

    suspend fun authenticateWithEmail(email: String): EitherK<Any> = authenticateWithEmailBody(email)

    suspend fun authenticateWithPhone(phone: String, code: String): EitherK<Any> = authenticateWithPhoneBody(phone, code)

    private suspend fun executeAuthentication(
        authFun: suspend () -> Unit
    ): EitherK<Any> =
        withContext(Dispatchers.IO) {
            try {
                authFun()
            } catch (e: Throwable) {
                with(e) {
                    // Looks for an authentication failure anywhere in the cause chain
                    fun hasAuthError(exception: Throwable): Boolean {
                        // Recurses through cause until it finds an AuthenticationFailedException
                        // or reaches a null cause. For example, an IOException caused by an
                        // AuthenticationFailedException yields true, giving RecoverableError.
                        return when (exception) {
                            is AuthenticationFailedException -> true
                            else -> {
                                exception.cause?.let {
                                    hasAuthError(it)
                                } ?: false
                            }
                        }
                    }

                    return@withContext EitherK<Any>(
                            when (hasAuthError(e)) {
                                true -> ApiError.RecoverableError(e)
                                else -> ApiError.GenericError(e)
                            },
                            null
                    )
                }
            }
            // Runs only when authFun returned normally. The local data is cleared, then the
            // profile is force-reloaded, and the call reports true whatever that reload returns.
            onSignInChanged()
            getProfile(forceUpdate = true)
            EitherK(null, true)
        }
}
