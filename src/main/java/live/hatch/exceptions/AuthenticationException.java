/*
 * Unchecked authentication error that carries a message and, optionally, a cause, so callers need
 * not declare it.
 */
package live.hatch.exceptions;

public class AuthenticationException extends RuntimeException
{
    public AuthenticationException(String detailMessage)
    {
        super(detailMessage);
    }

    public AuthenticationException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }
}
