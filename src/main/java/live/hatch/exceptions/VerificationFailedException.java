package live.hatch.exceptions;

/**
 * Thrown when a verification exception occurs
 *
 */
public class VerificationFailedException extends Exception
{
    /**
     * Keeps the underlying failure as cause alongside the message.
     */
    public VerificationFailedException(String message, Throwable cause)
    {
        super(message,cause);
    }
}
