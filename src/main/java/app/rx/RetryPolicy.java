/*
 * Holds immutable retry settings (limit, timeout, attempts, window and a retry-on-error flag) plus
 * a mutable errorHandler that maps a Throwable to a RetryPolicy.
 */
package app.rx;

import rx.functions.Func1;

public class RetryPolicy {
    public RetryPolicy(int limit, int timeout, int attempts, int window, boolean retryOnErrors) {
        this.limit = limit;
        this.timeout = timeout;
        this.attempts = attempts;
        this.window = window;
        this.retryOnError = retryOnErrors;
    }

    public Func1<Throwable, RetryPolicy> getErrorHandler() {
        return errorHandler;
    }

    /**
     * Copies all five settings into a new instance that shares the same errorHandler reference. A
     * later setErrorHandler on either instance does not affect the other.
     */
    public RetryPolicy duplicate() {
        RetryPolicy policy = new RetryPolicy(this.getLimit(), this.getTimeout(), this.getAttempts(), this.getWindow(), this.isRetryOnError());
        policy.setErrorHandler(errorHandler);
        return policy;
    }

    public int getLimit() {
        return limit;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getWindow() {
        return window;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isRetryOnError() {
        return retryOnError;
    }

    public void setErrorHandler(Func1<Throwable, RetryPolicy> errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Null by default, so callers of getErrorHandler must handle null.
     */
    private Func1<Throwable, RetryPolicy> errorHandler = null;

    /**
     * Every value of this shared instance is zero or false, but its errorHandler can still be set,
     * and that change is seen by every holder of DEFAULT.
     */
    public static final RetryPolicy DEFAULT = new RetryPolicy(0, 0, 0, 0, false);
    private final int limit;
    private final int attempts;
    private final int window;
    private final int timeout;
    private final boolean retryOnError;
}
