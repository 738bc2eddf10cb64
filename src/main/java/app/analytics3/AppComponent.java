/*
 * Gives app-wide shared pieces: a RetryPolicy, the UI Scheduler, the ModelStore and a stream of
 * model events. It also has a factory for a RefreshableRepository, which builds item streams from
 * a base stream or, per master value, from a filtered stream keyed by an item cache id.
 */
package app.analytics3;

import app.data.Result2;
import app.rx.RefreshableRepository;
import app.rx.RetryPolicy;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func0;
import rx.functions.Func1;

public interface AppComponent {
    RetryPolicy getSessionHandler();

    Scheduler getUiScheduler();

    <DependentType, ItemType> RefreshableRepository<DependentType, ItemType>
    createDependentModel(Func0<Observable<Result2<ItemType>>> baseDataStream,
                         Observable<Result2<DependentType>> masterDataStream,
                         Func1<DependentType, Observable<Result2<ItemType>>> filteredDataStreamBuilder,
                         String itemCacheId);

    Observable<?> modelEvents();

    ModelStore getModelStore();
}
