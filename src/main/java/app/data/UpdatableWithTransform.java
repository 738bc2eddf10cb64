/*
 * Adds updateWith to Updatable: a transform of the current result plus a follow-up stream.
 */
package app.data;

import rx.Observable;
import rx.functions.Func1;

public interface UpdatableWithTransform<T> extends Updatable<T> {

    Observable<?> updateWith(Func1<Result2<T>, Result2<T>> transform, Func1<Result2<T>,Observable<?>> followUp);

}
