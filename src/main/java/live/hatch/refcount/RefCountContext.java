/*
 * Shares one entry per key among several users and destroys it when the last user lets go. The
 * entries map holds a count and an entry for each key. acquire creates the entry on first use and
 * counts later uses, retain counts a use only if the entry exists, and release uncounts a use and
 * runs the destructor once the count reaches zero. Counts change under one lock, while creator,
 * init and destructor run outside it. Leak tracing through referenceTraces and LIVE_CONTEXTS is
 * active only when debug is set.
 */
package live.hatch.refcount;

import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;

public class RefCountContext<KeyType, EntryType> {

    private static final String TAG = "RefCountContext";

    /**
     * It is filled only when debug is set: a context is added when an entry is created and removed
     * when one is destroyed.
     */
    private static final List<RefCountContext<?, ?>> LIVE_CONTEXTS = new ArrayList<>(10);

    /**
     * Logs the stored reference trace of every context that is still registered, or notes that
     * none are left.
     */
    static public void logLeaks() {
        synchronized (LIVE_CONTEXTS) {
            for (RefCountContext<?, ?> context : LIVE_CONTEXTS) {
                int i = 1;
                for (Exception stackTraceElements : context.referenceTraces.values()) {
                    Log.e(TAG, "Alive RefCountContext (" + i + " / " + context.referenceTraces.size() + "), still referenced from: ", stackTraceElements);
                    ++i;
                }
            }
            if (LIVE_CONTEXTS.isEmpty()) {
                Log.e(TAG, "All RefCountContexts are destroyed");
            }
        }
    }

    /**
     * All reads and writes here also happen under lock, so the count check and the removal are
     * atomic together.
     */
    private final Map<KeyType, Pair<AtomicInteger, EntryType>> entries = new ConcurrentHashMap<>(10);

    final boolean debug = false;
    /**
     * This is null unless debug is set; the code checks for null before each use.
     */
    final Map<String, Exception> referenceTraces;

    final Object lock = new Object();

    public RefCountContext() {
        if (debug) {
            referenceTraces = new HashMap<>(1);
        } else {
            referenceTraces = null;
        }
    }

    /**
     * An unknown key is logged and ignored, and no destructor runs for it.
     */
    public void release(KeyType key, Action1<EntryType> destructor, String tag) {
        EntryType value = null;
        synchronized (lock) {
            if (debug && referenceTraces != null) {
                referenceTraces.remove(tag);
            }
            Pair<AtomicInteger, EntryType> refCount = entries.get(key);
            if (refCount == null) {
                Log.e(TAG, "No reference count for: " + key);
                return;
            }
            // Example: two acquire calls take the count to 2, and the second release takes it to
            // 0, which removes the entry.
            int count = refCount.first.decrementAndGet();
            if (count <= 0) {
                if (debug) {
                    synchronized (LIVE_CONTEXTS) {
                        LIVE_CONTEXTS.remove(this);
                    }
                }
                entries.remove(key);
                value = refCount.second;
                if (debug) Log.d(TAG, "Destroyed: " + value + " with " + tag);
            }
        }
        // The destructor runs after the lock is released, so it may call back into this context; a
        // null entry is never passed to it.
        if (value != null) {
            destructor.call(value);
        }
    }

    public EntryType get(KeyType key) {
        synchronized (lock) {
            Pair<AtomicInteger, EntryType> refCount = entries.get(key);
            if (refCount == null) {
                return null;
            }
            return refCount.second;
        }
    }

    public EntryType acquire(KeyType key, Func0<EntryType> creator, Action2<KeyType, EntryType> init, String tag, Exception referenceTrace) {
        // Locking on the key object makes concurrent acquire calls that pass the same key instance
        // run one after another, so creator runs once for that instance.
        synchronized (key) {
            if (debug) {
                synchronized (lock) {
                    if (referenceTraces != null) {
                        if (referenceTrace == null) {
                            referenceTrace = new Exception("referenced from here");
                        }
                        referenceTraces.put(tag, referenceTrace);
                    }
                }
            }
            // The count is taken under the lock that release decrements under, so an entry that
            // release is destroying is never handed out; creator and init run outside it.
            Pair<AtomicInteger, EntryType> refCount;
            synchronized (lock) {
                refCount = entries.get(key);
                if (refCount != null) {
                    refCount.first.incrementAndGet();
                }
            }
            if (refCount == null) {
                if (debug) {
                    synchronized (LIVE_CONTEXTS) {
                        LIVE_CONTEXTS.add(this);
                    }
                }
                // The count starts at 1 for this caller.
                refCount = new Pair<>(new AtomicInteger(1), creator.call());
                if (debug) Log.d(TAG, "Created: " + refCount.second + " with " + tag);
                synchronized (lock) {
                    // The entry is published before init runs, so get or retain from another
                    // thread can see it before init has finished.
                    entries.put(key, refCount);
                }
                init.call(key, refCount.second);
            }
            return refCount.second;
        }
    }

    /**
     * Unlike acquire, this never creates: it returns null when the key is absent, and adds a count
     * only to an existing entry.
     */
    public EntryType retain(KeyType key, String tag) {
        if (debug && referenceTraces != null) {
            referenceTraces.remove(tag);
        }
        synchronized (lock) {
            Pair<AtomicInteger, EntryType> refCount = entries.get(key);
            if (refCount == null) {
                return null;
            }
            refCount.first.incrementAndGet();
            return refCount.second;
        }
    }

}
