/*
 * Checked exception for a failed session, thrown either on its own or wrapping an underlying
 * cause.
 */
package live.hatch.exceptions;

/**
 * Thrown if session creation failed.
 *
 */
public class SessionFailedException extends Exception
{
    public SessionFailedException()
    {
        super();
    }

    public SessionFailedException(Throwable cause)
    {
        super(cause);
    }
}
