package live.hatch.exceptions;

/**
 * Thrown if a user tries to use an invitation code when no more invitations for the token are available
 *
 */
public class NoInvitationsLeftException extends Exception
{
}
