/*
 * Forwards each onNext, onError and onCompleted event to a wrapped Subject, so the Subject can be
 * fed by subscribing this to any Observable.
 */
package live.hatch.refcount;

import rx.Subscriber;
import rx.subjects.Subject;

public class SubjectSubscriber<T> extends Subscriber<T> {

    private final Subject<T, T> subject;

    public SubjectSubscriber(Subject<T, T> subject) {
        this.subject = subject;
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        subject.onError(e);
    }

    @Override
    public void onNext(T t) {
        subject.onNext(t);
    }

}
