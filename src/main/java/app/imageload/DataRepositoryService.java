/*
 * Keeps one in-memory copy of each model per ID, merges incoming copies into it, and exposes
 * RxJava streams that re-emit a model whenever it or one of its related models changes. Each type
 * is registered with getter/setter pairs for its related items. propagateUpdate walks these pairs
 * recursively, writes the merged children back onto the parent and merges the children's streams
 * into the parent's stream. cacheById and subjectsById share the same ID keys and, together with
 * registrations, are read and written while holding one lock. Registrations are looked up by exact
 * runtime class, and mergeItem throws for a class that has none.
 */
package app.imageload;

import android.util.Log;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import live.hatch.base.DataUpdateResult;
import live.hatch.data.item.ReferencedItem;
import live.hatch.data.user.LocalConnectedProfile;
import live.hatch.data.user.OwnProfile;
import live.hatch.data.user.UserProfile;

import app.rx.AppConstants;
import app.data.Result2;
import app.data2.Updatable;
import app.hatch.model.GivenLikes;
import app.core.data.model.Post;
import app.core.data.model.PostList;
import app.rx2.ExceptionUtil;
import app.analytics3.ModelStore;
import app.analytics3.SchedulerProvider;
import app.auth.session.AuthProviderSession;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

public class DataRepositoryService implements ModelStore {

    private static final String TAG = "DataRepositoryService";
    /**
     * Number of new cache entries between sweep() calls: after a reset, the 100th countDownSweep()
     * call triggers sweep and the count starts again at 100.
     */
    private static final int SWEEP_INTERVAL = 100;

    /** A value together with its update stream and the streams of its related items. */
    public static final class ObservableResult<T> {
        public final T value;
        public final Observable<T> observable;
        /**
         * Streams of related items, or null when no registered relation yielded a non-null child;
         * mergeObservables appends observable to this same list in place.
         */
        public final List<Observable<T>> observables;

        private ObservableResult(T value, Observable<T> observable,
                List<Observable<T>> observables) {
            this.value = value;
            this.observable = observable;
            this.observables = observables;
        }
    }

    /**
     * Relation table for one class: each pair holds a getter that reads a related item or list
     * from the parent and a setter that writes the merged result back, and propagateUpdate and
     * mergeItem walk both lists in insertion order.
     */
    public static final class TypeRegistration<T> {
        private final Class<?> type;

        private final List<Pair<Func1<T, ?>, Action2<T, ?>>> singleRelations;
        private final List<Pair<Func1<T, List<?>>, Action2<T, List<?>>>> listRelations;

        public Class<?> getType() {
            return type;
        }

        public List<Pair<Func1<T, List<?>>, Action2<T, List<?>>>> getListRelations() {
            return listRelations;
        }

        public List<Pair<Func1<T, ?>, Action2<T, ?>>> getSingleRelations() {
            return singleRelations;
        }

        /**
         * Private, so within this class instances only come from withRegistration, which starts
         * both lists empty.
         */
        private TypeRegistration(Class<?> type,
                List<Pair<Func1<T, ?>, Action2<T, ?>>> singleRelations,
                List<Pair<Func1<T, List<?>>, Action2<T, List<?>>>> listRelations) {
            this.type = type;
            this.singleRelations = singleRelations;
            this.listRelations = listRelations;
        }
    }

    /**
     * Supplies the IO scheduler used for every fetching stream built here.
     */
    private final SchedulerProvider configuration;
    /** The registration for each type, consisting of the type and its list of relations. */
    private final Map<Class<?>, TypeRegistration<?>> registrations = new HashMap<>(10);
    /** Cached values by their ID. */
    private final Map<String, Object> cacheById = new HashMap<>(50);
    /**
     * One BehaviorSubject per cached ID holding the latest value pushed for that ID;
     * getOrCreateStream creates and feeds these.
     */
    private final Map<String, Subject<?, ?>> subjectsById = new HashMap<>(50);
    /**
     * Decremented only when a new ID enters the cache, never below one between sweeps.
     */
    private int sweepCountdown = SWEEP_INTERVAL;
    /**
     * Guards registrations, cacheById, subjectsById and sweepCountdown; propagateUpdate itself
     * does not lock, so its callers must already hold it.
     */
    private final Object lock = new Object();

