/*
 * Sends a SENTINEL Result2 into the subject only if it holds no value yet, so a take(1) waiter
 * still completes when a load is unsubscribed before answering.
 */
package app.feed.paging;

import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public final class SeedSubjectAction implements Action0 {
    public final BehaviorSubject subject;

    @Override
    public final void call() {
        if (!subject.hasValue()) {
            subject.onNext(new Result2(ExceptionUtil.SENTINEL, true));
        }
    }

    public SeedSubjectAction(BehaviorSubject subject) {
        this.subject = subject;
    }
}
