/*
 * Unchecked exception that always carries both a message and an underlying cause.
 */
package live.hatch.exceptions;

public class NoAppToShareException extends RuntimeException {
    public NoAppToShareException(String detailMessage, Throwable throwable)
    {
        super(detailMessage, throwable);
    }
}
