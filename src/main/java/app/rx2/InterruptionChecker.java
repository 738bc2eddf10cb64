/*
 * Walks a throwable's cause chain and reports whether any link is an InterruptedException; th must
 * be non-null.
 */
package app.rx2;

public class InterruptionChecker {

    public static boolean isInterruption(Throwable th) {
        if (th instanceof InterruptedException) {
            return true;
        }
        final Throwable cause = th.getCause();
        if (cause != null) {
            return isInterruption(cause);
        }
        return false;
    }
}
