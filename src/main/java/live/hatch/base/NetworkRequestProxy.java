/*
 * Routes calls made on a dynamic proxy of a wrapper interface to two implementations of a network
 * interface and turns each call into a shared, reference-counted model observable. invoke() is the
 * single entry point: it first looks at thread-local requests left by the helper methods (evict,
 * replace transform, refresh, update), then either runs a @Cacheable call once after the source
 * stream's first result, or builds and shares an operation per distinct method-and-arguments key.
 * The operation for a key is created by createOperationPair, kept alive by the references context
 * while its key sits in the bounded LRU cache, and released when the key is evicted. Each helper
 * must set its thread-local and then call a wrapper method on the same thread, because invoke()
 * reads and clears that value on the next proxied call.
 */
package live.hatch.base;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import live.hatch.exceptions.AuthenticationException;
import live.hatch.exceptions.CancelledException;

import app.rx.RunOnMainThread;
import app.rx.ModelUpdateFunc;
import app.rx.MapListTransform;
import app.rx.NotFoundIgnorer;
import app.rx.Identity;
import app.rx.AppConstants;
import app.rx.SubscriptionContext;
import app.rx.FirstArgReducer;
import app.rx.Destroyable;
import app.rx.ApplyTransform;
import app.rx.FirstArgCombiner;
import app.rx.FilterMapList;
import app.rx.PairFirstDisposer;
import app.rx.ListToObservable;
import app.rx.Ignore404Error;
import app.rx.FactoryCallFunc;
import app.rx.ProxyInvokeCall;
import app.rx.ProxyLoggingTransformer;
import app.rx.ErrorPropagatingFunc;
import app.rx.ListInsertFunc;
import app.rx.ConstantArgMapper;
import app.rx.Func0Adapter;
import app.rx.ChainedMapper;
import app.rx.BoundFactory;
import app.rx.SubjectTakeOne;
import app.partiallist.PartialList;
import app.data.Cacheable;
import app.data.UpdateListening;
import app.data.Updatable;
import app.data.UpdatableWithTransform;
import app.data.Persistent;
import app.data.Result2;
import app.data.Observed;
import app.data.Updateable;
import app.data.Retained;
import app.cache.CachedDataRepository;
import app.cache.RefreshableCachedDataRepository;

import okhttp3.OkHttpClient;

import app.analytics3.ModelStore;
import app.analytics3.ServiceProvider;
import app.analytics3.AppComponent;
import app.auth.session.AuthProviderSession;
import live.hatch.refcount.RefCountContext;
import app.rx2.NetworkUtil;
import app.rx2.ExceptionUtil;

import retrofit2.HttpException;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * IfType is the interface the primary and secondary targets implement, WrapIfType is the interface
 * the proxy exposes, and UT is the element type of the source results; destroy() closes the
 * instance so later operation creation returns an empty stream.
 */
