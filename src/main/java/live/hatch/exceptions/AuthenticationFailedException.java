/*
 * Checked exception for failed authentication that always pairs a message with the underlying
 * cause.
 */
package live.hatch.exceptions;

/**
 * Thrown if authentication failed
 *
 */
public class AuthenticationFailedException extends Exception
{
    public AuthenticationFailedException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
