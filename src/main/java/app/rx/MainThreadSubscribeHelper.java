package app.rx;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Subscription context that checks that subscribed observables emit on the main thread.
 */
public class MainThreadSubscribeHelper extends SubscriptionContext {

    /**
     * Bind the observable to perform checks for running in the main thread.
     */
    @Override
    public <T> Subscription subscribeTracked(Observable<T> observable, Observer<? super T> observer, Registration<T> registration) {
        return super.subscribeTracked(attachSubscriptionSite(observable), observer, registration);
    }

    /**
     * Attach a subscription info to act as a checkpoint of what was subscribed if something is notified not on the
     * main thread.
     */
    private static <T> Observable<T> attachSubscriptionSite(Observable<T> observable) {
        // This is created at subscribe time, so its stack trace records the subscriber rather than
        // the thread that later emits.
        Exception exception = new Exception("subscribed from here");
        // Only onNext is checked. Errors and completion pass without the thread check.
        return observable.doOnNext(new MainThreadCheckAction(exception));
    }

    public static final int DEFAULT_FLAG = 0;
    private static final String LOG_TAG = "OnlyMainThreadSubscC";
}
