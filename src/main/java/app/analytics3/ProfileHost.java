/*
 * Reads and saves the current user's profile data: settings, id, name, own profile and logged-in
 * flag.
 */
package app.analytics3;

import live.hatch.data.user.OwnProfile;
import live.hatch.data.user.ProfileSettings;

public interface ProfileHost extends BaseScreen {
    ProfileSettings getSettings();

    String getProfileId();

    String getProfileName();

    OwnProfile getOwnProfile();

    boolean isLoggedIn();

    void saveSettings(ProfileSettings settings);

    void saveOwnProfile(OwnProfile ownProfile);

    void setLoggedIn(boolean user);
}
