/*
 * Turns the events of a stream into fresh Result2 values on a BehaviorSubject: each item becomes a
 * sentinel result, an error becomes an error result, and completion emits nothing. Because errors
 * are delivered as values, the subject itself never receives a terminal error.
 */
package app.partiallist;

import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.Subscriber;
import rx.subjects.BehaviorSubject;

public class SubjectSubscriber extends Subscriber<Object> {
    public final CompositePageList owner;
    public final BehaviorSubject subject;

    public SubjectSubscriber(CompositePageList owner, BehaviorSubject subject) {
        this.owner = owner;
        this.subject = subject;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
        this.subject.onNext(new Result2(e, true));
    }

    public void onNext(Object o) {
        this.subject.onNext(new Result2(ExceptionUtil.SENTINEL, true));
    }
}
