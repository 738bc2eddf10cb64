/*
 * Ignores the received value and pushes ExceptionUtil.SENTINEL into the held BehaviorSubject, so
 * any emission becomes a bare notification to its subscribers.
 */
package app.partiallist;

import app.rx2.ExceptionUtil;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public final class NotifyAction implements Action1 {
    public final BehaviorSubject subject;

    @Override
    public final void call(Object value) {
        subject.onNext(ExceptionUtil.SENTINEL);
    }

    public NotifyAction(BehaviorSubject subject) {
        this.subject = subject;
    }
}
