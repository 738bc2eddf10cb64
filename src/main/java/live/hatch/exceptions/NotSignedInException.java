package live.hatch.exceptions;

/**
 * Thrown if a network call was made without the user or group being signed in.
 *
 */
public class NotSignedInException extends Exception
{
    /**
     * Checked; the second constructor also keeps the underlying failure as cause.
     */
    public NotSignedInException(String s)
    {
        super(s);
    }

    public NotSignedInException(String s, Throwable throwable)
    {
        super(s, throwable);
    }
}
