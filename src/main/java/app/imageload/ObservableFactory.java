/*
 * Supplies shared dependencies to reactive models: a retry policy, the scheduler provider, an
 * activity host and a model store. createDependentModel wires them into each new
 * RefreshableRepository and passes this factory in as the component. As a result, every repository
 * built here shares one retry policy and runs on the compute scheduler.
 */
package app.imageload;

import android.content.Context;
import android.content.res.Resources;

import app.analytics3.ActivityHost;
import app.analytics3.AppComponent;
import app.analytics3.ModelStore;
import app.analytics3.SchedulerProvider;
import app.data.Result2;
import app.rx.RefreshableRepository;
import app.core.R;
import app.rx.RetryPolicy;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func0;
import rx.functions.Func1;

public class ObservableFactory implements AppComponent {
  private final RetryPolicy cacheConfig;
  private final ActivityHost repository;
  private final SchedulerProvider schedulers;
  private final ModelStore config;

  public ObservableFactory(
      Context context,
      ActivityHost repository,
      ModelStore config,
      SchedulerProvider schedulers) {
    super();
    this.repository = repository;
    this.config = config;
    this.schedulers = schedulers;
    // Four integer resources are read in this order and passed positionally to RetryPolicy, with
    // the trailing flag set to true.
    Resources r = context.getResources();
    int maxRetries = r.getInteger(R.integer.max_retries);
    int retryBase = r.getInteger(R.integer.retry_base);
    int maxRetryTime = r.getInteger(R.integer.max_retry_time);
    int maxRetryCount = r.getInteger(R.integer.max_retry_count);
    this.cacheConfig =
        new RetryPolicy(maxRetries, retryBase, maxRetryTime, maxRetryCount, true);
  }

  /**
   * Takes a ready-made policy instead of resources, so no Context is needed.
   */
  public ObservableFactory(
      RetryPolicy cacheConfig,
      ActivityHost repository,
      ModelStore config,
      SchedulerProvider schedulers) {
    super();
    this.repository = repository;
    this.config = config;
    this.schedulers = schedulers;
    this.cacheConfig = cacheConfig;
  }

  @Override
  public RetryPolicy getSessionHandler() {
    return this.cacheConfig;
  }

  @Override
  public Scheduler getUiScheduler() {
    return this.schedulers.getComputeScheduler();
  }

  @Override
  public <DependentType, ItemType> RefreshableRepository<DependentType, ItemType> createDependentModel(
      Func0<Observable<Result2<ItemType>>> source,
      Observable<Result2<DependentType>> events,
      Func1<DependentType, Observable<Result2<ItemType>>> mapper,
      String name) {
    // The last two arguments fix the remaining options: false for the boolean flag and
    // ExceptionUtil.ignoreAction2() as the action. The name is passed through unchanged.
    return new RefreshableRepository<DependentType, ItemType>(
        source,
        events,
        mapper,
        this.cacheConfig,
        this.schedulers.getComputeScheduler(),
        this.repository,
        this,
        name,
        false,
        ExceptionUtil.ignoreAction2());
  }

  @Override
  public Observable<?> modelEvents() {
    // Emits one sentinel and completes, so subscribers see a single event and no later changes.
    return Observable.just(ExceptionUtil.SENTINEL);
  }

  @Override
  public ModelStore getModelStore() {
    return this.config;
  }
}
