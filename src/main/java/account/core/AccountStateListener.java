/*
 * Callback that receives both the previous and the new user profile when account state changes.
 */
package account.core;

import app.user.model.UserProfile2;

public interface AccountStateListener {
    void onStateChanged(UserProfile2 oldUser, UserProfile2 newUser);
}