    public DataRepositoryService(AuthProviderSession session,
            SchedulerProvider configuration) {
        this.configuration = configuration;

        // Goes through withRegistration, which creates an entry when none exists, so these classes
        // can pass mergeItem's registration check; subclasses such as OwnProfile need their own
        // entry because lookup is by exact class.
        unregisterType(UserProfile.class);
        unregisterType(LocalConnectedProfile.class);
        unregisterType(OwnProfile.class);

        // Signing out drops every cached model and stream, so the next session starts with an
        // empty cache.
        session.addSignOutAction(this::clear);

        // PostList gets a list relation over its posts, and Post gets single relations for its
        // creator and its item, so a fetched list pulls both into the cache.
        this.<PostList, Post>registerListLoader(PostList.class, new Pair<>(PostList::getPosts, PostList::setPosts));
        this.<Post, UserProfile>registerLoader(Post.class, new Pair<>(Post::getCreator, Post::setCreator));
        this.<Post, ReferencedItem>registerLoader(Post.class, new Pair<>(Post::getItem, Post::setItem));

        unregisterType(ReferencedItem.class);
        unregisterType(GivenLikes.class);
    }

    /**
     * With update set, returns the full fetch stream from fetchModel; otherwise the value is
     * merged into the cache once through refresh and only that result is emitted. A null value
     * yields one null emission.
     */
    private <T extends Updatable<? super T>> Observable<T> resolveObservable(T value, boolean update) {
        if (value == null) {
            return Observable.just(null);
        }
        if (update) {
            return fetchModel(value);
        } else {
            return Observable.just(refresh(value));
        }
    }

    /** Merge the subscription streams for an observable result into one stream. */
    private static <T extends Updatable<? super T>> Observable<T> mergeObservables(
            ObservableResult<T> result) {
        // With no child streams the item's own stream is returned unchanged; otherwise it joins
        // the children, and consecutive equal emissions are dropped so a child update that leaves
        // the parent equal is not re-emitted.
        if (result.observables == null) {
            return result.observable;
        } else {
            result.observables.add(result.observable);
            return Observable.merge(result.observables).distinctUntilChanged();
        }
    }

    /**
     * Creating an empty registration on first use lets registerLoader, registerListLoader and
     * unregisterType run in any order for a type; action runs while the lock is still held.
     */
    private <T extends Updatable<? super T>> void withRegistration(Class<T> type,
            Action1<TypeRegistration<T>> action) {
        synchronized (lock) {
            //noinspection unchecked
            TypeRegistration<T> registration = (TypeRegistration<T>) registrations.get(type);
            if (registration == null) {
                registration = new TypeRegistration<>(type, new ArrayList<>(1), new ArrayList<>(1));
                registrations.put(type, registration);
            }
            action.call(registration);
        }
    }

    /**
     * Example: starting at 100, the 100th call drops the count to zero, resets it to 100 and calls
     * sweep.
     */
    private void countDownSweep() {
        sweepCountdown--;
        if (sweepCountdown <= 0) {
            sweepCountdown = SWEEP_INTERVAL;
            sweep();
        }
    }

    /** Currently does nothing. */
    private void sweep() {
    }

    /** Return the updated version of the item. */
    private <T extends Updatable<? super T>> ObservableResult<T> updateAndSubscribe(T item) {
        // Always allows fetching and uses the IO scheduler; the only caller, refresh, reads just
        // value, the merged item with its merged relations.
        return propagateUpdate(item, true, configuration.getIoScheduler());
    }

