/*
 * Pairs a final success flag with a final value of type T.
 */
package app.retry.result;

public class RetryResult<T> {
    public final boolean success;
    public final T value;

    public RetryResult(final boolean success, final T value) {
        this.success = success;
        this.value = value;
    }
}
