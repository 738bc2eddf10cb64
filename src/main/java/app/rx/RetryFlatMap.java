/*
 * Function applied to an Observable of Throwables: each error is flat-mapped to
 * retrieval.retryOrError, with one AtomicInteger attempt counter shared by every error the stream
 * delivers.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public final class RetryFlatMap implements Func1 {
    public final AtomicInteger attempts;
    public final RefreshableRetrieval retrieval;

    public RetryFlatMap(RefreshableRetrieval retrieval, AtomicInteger attempts) {
        this.retrieval = retrieval;
        this.attempts = attempts;
    }

    @Override
    public final Object call(Object obj) {
        RefreshableRetrieval retrieval = this.retrieval;
        AtomicInteger attempts = this.attempts;
        Observable errors = (Observable) obj;
        // The counter is the one passed in at construction, so its count carries over between
        // calls to this function unless the caller resets it.
        return errors.flatMap((Func1<Throwable, Observable>) error -> retrieval.retryOrError(attempts, error));
    }
}
