/*
 * Maps each item to an AddIfNotMatchedAction bound to the held subject; PartialListSubject.bind
 * uses it to turn pushed items into list actions.
 */
package app.partiallist;

import java.util.Objects;

import rx.functions.Func1;

public final class ItemActionFactory implements Func1 {
    public final PartialListSubject subject;

    public ItemActionFactory(PartialListSubject partialListSubject) {
        this.subject = partialListSubject;
    }

    @Override public final Object call(Object obj) {
        PartialListSubject partialListSubject = this.subject;
        Objects.requireNonNull(partialListSubject);
        return new AddIfNotMatchedAction(partialListSubject, obj);
    }
}
