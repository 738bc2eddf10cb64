package live.hatch.exceptions;

/**
 * Thrown when an error occurs while loading an ad.
 *
 */
public class AdException extends Exception {

    private final int errorCode;

    public AdException(int errorCode) {
        // The message embeds the code, so 3 becomes "error code: 3"; callers should read
        // getErrorCode instead.
        super("error code: " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