    /**
     * Propagates the single item updates synchronously, recursively subscribing to streams for
     * all related objects of each parent.
     */
    private <T extends Updatable<? super T>> ObservableResult<T> propagateUpdate(T item,
            boolean allowNetwork, Scheduler scheduler) {
        Observable<T> observable;
        List<Observable<T>> observables = null;

        // An item with an ID is merged with the cached copy and replaces it: if p1 is cached, the
        // incoming p1 is merged by mergeUpdate and the result is stored. An item without an ID is
        // not cached and its stream emits it once.
        String id = item.getId();
        if (id != null) {
            T exist = (T) cacheById.get(id);
            if (exist != null) {
                item = mergeUpdate(exist, item, null);
                Log.d(TAG, "on updated after merge: " + item);
            } else {
                Log.d(TAG, "no existing reference");
            }

            cacheById.put(id, item);
            observable = getOrCreateStream(item, allowNetwork, scheduler);
            countDownSweep();
        } else {
            observable = Observable.just(item);
            Log.d(TAG, "no ID for: " + item);
        }

        // Lookup uses the exact runtime class, so relations registered for a superclass are not
        // applied; a class with no registration simply has no relations walked.
        TypeRegistration<T> registration = (TypeRegistration<T>) registrations.get(item.getClass());
        if (registration != null) {
            for (Pair<Func1<T, ?>, Action2<T, ?>> registered : registration.singleRelations) {
                // Each child is processed recursively first, and the merged child is then set on
                // this parent, so the returned parent refers to the cached child instances.
                Updatable relatedItem = (Updatable) registered.first.call(item);
                if (relatedItem == null) {
                    continue;
                }
                ObservableResult result = propagateUpdate(relatedItem, allowNetwork, scheduler);
                if (result.value != null) {
                    ((Action2) registered.second).call(item, result.value);
                }
                Observable relatedStream = mergeObservables(result)
                        .skip(1) // Skip the root item since it comes back in the parent's stream
                        .map(new ChildUpdateFunc2(this, item));
                if (observables == null) {
                    observables = new ArrayList<>(1);
                }
                observables.add(relatedStream);
            }

            for (Pair<Func1<T, List<?>>, Action2<T, List<?>>> registeredRelation : registration.listRelations) {
                List relatedItems = registeredRelation.first.call(item);
                if (relatedItems == null) {
                    continue;
                }
                // The list is rebuilt from the merged children in the original order and set on
                // the parent once, after the loop; a null list leaves the relation untouched.
                List listValue = new ArrayList(relatedItems.size());
                for (Updatable relatedItem : (List<Updatable>) relatedItems) {
                    ObservableResult result = propagateUpdate(relatedItem, allowNetwork, scheduler);
                    Observable relatedStream = mergeObservables(result)
                            .skip(1) // Skip the root item since it comes back in the parent stream
                            .map(new ChildUpdateFunc(this, item));
                    listValue.add(result.value);
                    if (observables == null) {
                        observables = new ArrayList<>(1);
                    }
                    observables.add(relatedStream);
                }
                registeredRelation.second.call(item, listValue);
            }
        }

        return new ObservableResult<>(item, observable, observables);
    }

    private <T extends Updatable<? super T>> Observable<T> getUpdateObservable(T item, boolean allowNetwork,
            Scheduler scheduler) {
        synchronized (lock) {
            if (item == null) {
                return Observable.just(null);
            }

            Log.d(TAG, "getUpdateObservable: " + item + ", " + allowNetwork);

            // The lock covers the cache update and stream assembly; values are emitted later,
            // outside it.
            ObservableResult<T> observableResult = propagateUpdate(item, allowNetwork, scheduler);

            Observable<T> childSubscriptions;
            if (observableResult.observables == null) {
                childSubscriptions = observableResult.observable;
            } else {
                observableResult.observables.add(observableResult.observable);
                childSubscriptions = Observable.merge(observableResult.observables)
                        .distinctUntilChanged(); // exclude updates where relations didn't change
            }

            // Merge the new value with the original item when the new value is not an instance
            // of the original item's class.
            return childSubscriptions
                    .map(t -> !item.getClass().isInstance(t)
                            ? mergeUpdate(item, t, null)
                            : t);
        }
    }

