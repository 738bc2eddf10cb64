package live.hatch.exceptions;

/**
 * Thrown when changing the profile and the nick is already in use
 *
 */
public class NickInUseException extends Exception
{
}
