/*
 * Action0 that pushes false into the shared subject; ActiveStateOnSubscribe attaches it to run
 * when its subscriber unsubscribes.
 */
package app.rx;

import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public final class EmitFalseAction implements Action0 {
    public final BehaviorSubject subject;

    public EmitFalseAction(BehaviorSubject subject) {
        this.subject = subject;
    }

    @Override
    public final void call() {
        this.subject.onNext(Boolean.valueOf(false));
    }
}