    /**
     * Chooses the base: when newValue is an instance of original's class, a copy of newValue
     * absorbs original with the flag true; otherwise a copy of original absorbs newValue with the
     * flag false, and REPLACE_ORIGINAL then throws. Example: cached OwnProfile plus incoming plain
     * UserProfile takes the second path, so the result stays an OwnProfile.
     */
    private <T extends Updatable<? super T>> T mergeUpdate(Updatable<? super T> original,
            T newValue, Action1<T> mergedCallback) {
        boolean logUpdates = false;
        // Logging only, in test mode, for a UserProfile/OwnProfile class change in either
        // direction; it does not affect the merge.
        if (AppConstants.isTestMode()) {
            if (original instanceof UserProfile && !(original instanceof OwnProfile)
                    && newValue instanceof OwnProfile) {
                logUpdates = true;
                Log.d(TAG, "SubclassChange upgrade: " + original + " to " + newValue);

            }

            if (original instanceof OwnProfile
                    && newValue instanceof UserProfile
                    && !(newValue instanceof OwnProfile)) {
                logUpdates = true;
                Log.d(TAG, "SubclassChange downgrade: " + original + " to " + newValue);
            }
        }

        DataUpdateResult result;
        Updatable merged;
        if (!original.getClass().isInstance(newValue)) {
            merged = original.copy();
            result = merged.merge(newValue, false);
            if (result == DataUpdateResult.REPLACE_ORIGINAL) {
                throw new RuntimeException("subclass update not possible with REPLACE_ORIGINAL");
            }
        } else {
            merged = newValue.copy();
            result = merged.merge(original, true);
        }

        if (logUpdates) {
            Log.d(TAG, "SubclassChange results: " + merged);
        }

        // The callback runs only when merge reports SOME_DATA_REMAINS; every call in this class
        // passes null.
        if (result == DataUpdateResult.SOME_DATA_REMAINS && mergedCallback != null) {
            ((Action1) mergedCallback).call(merged);
        }
        return (T) merged;
    }

    private <T extends Updatable<? super T>> Observable<T> getOrCreateStream(T item,
            boolean allowFetch, Scheduler scheduler) {
        synchronized (lock) {
            String id = item.getId();
            BehaviorSubject<T> subject;
            // Get the current value for the observable, if it exists.
            subject = (BehaviorSubject<T>) subjectsById.get(id);
            // A new ID gets a subject seeded with the item. An existing subject only receives the
            // item when fetching is allowed and it differs from the current value, so cache-only
            // observers never push into the shared stream.
            if (subject == null) {
                // Create if not exists
                subject = BehaviorSubject.create(item);
                subjectsById.put(id, subject);
                Log.d(TAG, "Initial data stream created for: " + item);
            } else if (allowFetch && (subject.getValue() == null
                    || !subject.getValue().equals(item))) {
                // Indicate the new value
                Log.d(TAG, "New value produced for: " + item);
                subject.onNext(item);
            } else {
                Log.d(TAG, "Skipping production of identical value or not updating: " + subject.getValue());
            }

            // Drop the first item, which is from the BehaviorSubject. We explicitly also add it with
            // the startWith() statement.
            BehaviorSubject<T> finalSubject = subject;
            Observable<T> observable = subject.skip(1)
                    .observeOn(scheduler)
                    .map(new IdPresenceFilter(item))
                    .startWith(Observable.defer(() -> { // delayed until subscription time
                        synchronized (lock) {
                            return Observable.just(finalSubject.getValue());
                        }
                    }));
            // Without fetching, every emission, including the starting value, is merged onto the
            // item passed in, so observers keep that item's class and fields.
            if (allowFetch) { // Provide initialized updates
                return observable;
            } else { // Fully merged updates
                return observable
                        .map(other -> mergeUpdate(item, other, null));
            }
        }
    }