public class NetworkRequestProxy<IfType, WrapIfType, UT>
      implements InvocationHandler, Destroyable {

  private static final String TAG = "NetworkRequestProxy";
  /**
   * Upper bound for the number of keys the eviction cache keeps; the constructor uses twice the
   * wrapper's method count, capped at this value.
   */
  private static final int MAX_CACHE_SIZE = 30;
  private static final int MIN_CACHE_SIZE = 2;
  private static final long CACHE_TIMEOUT_MS = 2_000;
  private static final String CACHE_KEY = "cache";
  private static final String TO_STRING_METHOD = "toString";

  /**
   * A ready-made stream that emits one Result2 built from ExceptionUtil.SENTINEL and true, then
   * completes.
   */
  public static final Observable<Result2<Object>> EMPTY_RESULT =
        Observable.just(new Result2<>(ExceptionUtil.SENTINEL, true));

  // Per-thread requests set by the helper methods below and consumed by the next proxied call.
  private static final ThreadLocal<RefreshMode> refreshMode = new ThreadLocal<RefreshMode>() {
    @Override
    public RefreshMode initialValue() {
      return null;
    }
  };

  /**
   * When true, the next proxied call on this thread evicts that method's cached keys instead of
   * running; set by setAuthRetry.
   */
  private static final ThreadLocal<Boolean> updateFlag = new ThreadLocal<Boolean>() {
    @Override
    public Boolean initialValue() {
      return false;
    }
  };

  /**
   * Holds the list or value update functions for the next proxied call on this thread; set by
   * setUpdateHolder and cleared by invoke().
   */
  private static final ThreadLocal<UpdateHolder<?>> updateHolder
        = new ThreadLocal<UpdateHolder<?>>() {
    @Override
    public UpdateHolder<?> initialValue() {
      return null;
    }
  };

  /**
   * Holds a result transform for the next proxied call on this thread; invoke() stores it in
   * methodFuncs for that method and returns without running anything.
   */
  private static final ThreadLocal<ReplaceHolder<?>> replaceHolder
        = new ThreadLocal<ReplaceHolder<?>>() {
    @Override
    public ReplaceHolder<?> initialValue() {
      return null;
    }
  };

  /**
   * NORMAL refreshes the operation for a key; FORCE resets it first, so the refresh starts from a
   * cleared state.
   */
  public enum RefreshMode {
    NORMAL, FORCE
  }

  /**
   * Identifies one call by its method and argument array, so that equal calls can share one
   * operation and one cache slot.
   */
  public static class CallKey {

    private final Method method;
    private final Object[] args;

    public static Method getMethod(CallKey key) {
      return key.method;
    }

    /**
     * Null-aware equality: two nulls match, and a null never matches a non-null value.
     */
    private static boolean argsEqual(@Nullable Object a1, @Nullable Object a2) {
      return a1 == a2 || (a1 != null && a1.equals(a2));
    }

    public Method getKeyMethod() {
      return method;
    }

    @Nullable
    public Object[] getArgs() {
      return args;
    }

    /**
     * Two keys are equal when the methods match and the arguments match position by position; a
     * key with a null array matches only another key with a null array.
     */
    @Override
    public boolean equals(Object o) {
      if (!(o instanceof CallKey)) return false;
      CallKey other = (CallKey) o;
      if (!method.equals(other.method)) return false;
      if (args == null) return other.args == null;
      int argCount = args.length;
      if (argCount != other.args.length) return false;
      for (int i = 0; i < argCount; i++) {
        if (!argsEqual(args[i], other.args[i])) return false;
      }
      return true;
    }

    /**
     * Starts from the method hash and adds each argument's hash weighted by its position plus two,
     * with 1 standing in for null. For example, arguments ("a", null) give method.hashCode() + 2 *
     * "a".hashCode() + 3 * 1, so swapping two unequal arguments usually changes the hash.
     */
    @Override
    public int hashCode() {
      int hash = method.hashCode();
      if (args == null) return hash;
      int count = args.length;
      for (int i = 0; i < count; i++) {
        hash += (i + 2) * (args[i] == null ? 1 : args[i].hashCode());
      }
      return hash;
    }

    @Override
    public String toString() {
      return "CallKey{" +
            "method=" + method +
            ", args=" + Arrays.toString(args) +
            '}';
    }

    /**
     * Private, so keys are only built inside this class, in invoke().
     */
    private CallKey(Method method, Object[] args) {
      this.method = method;
      this.args = args;
    }
  }

  /**
   * LRU cache whose keys are the live call keys; leaving the cache is what drops this proxy's hold
   * on a key's operation.
   */
  public class EvictionCache extends LruCache<CallKey, CallKey> {

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    public EvictionCache(int maxSize) {
      super(maxSize);
    }

    /**
     * Runs for evictions, explicit removals and evictAll alike, releasing the reference that
     * invoke() retained under CACHE_KEY so the shared operation can be disposed through
     * PairFirstDisposer.
     */
    @Override
    public void entryRemoved(boolean evicted, CallKey key, CallKey oldValue, CallKey newValue) {
      getReferences(NetworkRequestProxy.this).release(key, PairFirstDisposer.INSTANCE, CACHE_KEY);
    }
  }

  /**
   * Treats any status outside the 4xx range as retryable: a 404 gives 404 / 100 = 4 and returns
   * false, while a 503 gives 5 and returns true.
   */
  private static boolean isRetryableError(Throwable error) {
    int code = NetworkUtil.httpCode(error);
    return (code / 100) != 4;
  }

  private final WrapIfType wrapper;
  private final Class<IfType> interfaceClass;
  private final Class<WrapIfType> wrapperClass;
  private final Observable<Result2<UT>> source;
  private final AppComponent operationFactory;
  /**
   * Bounded set of recently used keys; each entry here corresponds to one retained reference in
   * the references context.
   */
  private final LruCache<CallKey, CallKey> cache;
  /**
   * Reference counts per call key, mapping to the operation and its observable; an entry lives
   * while at least one holder, such as the cache, has retained it.
   */
  private final RefCountContext<CallKey, Pair<Updatable<?>, Observable<?>>> references = new RefCountContext<>();
  private final AuthProviderSession authHandler;
  private final IfType primary;
  private final IfType secondary;
  /**
   * Optional per-method result transforms installed through setReplaceFunc and applied by
   * invokeOperation with a map; written under lock.
   */
  private final Map<Method, Func1<?, ?>> methodFuncs = new HashMap<>(0);
  /**
   * Memo of wrapper methods resolved to interface methods by findImplMethod.
   */
  private final Map<Method, Method> implMethods = new HashMap<>(5);
  private final ModelStore repository;
  /**
   * Set under lock by destroy(); once true, createOperationPair returns a pair with no operation
   * and an empty stream.
   */
  private boolean closed = false;
  private final Object lock = new Object();
  private final SubscriptionContext subscriptions = new SubscriptionContext();
  // Interns call keys so that equal calls share one key instance.
  private final LruCache<CallKey, CallKey> callKeys =
        new LruCache<CallKey, CallKey>(10000) {
          @Override
          public CallKey create(CallKey key) {
            return key;
          }
        };

  /**
   * Static accessor used by the inner EvictionCache to reach the enclosing instance's reference
   * context.
   */
  public static RefCountContext getReferences(NetworkRequestProxy reqProxy) {
    return reqProxy.references;
  }

  public WrapIfType getWrapper() {
    return wrapper;
  }

  public <T extends app.data2.Updatable<? super T>> Observable<T> cacheWithScheduler(
        T requester, Scheduler scheduler) {
    return repository.observeCached(requester, scheduler);
  }

  /**
   * Calls the method on the secondary target with no transform and subscribes on the scheduler
   * from operationFactory.getUiScheduler(); a null return becomes an error stream.
   */
  public Observable invokeOnIo(Method method, @Nullable final Object[] args) {
    return invokeOperation(method, secondary, args, null)
          .subscribeOn(operationFactory.getUiScheduler());
  }

  /**
   * Marks the proxy closed before evicting, so no new operations are created while each evicted
   * key releases its reference through entryRemoved.
   */
  @Override
  public void destroy() {
    synchronized (lock) {
      closed = true;
      subscriptions.destroy();
      cache.evictAll();
    }
  }

  /**
   * Unlike destroy(), this leaves the proxy open, so the next call rebuilds its operation and its
   * cached models.
   */
  public void clearCaches() {
    cache.evictAll();
    repository.clear();
  }

  @Override
  public Object invoke(Object proxy, Method method, @Nullable Object[] args) {

    // Evict every cached call of this method.
    if (updateFlag.get()) {
      updateFlag.set(false);
      // Iterates over a snapshot copy, so removing keys from the live cache does not disturb the
      // loop; each removal releases that key's reference through entryRemoved.
      Map<CallKey, CallKey> keyMap = cache.snapshot();
      Set<CallKey> keys = keyMap.keySet();
      for (CallKey key : keys) {
        Method method1 = CallKey.getMethod(key);
        if (method1.equals(method)) {
          cache.remove(key);
        }
      }
      // The call only served to name the method, so an empty stream is returned and no request is
      // made.
      return Observable.empty();
    }

    // A pending replace request installs the transform for this method and returns at once; it
    // takes effect for operations created after this point.
    ReplaceHolder<?> holder = replaceHolder.get();
    if (holder != null) {
      replaceHolder.set(null);
      synchronized (lock) {
        methodFuncs.put(method, holder.getFunc());
      }
      return Observable.empty();
    }
    // Answers toString on the proxy with "interface:method" instead of treating it as a request.
    if (TO_STRING_METHOD.equals(method.getName())) {
      return operationName(method);
    }
    if (AppConstants.isTestMode()) {
      if (!Observable.class.isAssignableFrom(method.getReturnType())) {
        Log.e(TAG, "Method should return Observable<Result<T>>: " + operationName(method));
      }
    }

    // @Cacheable methods skip the key cache and reference counting: each call builds a fresh
    // stream and emits at most one combined value.
    if (method.isAnnotationPresent(Cacheable.class)) {
      Method iMethod = findImplMethod(method);
      final ProxyInvokeCall callable = new ProxyInvokeCall(this, iMethod, args);

      final Observable obs;
      // @RunOnMainThread calls the implementation right away, without waiting for the source
      // stream.
      if (method.isAnnotationPresent(RunOnMainThread.class)) {
        obs = (Observable<?>) callable.call();
      } else {
        // Waits for the first source result; if it carries an AuthenticationException cause and an
        // auth session exists, the call reruns after observeProfile emits, and any other error is
        // rethrown into the stream.
        obs = source.take(1)
              .switchMap(result -> {
                if (result.getError() != null) {
                  Throwable authErr = ExceptionUtil.findCause(result.getError(),
                        AuthenticationException.class);
                  if (authErr != null && authHandler != null) {
                    Log.d(TAG, "Refresh authentication after error: " + result.getError());
                    return authHandler.observeProfile().switchMap((Func1) new ErrorPropagatingFunc((Func0) callable));
                  } else {
                    throw Exceptions.propagate(result.getError());
                  }
                }
                return (Observable) callable.call();
              });
      }

      Observable<?> cached = method.isAnnotationPresent(Persistent.class) ?
            obs.onErrorReturn(Ignore404Error.INSTANCE) : obs;
      // combineLatest emits only after both the call and modelEvents have produced a value, and
      // take(1) ends the stream after that first combination.
      return Observable.combineLatest(cached, operationFactory.modelEvents(),
            FirstArgReducer.INSTANCE)
            .take(1);
    }

    if (AppConstants.isTestMode()) {
      validateMethod(method);
    }
    // Interns the key: the LRU's create returns its argument, so the first key stored for a given
    // call is the instance reused by every later equal call.
    final CallKey tmpKey = new CallKey(method, args);
    final CallKey key = callKeys.get(tmpKey);

    // Deferred factory for the shared operation, reading the @UpdateListening and @Persistent
    // settings from the wrapper method.
    Func0<Pair<Updatable<?>, Observable<Result2<?>>>> operationFunc = () ->
          createOperationPair(key, args,
                method.getAnnotation(UpdateListening.class),
                method.getAnnotation(Persistent.class));

    // After the operation for the key starts, retains a reference under CACHE_KEY and records the
    // key in the LRU cache, so an eviction later releases it; a failed retain is only logged.
    Action2<CallKey, Pair<Updatable<?>, Observable<Result2<?>>>> action = (started, pair) -> {
      if (references.retain(key, CACHE_KEY) != null) {
        cache.put(key, key);
      } else {
        Log.e(TAG, "Could not add reference to cache: " + key);
      }
    };

    Observable obs = ExceptionUtil.loadKeyed(key, operationFunc, action, references);

    // A refresh request made through refreshNormal or refreshForce turns this call into a one-off
    // refresh of the shared operation rather than a subscription to its values.
    RefreshMode refreshMode1 = refreshMode.get();
    if (refreshMode1 != null) {
      refreshMode.set(null);
      // Neither refreshes on error nor marks this as an update; FORCE resets the operation before
      // refreshing, and the refresh output goes through the logging transformer.
      return applyRefresh(key, obs, op -> {
        if (refreshMode1 == RefreshMode.FORCE) {
          op.reset();
        }
        return op.refresh().compose(createTransformer(method));
      }, false, false);
    }
    // An update request made through setUpdateHolder applies the stored functions to the shared
    // operation's current value.
    final UpdateHolder updateHolder1 = updateHolder.get();
    if (updateHolder1 != null) {
      updateHolder.set(null);
      return applyRefresh(key, obs, op -> {
        // Only operations that implement UpdatableWithTransform can be updated, such as the
        // RefreshableOperation built for @Retained methods; any other operation produces an error
        // stream.
        if (!(op instanceof UpdatableWithTransform)) {
          String error = "Operation " + interfaceClass.getName()
                + ':' + method.getName() + " must be annotated with @"
                + Retained.class.getName()
                + " to be updateable";
          Log.e(TAG, error);
          return Observable.error(new Exception(error));
        }
        UpdatableWithTransform upd = (UpdatableWithTransform) op;

        Log.d(TAG, "Start updateOperation for: " + method.getName());

        // The holder's stored fields are passed in this order: the Result2-to-Result2 transform as
        // the filter, then the factory that yields the follow-up observable.
        return upd.updateWith(updateHolder1.getValueFunc(), updateHolder1.getUpdateFunc())
              .compose(ExceptionUtil.mapWithName("updateOperation for " + method.getName(),
                    Identity.INSTANCE));
      }, true, true);
    }
    // The plain path: subscribe to the shared operation with logging; distinctUntilChanged below
    // stops repeated equal results from reaching the caller.
    Observable result = obs.compose(createTransformer(method));
    if (AppConstants.isTestMode()) {
      result = result.doOnNext(value ->
            Log.d(TAG, "Production from: " + operationName(method) +
                  " is " + value));
    }
    result = result.distinctUntilChanged();
    if (AppConstants.isTestMode()) {
      result = result.doOnNext(value ->
            Log.d(TAG, "Distinct production from: " + operationName(method) +
                  " is " + value));
    }
    return result;
  }

  /**
   * Logs what a call produced: a non-Result2 value is an error, a CancelledException is only
   * logged at debug level, and an HTTP error that has a response also logs its x-request-id
   * header.
   */
  public void logResultError(Method m, Object o) {
    if (!(o instanceof Result2)) {
      Log.e(TAG, "Not a Result in " + operationName(m));
      return;
    }
    Result2<?> result = (Result2<?>) o;
    if (result.getError() != null) {
      if (result.getError() instanceof CancelledException) {
        Log.d(TAG, "Request cancelled: " + operationName(m));
      } else {
        Throwable t = result.getError();
        if (t instanceof HttpException) {
          HttpException error = (HttpException) t;
          if (error.response() != null) {
            Log.e(TAG, "Error produced by " + operationName(m) + " Request ID: "
                  + error.response().raw().headers().get("x-request-id"), t);
            return;
          }
        }
        Log.e(TAG, "Error produced by " + operationName(m), t);
      }
    }
  }

  public <T extends app.data2.Updatable<? super T>> Observable<T> getCachedItem(T requester) {
    return repository.fetchModel(requester);
  }

  public <T extends app.data2.Updatable<? super T>> T getByKey(String tag, Func1<T, T> creator) {
    return repository.getOrCompute(tag, creator);
  }

  /**
   * Sets the refresh mode for this thread, then calls a wrapper method whose proxied call reads
   * and clears it, so func must call exactly one proxied method on this thread.
   */
  public <T> Observable<T> refreshNormal(Func1<WrapIfType, Observable<T>> func) {
    refreshMode.set(RefreshMode.NORMAL);
    return func.call(wrapper);
  }

  public <T extends app.data2.Updatable<? super T>> T getCached(T operation) {
    return repository.refresh(operation);
  }

  /**
   * Same protocol as refreshNormal, but the operation is reset before it refreshes.
   */
  public <T> Observable<T> refreshForce(Func1<WrapIfType, Observable<T>> func) {
    refreshMode.set(RefreshMode.FORCE);
    return func.call(wrapper);
  }

  /**
   * Builds an insert-into-list transform for the element and a factory that maps the element
   * through refreshFactory, then runs func under setUpdateHolder so the proxied call applies both
   * to the cached list.
   */
  public <T, ListType> Observable<?> listOperation(Func1<WrapIfType,
        Observable<Result2<ListType>>> func,
        Func1<ListType, List<T>> listExtractor,
        Func1<List<T>, ListType> listBuilder,
        Func1<List<T>, Integer> indexExtractor,
        Func1<T, Boolean> typeChecker,
        T element,
        Func1<T, Observable<?>> refreshFactory) {

    Func1<Result2<ListType>, Result2<ListType>> updateFunc = (Func1) new ListInsertFunc((Func1) listExtractor,
          element, (Func1) typeChecker, (Func1) indexExtractor, (Func1) listBuilder);
    Func1<Result2<ListType>, Observable<?>> valueFunc = new ConstantArgMapper(
          refreshFactory,
          element);
    // The first argument is the transform applied to the cached Result2, and the second yields the
    // observable run for the update.
    return setUpdateHolder(func,
          updateFunc,
          valueFunc);
  }

  /**
   * Filters the cached list with typeChecker through FilterMapList, and supplies a value function
   * that ignores its input and calls refreshFactory.
   */
  public <T, ListType> Observable<?> pagedOperation(Func1<WrapIfType,
        Observable<Result2<ListType>>> func,
        Func1<ListType, List<T>> listExtractor,
        Func1<List<T>, ListType> listBuilder, Func1<T, Boolean> typeChecker,
        Func0<Observable<?>> refreshFactory) {

    Func1<Result2<ListType>, Result2<ListType>> updateFunc = new FilterMapList(listExtractor,
          typeChecker, listBuilder);
    Func1<Result2<ListType>, Observable<?>> valueFunc = new Func0Adapter(refreshFactory);
    return setUpdateHolder(func,
          updateFunc,
          valueFunc);
  }

  /**
   * Like pagedOperation, but the list is a PartialList, and the transform is chained through
   * listExtractor, typeChecker and listBuilder.
   */
  public <T, ListType> Observable<?> pagedListOperation(
        Func1<WrapIfType, Observable<Result2<ListType>>> func,
        Func1<ListType, PartialList<T>> listExtractor,
        Func1<PartialList<T>, ListType> listBuilder, Func1<T, Boolean> typeChecker,
        Func0<Observable<?>> refreshFactory) {

    Func1<Result2<ListType>, Result2<ListType>> updateFunc = new ChainedMapper(listExtractor,
          typeChecker, listBuilder);
    Func1<Result2<ListType>, Observable<?>> valueFunc = (Func1) new FactoryCallFunc((Func0) refreshFactory);
    return setUpdateHolder(func,
          updateFunc,
          valueFunc);
  }

  /**
   * Maps the elements that typeChecker selects through mapperFunc, and derives the follow-up
   * observable from the list elements through refreshFactory.
   */
  public <T, ListType> Observable<?> mappedListOperation(
        Func1<WrapIfType, Observable<Result2<ListType>>> func,
        Func1<ListType, List<T>> listExtractor,
        Func1<List<T>, ListType> listBuilder, Func1<T, Boolean> typeChecker,
        Func1<T, T> mapperFunc,
        Func1<T, Observable<?>> refreshFactory) {

    Func1<Result2<ListType>, Result2<ListType>> updateFunc = new MapListTransform(listExtractor,
          typeChecker, mapperFunc, listBuilder);
    Func1<Result2<ListType>, Observable<?>> valueFunc = new ListToObservable(listExtractor,
          typeChecker,
          refreshFactory);
    return setUpdateHolder(func,
          updateFunc,
          valueFunc);
  }

  /**
   * Stores both functions for this thread and then calls func on the wrapper; the proxied call it
   * makes consumes the holder and returns the update stream.
   */
  public <T> Observable<?> setUpdateHolder(Func1<WrapIfType, Observable<Result2<T>>> func,
        Func1<Result2<T>, Result2<T>> updateFunc,
        Func1<Result2<T>, Observable<?>> valueFunc) {
    UpdateHolder<Result2<T>> holder = new UpdateHolder<>(updateFunc, valueFunc);
    updateHolder.set(holder);

    return func.call(wrapper);
  }

  public <T, ListType> Observable<?> pagedListInsertOperation(
        Func1<WrapIfType, Observable<Result2<ListType>>> func,
        Func1<ListType, PartialList<T>> listExtractor,
        Func1<PartialList<T>, ListType> listCombiner,
        Func1<PartialList<T>, Integer> indexExtractor,
        Func1<T, Boolean> typeChecker,
        T itemDummy,
        Func1<T, Observable<?>> refreshFactory) {
    Func1<Result2<ListType>, Result2<ListType>> updateFunc = new ModelUpdateFunc
          (listExtractor, typeChecker,
                indexExtractor, itemDummy, listCombiner);
    Func1<Result2<ListType>, Observable<?>> valueFunc = new BoundFactory(refreshFactory,
          itemDummy);
    return setUpdateHolder(func,
          updateFunc,
          valueFunc);
  }

  /**
   * Carries the two update functions from setUpdateHolder to invoke() on the same thread.
   */
  public static final class UpdateHolder<T> {

    private final Func1<T, T> valueFunc;
    private final Func1<T, Observable<?>> updateFunc;

    /**
     * The first argument, which setUpdateHolder supplies as the Result2-to-Result2 transform, is
     * stored as valueFunc; the second, which yields an observable, is stored as updateFunc.
     */
    private UpdateHolder(Func1<T, T> valueFunc, Func1<T, Observable<?>> updateFunc) {
      this.valueFunc = valueFunc;
      this.updateFunc = updateFunc;
    }

    public Func1<T, Observable<?>> getUpdateFunc() {
      return updateFunc;
    }

    public Func1<T, T> getValueFunc() {
      return valueFunc;
    }
  }

  /**
   * Carries a result transform from setReplaceFunc to invoke() on the same thread.
   */
  public static final class ReplaceHolder<T> {
    private final Func1<T, T> func;

    private ReplaceHolder(Func1<T, T> func) {
      this.func = func;
    }

    public Func1<T, T> getFunc() {
      return func;
    }
  }

  /**
   * The proxied call made by func returns an empty stream after storing the transform, so the
   * return value of func.call is dropped here.
   */
  public <T> void setReplaceFunc(Func1<WrapIfType, Observable<Result2<T>>> func,
        Func1<T, T> replace) {
    ReplaceHolder<T> holder = new ReplaceHolder<>(replace);
    replaceHolder.set(holder);
    func.call(wrapper);
  }

  /**
   * Sets the thread's evict flag, so the method func calls has every cached key removed, each
   * releasing its operation.
   */
  public <T> void setAuthRetry(Func1<WrapIfType, Observable<T>> func) {
    updateFlag.set(true);
    func.call(wrapper);
  }

  public static class RefreshableOperation<T> implements UpdatableWithTransform<T> {

    private final Object lock = new Object();
    private final String tag;
    private final Updateable<T> updateable;
    private final Updatable<T> updatable;

    /**
     * Takes the first refresh result and hands it to SubjectTakeOne for this operation; the lock
     * serializes building the refresh chain.
     */
    @Override
    public Observable<Result2<T>> refresh() {
      synchronized (lock) {
        return updateable.refresh()
              .take(1)
              .switchMap(new SubjectTakeOne(this));
      }
    }

    @Override
    public void reset() {
      updatable.reset();
    }

    private RefreshableOperation(Updateable<T> obs, Updatable<T> operation,
          String tag) {
      updateable = obs;
      updatable = operation;
      this.tag = tag;
    }

    @Override
    public void destroy() {
      updateable.destroy();
      updatable.destroy();
    }

    @Override
    public void update(Result2<T> value) {
      updatable.update(value);
    }

    @Override
    public Observable<?> updateWith(Func1<Result2<T>, Result2<T>> filter,
          Func1<Result2<T>, Observable<?>> updateFactory) {
      return updateable.updateWith(filter, updateFactory);
    }

    @Override
    public Observable<Result2<T>> observe() {
      return updateable.observeValues();
    }

    @Override
    public String toString() {
      return updateable + ":" + tag;
    }
  }

  private Pair<Updatable<?>, Observable<Result2<?>>> createOperationPair(CallKey key,
        Object[] args, UpdateListening listening,
        Persistent persistentInfo) {

    Updatable<?> operation;
    boolean updatable = false;
    synchronized (lock) {
      // After destroy(), no operation is built; a later withOperation finds a null operation and
      // returns an error stream.
      if (closed) {
        return new Pair<>(null, Observable.<Result2<?>>empty());
      }

      Method m = CallKey.getMethod(key);
      Method impl = findImplMethod(m);
      Func1<?, ?> func = methodFuncs.get(m);

      // Both branches materialize the call into a Result2 with materializeFresh(true); the
      // @Persistent branch first maps errors through NotFoundIgnorer.
      Func1 f = persistentInfo == null ?
            o -> invokeOperation(impl, secondary, args, func)
                  .compose(Result2.materializeFresh(true)) :
            o -> invokeOperation(impl, secondary, args, func)
                  .onErrorReturn(NotFoundIgnorer.INSTANCE)
                  .compose(Result2.materializeFresh(true));

      Func0<Observable<Object>> operationFactory0 = () -> invokeOperation(impl, primary, args, func);
      operation = operationFactory.createDependentModel((Func0) operationFactory0,
            source,
            f,
            operationName(m));
      Log.d(TAG, "Created operation: " + operation);
      // @Retained wraps the operation in an Updateable built from its observe, refresh and update
      // methods, so that invoke() can later apply updateWith to it.
      if (m.isAnnotationPresent(Retained.class)) {
        updatable = true;
        final Updatable current = operation;
        Updateable target = new Updateable(current.observe(),
              () -> current.refresh(),
              value -> {
                //noinspection unchecked
                current.update((Result2) value);
              });
        operation = new RefreshableOperation<>(target,
              (Updatable) operation, operationName(m));
      }
    }
    Observable obs = operation.observe();
    // @UpdateListening routes the stream through the repository's page transformer and wraps the
    // operation in a cached repository, choosing the refreshable one for @Retained operations; the
    // pair then exposes the wrapper's stream.
    if (listening != null) {
      boolean listenUpdates = listening.listenUpdates();
      obs = obs.compose(repository.pageTransformer(listenUpdates));
      operation = (Updatable<?>) (updatable ? new RefreshableCachedDataRepository(obs,
            (UpdatableWithTransform) operation) :
            new CachedDataRepository(obs, operation));
      obs = operation.observe();
    }

    Pair<Updatable<?>, Observable<Result2<?>>> result = new Pair<>(operation, obs);
    return result;
  }

  /**
   * Looks up the live operation for the key in the reference context; if the key was released or
   * created while closed, the result is an error stream instead of a call to func.
   */
  private <T> Observable<T> withOperation(CallKey key, Func1<Updatable<?>, Observable<T>> func) {
    Pair pair = references.get(key);
    if (pair != null) {
      Object first = pair.first;
      if (first != null) {
        return func.call((Updatable<?>) first);
      }
    }
    Log.e(TAG, "No reference available");
    return Observable.error(new Exception("no reference available"));
  }

  /**
   * Uses only the first current result; with refreshOnError, an errored result triggers a refresh
   * of the operation before func runs, while a good one passes a sentinel straight through.
   */
  private Observable<?> applyRefresh(CallKey key, Observable<Result2<?>> obs,
        Func1<Updatable<?>, Observable<?>> func, boolean isUpdate, boolean refreshOnError) {
    Observable first = obs.take(1);
    // Optionally refresh first when the current result carries an error.
    Observable ready = refreshOnError
          ? first.switchMap((Func1<Result2<?>, Observable<?>>) result -> result.getError() == null
                ? Observable.just(ExceptionUtil.SENTINEL)
                : withOperation(key, op -> (Observable) op.refresh()))
          : first;
    // startWith(null) gives withLatestFrom a value at once, since withLatestFrom drops emissions
    // until its other stream has emitted; each output pairs func's result with the latest value
    // from obs through FirstArgCombiner.
    return ready.switchMap(value -> withOperation(key, (Func1) func))
          .withLatestFrom(obs.startWith((Result2<?>) null), FirstArgCombiner.INSTANCE);
  }

  /**
   * Maps a wrapper method to the method with the same name and parameter types on the implemented
   * interface, caching the lookup; a missing match is logged and thrown as a RuntimeException.
   */
  private Method findImplMethod(Method m) {
    if (interfaceClass == wrapperClass) return m;
    Method result = implMethods.get(m);
    if (result == null) {
      try {
        result = interfaceClass.getMethod(m.getName(), m.getParameterTypes());
      } catch (NoSuchMethodException e) {
        Log.e(TAG, "No corresponding method", e);
        throw new RuntimeException(e);
      }
      implMethods.put(m, result);
    }
    return result;
  }

  private String operationName(Method m) {
    return interfaceClass.getName() + ':' + m.getName();
  }

  /**
   * Builds the secondary target: the provider's client, refreshed through the session when one
   * exists, then passed through the optional transform, creates the interface either untagged or
   * under the given tag.
   */
  public static <T> T createRequest(Class<T> interfaceClass, ServiceProvider provider,
        @Nullable String tag, AuthProviderSession session,
        @Nullable Func1<OkHttpClient, OkHttpClient> clientTransform) {
    OkHttpClient okhttp = provider.getIoScheduler();

    if (session != null) okhttp = session.refreshSession(okhttp);

    if (clientTransform != null) {
      okhttp = clientTransform.call(okhttp);
    }
    return (tag == null ? provider.createResponse(okhttp) : provider.createRequest(okhttp, tag))
          .create(interfaceClass);
  }

  /**
   * Builds the primary target from the provider's other client, with no session handling or client
   * transform.
   */
  public static <T> T createProxy(Class<T> interfaceClass, ServiceProvider provider,
        @Nullable String tag) {
    OkHttpClient okhttp = provider.getMainScheduler();
    return (tag == null ? provider.createResponse(okhttp) : provider.createRequest(okhttp, tag))
          .create(interfaceClass);
  }

  /**
   * Delegates with a null tag.
   */
  public NetworkRequestProxy(Class<IfType> interfaceClass,
        Class<WrapIfType> wrapperClass,
        Observable<Result2<UT>> source,
        AppComponent operationFactory,
        ServiceProvider provider,
        AuthProviderSession session) {
    this(interfaceClass, wrapperClass, source, operationFactory, provider, session, null);
  }

  /**
   * Builds the primary and secondary targets from the provider; only the secondary one goes
   * through the session.
   */
  public NetworkRequestProxy(Class<IfType> interfaceClass, Class<WrapIfType> wrapperClass,
        Observable<Result2<UT>> source,
        AppComponent operationFactory,
        ServiceProvider provider,
        AuthProviderSession session,
        @Nullable String tag) {
    this(interfaceClass,
          wrapperClass,
          source,
          operationFactory,
          session,
          createProxy(interfaceClass, provider, tag),
          createRequest(interfaceClass, provider, tag, session, null));
  }

  /**
   * Creating the proxy only registers this as its handler and does not call invoke(), so doing it
   * before the fields are set causes no calls on unset fields.
   */
  public NetworkRequestProxy(Class<IfType> interfaceClass, Class<WrapIfType> wrapperClass,
        Observable<Result2<UT>> source,
        AppComponent operationFactory,
        AuthProviderSession session,
        IfType primary,
        IfType secondary) {
    wrapper = (WrapIfType) Proxy.newProxyInstance(
          wrapperClass.getClassLoader(),
          new Class[]{wrapperClass}, this);
    this.interfaceClass = interfaceClass;
    this.wrapperClass = wrapperClass;
    this.source = source;
    this.operationFactory = operationFactory;
    this.authHandler = session;
    this.primary = primary;
    this.secondary = secondary;
    this.repository = operationFactory.getModelStore();

    // Gives each wrapper method about two cached keys, within 1 to 30: 4 methods give 8, 20 give
    // 30, and none give 1.
    int methodCount = Math.min(wrapperClass.getMethods().length * 2, MAX_CACHE_SIZE);
    if (methodCount <= 0) methodCount = 1;

    cache = new EvictionCache(methodCount);
    // skip(1) means the first source result leaves the model store alone, and every later result
    // clears it.
    subscriptions.subscribeActionUnmanaged(source.skip(1), result -> repository.clear());
  }

  private <T> Observable.Transformer<T, T> createTransformer(Method m) {
    return (Observable.Transformer) new ProxyLoggingTransformer(this, m);
  }


  /**
   * Calls the method on the target by reflection; a null return becomes an error stream,
   * reflection failures are rethrown as RuntimeException, and a non-null transform is applied to
   * each emitted value.
   */
  private Observable<Object> invokeOperation(Method method, IfType target,
        @Nullable final Object[] args,
        @Nullable final Func1<?, ?> transform) {
    try {
      Observable<Object> call = (Observable<Object>) method.invoke(target, args);
      if (call == null) {
        Log.e(TAG, "Null observable");
        return Observable.error(new NullPointerException("method returned null: " +
              operationName(method)));
      }
      return transform != null ? call.map(new ApplyTransform(transform)) : call;
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    }
  }

  private void validateMethod(Method m) {
    if (!m.isAnnotationPresent(Observed.class)) {
      Log.e(TAG, "Missing annotation from interface method: " + operationName(m));
      return;
    }
    Type t = m.getGenericReturnType();
    if (!(t instanceof ParameterizedType)) {
      Log.e(TAG, "Retrieval should return a generic Observable type: " + operationName(m));
      return;
    }
    ParameterizedType type = (ParameterizedType) t;
    Type[] obsTypeParams = type.getActualTypeArguments();
    if (obsTypeParams.length == 0 || !(obsTypeParams[0] instanceof ParameterizedType)) {
      Log.e(TAG, "Retrieval should return Observable<Result<T>> (Observable not parametrized): "
            + operationName(m));
      return;
    }
    final ParameterizedType resultParam = (ParameterizedType) obsTypeParams[0];
    Type rawType = resultParam.getRawType();
    // A raw type that is not a Result2 subclass is logged, but the check still goes on to the type
    // arguments.
    if (!(rawType instanceof Class) ||
          !Result2.class.isAssignableFrom((Class<?>) rawType)) {
      Log.e(TAG, "Retrieval should return Observable<Result<T>>" +
            "(Observable not producing a Result<T>): " + operationName(m));
    }
    Type[] typeParams = resultParam.getActualTypeArguments();
    if (typeParams.length == 0) {
      Log.e(TAG, "Retrieval should return Observable<Result<T>> " +
            "(Result does not have a type parameter): " + operationName(m));
      return;
    }
    if (m.isAnnotationPresent(UpdateListening.class)) {
      Type modelType = typeParams[0];
      if (!(modelType instanceof Class) ||
            !app.data2.Updatable.class.isAssignableFrom((Class<?>) modelType)) {
        Log.e(TAG, "Retrieval should return Observable<Result<T>> " +
              "where T is Mergeable<T> (but is " + modelType + "): " + operationName(m));
      }
    }
  }
}
