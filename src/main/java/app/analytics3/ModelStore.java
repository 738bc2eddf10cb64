/*
 * Declares a cache of Updatable models keyed by type. A model class can have loaders registered as
 * pairs: a Func1 that fetches a related value or list from a model, and an Action2 that writes it
 * back. Through fetch, refresh and getOrCompute the store returns cached or loaded instances. Its
 * transformers apply this to plain Observables or Result2 pages, with a flag for caching.
 */
package app.analytics3;

import java.util.List;

import app.data.Result2;
import app.data2.Updatable;

import androidx.core.util.Pair;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action2;
import rx.functions.Func1;

/**
 * Every method is generic over Updatable types that can be updated from themselves or a supertype.
 */
public interface ModelStore {
    <T extends Updatable<? super T>> void unregisterType(Class<T> type);

    <T extends Updatable<? super T>> T getCached(T item);

    <T extends Updatable<? super T>> Observable<T> observeCached(T item, Scheduler scheduler);

    void clear();

    <T extends Updatable<? super T>, RT> void registerListLoader(Class<T> clazz, Pair<Func1<T, List<RT>>, Action2<T, List<RT>>> pair);

    <T extends Updatable<? super T>> Observable<T> fetchModel(T item);

    <T extends Updatable<T>> List<T> fetchModels(List<T> list);

    <T extends Updatable<? super T>> Observable.Transformer<Result2<T>, Result2<T>> pageTransformer(boolean cache);

    <T extends Updatable<? super T>> Observable.Transformer<T, T> transformer(boolean cache);

    <T extends Updatable<? super T>, RT> void registerLoader(Class<T> clazz, Pair<Func1<T, RT>,
            Action2<T, RT>> pair);

    <T extends Updatable<? super T>> T getOrCompute(String id, Func1<T, T> func1);

    <T extends Updatable<? super T>> T refresh(T order);
}