    /**
     * Merge this value with the current cache.
     *
     * @return the cached value if it differs from the given value, null otherwise.
     */
    private <T extends Updatable<? super T>> T mergeWithCached(T value) {
        // Example: nothing cached for a1 stores value, creates its stream and returns null; a
        // cached a1 equal to value returns null; a different cached a1 returns the cached
        // instance. A value without an ID returns null and leaves the cache untouched.
        String id = value.getId();
        if (id == null) {
            return null;
        }

        synchronized (lock) {
            T cached;
            boolean updated;
            cached = (T) cacheById.get(id);
            if (cached == null) {
                cacheById.put(id, value);
                countDownSweep();
                updated = false;
                getOrCreateStream(value, true, configuration.getIoScheduler());
            } else {
                updated = !cached.equals(value);
                value = cached;
            }

            return updated ? value : null;
        }
    }

    @Override
    public <T extends Updatable<? super T>> void unregisterType(Class<T> clazz) {
        // Runs ConsumeResultAction on the class's registration through withRegistration, which
        // first creates an empty entry if none exists.
        withRegistration(clazz, ConsumeResultAction.INSTANCE);
    }

    @Override
    public <T extends Updatable<? super T>> T getCached(T item) {
        // Falls back to the given item when mergeItem finds nothing to replace; like mergeItem, it
        // throws for an unregistered class.
        T newItem = mergeItem(item);
        return newItem != null ? newItem : item;
    }

    /**
     * Observe the cached value without fetching.
     *
     * @param value Initial value provided
     */
    @Override
    public <T extends Updatable<? super T>> Observable<T> observeCached(T value,
            Scheduler scheduler) {
        // Fetching is off, so the subject is not fed this value and each emission is merged onto
        // it; repeated equal results are dropped.
        return getUpdateObservable(value, false, scheduler)
                .doOnNext(LatestLogger.INSTANCE)
                .distinctUntilChanged();
    }

    /**
     * A list of related items belonging to the registered type, providing a getter and setter on
     * that type to retrieve the current list, and to set the entire list once the items have been
     * retrieved.
     */
    @Override
    public <T extends Updatable<? super T>, RT> void registerListLoader(Class<T> type,
            Pair<Func1<T, List<RT>>, Action2<T, List<RT>>> listRelation) {
        // Adds the getter/setter pair to the type's list relations under the lock; the pair is
        // typed by RT here but stored untyped.
        withRegistration(type, new RelationRegistrar(listRelation));
    }

    /** Drops every cached value and its stream; the type registrations stay. */
    @Override
    public void clear() {
        // Subscribers of the removed subjects keep them; later calls create new subjects for the
        // same IDs.
        synchronized (lock) {
            cacheById.clear();
            subjectsById.clear();
        }
    }

    /** Merge the object with the cache and observe its updates. */
    @Override
    public <T extends Updatable<? super T>> Observable<T> fetchModel(T item) {
        // Fetching is allowed, so this value is pushed into the ID's subject when it differs, and
        // all observers of that ID receive it on the IO scheduler.
        return getUpdateObservable(item, true, configuration.getIoScheduler());
    }

    @Override
    public <T extends Updatable<T>> List<T> fetchModels(List<T> items) {
        return ExceptionUtil.collectBlocking(items, new ModelMapper(this));
    }

    /** Merge the items of the given paged observable with the cache. */
    @Override
    public <T extends Updatable<? super T>> Observable.Transformer<Result2<T>, Result2<T>>
    pageTransformer(boolean fetch) {
        // Each call creates its own AtomicReference, so separate calls never share that reference.
        return new RepositoryTransformer(this, new AtomicReference<>(), fetch);
    }

    /** Merge the items of the given observable with the cache. */
    @Override
    public <T extends Updatable<? super T>> Observable.Transformer<T, T> transformer(boolean fetch) {
        return new ModelSwitchTransformer(this, new AtomicReference<>(), fetch);
    }

    /**
     * Register a getter and setter pair that allows a parent item to load the given child object
     * and assign it.
     */
    @Override
    public <T extends Updatable<? super T>, RT> void registerLoader(Class<T> type,
            Pair<Func1<T, RT>, Action2<T, RT>> registration) {
        // Goes through withRegistration, so the type gets a registration even if it had none
        // before.
        withRegistration(type, new SubscriptionAdder(registration));
    }

