/*
 * Caches the signed-in profile, its id, nickname and settings, and a family profile list in a
 * private SharedPreferences file, with objects stored as Gson JSON strings. saveOwnProfile is the
 * main writer: it spreads one profile across the id, name, settings and full-profile keys. Writes
 * use apply, so the in-memory values change at once and disk writes happen later. Readers return
 * null when a key is absent, and the profile and family readers also log and return null when the
 * stored JSON cannot be parsed.
 */
package live.hatch.kids.service

import android.content.Context
import android.content.SharedPreferences
import app.analytics3.ProfileHost
import app.imageload.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import live.hatch.data.user.OwnProfile
import live.hatch.data.user.ProfileSettings
import timber.log.Timber

class UserDataCacheService(context: Context) : ProfileHost {
    override fun setLoggedIn(loggedIn: Boolean) {
    }

    override fun isLoggedIn(): Boolean {
        return false
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(cachePrefsName, Context.MODE_PRIVATE)

    /**
     * Built on first use and shared by the profile and family readers and writers, while the
     * settings methods create a plain Gson each call.
     */
    private val gsonLazy = lazy { GsonProvider().getGson() }

    override fun getSettings(): ProfileSettings? {
        val profileSettingsString = prefs.getString(profileSettingsKey, null)
        // Unlike the profile readers, a parse failure here is not caught and reaches the caller.
        return profileSettingsString?.let { Gson().fromJson(it, ProfileSettings::class.java) }
    }

    override fun getProfileId(): String? {
        return prefs.getString(profileIdKey, null)
    }

    override fun getProfileName(): String? {
        return prefs.getString(profileNameKey, null)
    }

    private fun getGson(): Gson = gsonLazy.value

    override fun getOwnProfile(): OwnProfile? =
        prefs.getString(profileKey, null)?.let {
            try {
                getGson().fromJson(it, OwnProfile::class.java)
            } catch (ex: Exception) {
                Timber.e(ex, "User cache error")
                null
            }
        }

    /**
     * A TypeToken subclass keeps the generic element type past erasure, so Gson builds OwnProfile
     * elements for each list entry.
     */
    class FamilyProfilesTypeToken : TypeToken<List<OwnProfile?>?>()

    fun getFamilyProfiles(): List<OwnProfile?>? {
        val result: List<OwnProfile?>? = prefs.getString(familyProfilesKey, null)?.let {
            try {
                val profilesType: Type = FamilyProfilesTypeToken().type
                getGson().fromJson<List<OwnProfile?>>(it, profilesType)
            } catch (ex: Exception) {
                Timber.e(ex, "Family profiles cache error")
                null
            }
        }
        return result
    }

    /**
     * Null removes the key, so the getter returns null, while an empty list is stored as "[]" and
     * reads back empty.
     */
    fun setFamilyProfiles(profiles: List<OwnProfile?>?) {
        if (profiles != null) {
            val editor = prefs.edit()
            editor.putString(familyProfilesKey, getGson().toJson(profiles))
            editor.apply()
        } else {
            val editor = prefs.edit()
            editor.remove(familyProfilesKey)
            editor.apply()
        }
    }

    fun setProfileId(id: String?) {
        val editor = prefs.edit()
        // A null id clears the key in SharedPreferences.
        editor.putString(profileIdKey, id)
        editor.apply()
    }

    /**
     * Null is ignored, so a saveOwnProfile(null) clears the id, name and profile but leaves
     * earlier settings in place.
     */
    override fun saveSettings(profileSettings: ProfileSettings?) {
        if (profileSettings != null) {
            val editor = prefs.edit()
            editor.putString(profileSettingsKey, Gson().toJson(profileSettings))
            editor.apply()
        }
    }

    override fun saveOwnProfile(userData: OwnProfile?) {
        setProfileId(userData?.id)
        setProfileName(userData?.nickname)
        val settings = userData?.settings
        saveSettings(settings)
        if (userData != null) {
            val editor = prefs.edit()
            editor.putString(profileKey, getGson().toJson(userData))
            editor.apply()
        } else {
            val editor = prefs.edit()
            editor.remove(profileKey)
            editor.apply()
        }
    }

    fun setProfileName(profileName: String?) {
        val editor = prefs.edit()
        editor.putString(profileNameKey, profileName)
        editor.apply()
    }

    override fun onResume() {
        //noop
    }

    override fun onStart() {
        //noop
    }

    override fun onPause() {
        //noop
    }

    override fun onStop() {
        //noop
    }

    override fun destroy() {
        //noop
    }

    companion object {
        private const val cachePrefsName = "cached_profile"
        private const val profileIdKey = "profile_id"
        private const val profileNameKey = "profile_name"
        private const val profileSettingsKey = "profile_settings"
        private const val profileKey = "profile"
        private const val familyProfilesKey = "family-profiles"
    }
}
