package live.hatch.kids.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.profile.api.isChildProfile
import live.hatch.data.user.OwnProfile
import live.hatch.kids.util.addSources

/**
 * Combines the own profile with the family profiles.
 *
 * Emits the first family profile that is not a child profile, or the own profile
 * when there is no family list or no such profile in it.
 */
class ActiveProfileLiveData(val ownProfileLiveData: LiveData<OwnProfile>, val familyProfilesData: LiveData<List<OwnProfile>>) : MediatorLiveData<OwnProfile>(), Observer<Any> {

    init {
        addSources(ownProfileLiveData, familyProfilesData, observer = this)
    }

    /**
     * Both sources are read fresh on each change, so either one updating recomputes the result.
     */
    override fun onChanged(t: Any?) {
        val ownProfile = ownProfileLiveData.value
        val familyProfiles = familyProfilesData.value
        val currentProfile = if (familyProfiles != null) {
            // For [child, adult A, adult B] this emits A; with only children, nothing is emitted
            // until the own profile is set.
            familyProfiles.firstOrNull { !it.isChildProfile() } ?: ownProfile
        } else {
            ownProfile
        }
        value = currentProfile ?: return
    }
}
