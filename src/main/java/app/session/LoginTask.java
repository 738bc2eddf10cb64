/*
 * Logs the given SessionUser in through SdkFacade.bridge when it passes the identity check,
 * writing the user's name to the verbose log. A user that fails the check causes a bridge logout
 * instead.
 */
package app.session;

import app.bridge.SdkFacade;

public final class LoginTask implements Runnable {
    private final SessionUser user;

    public LoginTask(SessionUser user) {
        this.user = user;
    }

    @Override
    public void run() {
        // Users that fail HelpshiftUtils.hasUserIdentity are logged out rather than logged in.
        if (HelpshiftUtils.hasUserIdentity(user)) {
            HelpshiftUtils.logVerbose("Helpshift_CoreInternal", 
                    new StringBuilder("Login state changed : name : ")
                            .append(user.name)
                            .toString(), null, null);
            SdkFacade.bridge.login(user);
            // Returning here keeps a valid login from falling through to the logout below.
            return;
        }

        HelpshiftUtils.logVerbose("Helpshift_CoreInternal", 
                "Login called with invalid helpshift user,So calling Logout", null, null);
        SdkFacade.bridge.logout();
    }
}
