package live.hatch.exceptions;

/**
 * Thrown if an action requires the user to be signed in.
 *
 */
public class SignInRequiredException extends Exception
{
}
