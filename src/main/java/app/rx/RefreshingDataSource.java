package app.rx;

import java.util.concurrent.TimeUnit;

import app.data.Result2;

import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Tracks the loading state of a data stream whose source can be reloaded through {@link #refresh()}.
 *
 * @param <T> Type of the data that is loaded.
 */
public class RefreshingDataSource<T> implements LifecycleAware {
    public RefreshingDataSource(final Func0<Observable<?>> sourceFactory, Observable<Result2<T>> dataSource) {
        this.sourceFactory = sourceFactory;
        this.dataStream = dataSource;

        // switchMap drops the previous source, so each refresh restarts loading at true and only
        // the newest source can end it.
        Observable<Boolean> isLoading = this.sourceSubject
                // Loading until the latest source emits its first item
                .switchMap(InitialBooleanMapper.INSTANCE)
                .distinctUntilChanged()
                .compose(ExceptionUtil.filterWithTimeout(BooleanCast.INSTANCE, DEBOUNCE_MILLIS, TimeUnit
                        .MILLISECONDS, Schedulers.computation()))
                .onBackpressureLatest();

        // Fresh data from the data stream ends the initial load.
        sourceSubject.onNext((Observable) dataStream.filter(Result2::isFresh));
        lifecycle.bindObservable(isLoading, loadingState::onNext);
    }

    @Override
    public void onStart() {
        lifecycle.onStart();
    }

    @Override
    public void onPause() {
        lifecycle.onPause();
    }

    @Override
    public void onResume() {
        lifecycle.onResume();
    }

    @Override
    public void onStop() {
        lifecycle.onStop();
    }

    @Override
    public void destroy() {
        lifecycle.destroy();
    }

    public Observable<Result2<T>> getDataStream() {
        return dataStream;
    }

    public Observable<Boolean> observeLoading() {
        // Ensure back pressure is resolved here!
        return loadingState.onBackpressureLatest();
    }

    /**
     * Start a new load from the source factory.
     *
     * @return An observable passing the loaded data.
     */
    public Observable<?> refresh() {
        // A BehaviorSubject lets a caller that subscribes after the load finishes still receive
        // the result.
        final BehaviorSubject<Result2<?>> doneSignal = BehaviorSubject.create();
        Observable<Result2<?>> load = (Observable<Result2<?>>) this.sourceFactory.call();
        // The load starts here, not when the returned Observable is subscribed.
        this.lifecycle.bindObservable(load.compose(Result2.materialize(true)), doneSignal::onNext);
        // Loading stays true until this refresh delivers its first Result.
        sourceSubject.onNext(doneSignal);
        // refreshTrigger has no replay, so only current subscribers see this refresh.
        refreshTrigger.onNext(ExceptionUtil.SENTINEL);
        return doneSignal.compose(Result2.unwrap());
    }

    public Observable<?> observeRefreshes() {
        return refreshTrigger.onBackpressureLatest();
    }

    private static final int DEBOUNCE_MILLIS = 800;


    /**
     * A BehaviorSubject hands the latest source to switchMap even when that source was set before
     * the subscription.
     */
    private final BehaviorSubject<Observable<Result2<?>>> sourceSubject = BehaviorSubject.create();
    private final Observable<Result2<T>> dataStream;
    private final PublishSubject<Object> refreshTrigger = PublishSubject.create();

    private final Func0<Observable<?>> sourceFactory;
    private final BehaviorSubject<Boolean> loadingState = BehaviorSubject.create();
    private final DestructionContext lifecycle = new DestructionContext();
}