    /**
     * Apply the function to the cached object with the given ID and refresh the result.
     *
     * @return the refreshed result, or null if nothing is cached for the ID.
     */
    @Override
    public <T extends Updatable<? super T>> T getOrCompute(String id,
            Func1<T, T> computeFunc) {
        // computeFunc runs under the lock on the cached instance; its result is then merged back
        // through refresh, which updates the cache, streams and relations.
        synchronized (lock) {
            T cached = (T) cacheById.get(id);
            if (cached == null) {
                return null;
            } else {
                return refresh(computeFunc.call(cached));
            }
        }
    }

    @Override
    public <T extends Updatable<? super T>> T refresh(T item) {
        // Merge the object with existing data and update all data relations
        synchronized (lock) {
            // A null item returns null before anything is logged or cached.
            if (item == null) {
                return null;
            }
            Log.d(TAG, "on current updated: " + item);
            return updateAndSubscribe(item).value;
        }
    }

    /** Captures the value in the given atomic reference and propagates it. */
    public Observable observeAndCapture(AtomicReference atomicReference,
            boolean networkEnabled, Updatable t) {
        // The reference holds the incoming value before any emission, and ProcessedValueLogger
        // receives the same reference for each emitted value.
        atomicReference.set(t);
        return resolveObservable(t, networkEnabled)
                .doOnNext(new ProcessedValueLogger(atomicReference));
    }

    public Observable observeRef(AtomicReference atomicReference, boolean networkEnabled, Updatable current) {
        // Same as observeAndCapture, without the per-value logger.
        atomicReference.set(current);
        return resolveObservable(current, networkEnabled);
    }

    /**
     * Example: for [a, b] where only b has a differing cached copy, the result is [a, b']; if
     * nothing is replaced the method returns null rather than an equal list.
     */
    public <T extends Updatable<T>> List<T> mergeAll(List<T> items) {
        ArrayList<T> result = new ArrayList<>(items.size());
        boolean someMerged = false;
        for (T item : items) {
            T merged = mergeItem(item);
            if (merged == null) {
                result.add(item);
            } else {
                someMerged = true;
                result.add(merged);
            }
        }
        return someMerged ? result : null;
    }

    /**
     * Merge the cached version of the item into the current item, creating a copy of the
     * instance if necessary. Propagates the merge updates to relation instances.
     *
     * @return Replacement value, null if none are available.
     */
    public <T extends Updatable<? super T>> T mergeItem(T item) {
        synchronized (lock) {
            T replacement = mergeWithCached(item);
            // Throws for a class without an exact registration, after mergeWithCached may already
            // have stored the item; children hit the same check in the recursive calls.
            TypeRegistration<T> registration = (TypeRegistration<T>) registrations.get(item.getClass());
            if (registration == null) {
                throw new RuntimeException("no registration: " + item.getClass());
            }
            if (replacement != null) {
                item = replacement;
            }
            for (Pair<Func1<T, ?>, Action2<T, ?>> one : registration.singleRelations) {
                Updatable otherChild = (Updatable) one.first.call(item);
                if (otherChild == null) {
                    continue;
                }
                Updatable newValue = mergeItem(otherChild);
                if (newValue == null) {
                    continue;
                }
                // The parent is copied only on the first changed child, so an item with no
                // replacements yields null. When replacement came from mergeWithCached, the
                // setters write into the cached instance itself.
                if (replacement == null) {
                    replacement = (T) item.copy();
                }
                ((Action2) one.second).call(replacement, newValue);
            }

            for (Pair<Func1<T, List<?>>, Action2<T, List<?>>> many : registration.listRelations) {
                List others = (List) many.first.call(item);
                if (others == null) {
                    continue;
                }
                List newValues = mergeAll(others);
                if (newValues == null) {
                    continue;
                }
                if (replacement == null) {
                    replacement = (T) item.copy();
                }
                // The merged list from mergeAll replaces the whole relation, keeping unchanged
                // elements in their positions.
                many.second.call(replacement, newValues);
            }

            // Null means neither the item nor any related item had a differing cached copy.
            return replacement;
        }
    }
}
