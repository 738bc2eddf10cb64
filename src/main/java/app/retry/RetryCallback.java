/*
 * Callback told the input info when a retry starts and then its result.
 */
package app.retry;

public interface RetryCallback<T, R> {
    void onStart(T info);
    void onResult(R result);
}
