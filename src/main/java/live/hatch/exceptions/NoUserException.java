/*
 * Checked exception for a login with no existing user; it carries whether an invitation was
 * granted, an activation token and an incomplete profile, so the caller can continue from there.
 */
package live.hatch.exceptions;

import live.hatch.data.user.OwnProfile;

/**
 * Thrown when a user login was requested for a non-existent user
 *
 */
public class NoUserException extends Exception
{
    private final boolean invitationGranted;
    private final String activationToken;
    private final OwnProfile incompleteProfile;

    /**
     * All three values are stored as given and are only read back through the getters, with no
     * null checks.
     */
    public NoUserException(boolean invitationGranted, String activationToken, OwnProfile incompleteProfile)
    {
        this.invitationGranted = invitationGranted;
        this.activationToken = activationToken;
        this.incompleteProfile = incompleteProfile;
    }

    public String getActivationToken()
    {
        return activationToken;
    }

    public OwnProfile getIncompleteProfile()
    {
        return incompleteProfile;
    }

    public boolean isInvitationGranted()
    {
        return invitationGranted;
    }
}
