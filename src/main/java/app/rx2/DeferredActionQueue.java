/*
 * Runs actions at most once per integer id or string key, either right away or by queuing them
 * until flushDeferred. The fired sets are cleared on resume and at the start of every flush, so
 * "once" lasts only until the next of those. While paused, flushDeferred still clears the sets but
 * leaves queued actions in place for a later flush.
 */
package app.rx2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import app.rx.LifecycleAware;

import rx.functions.Action0;

public class DeferredActionQueue implements LifecycleAware {

    private final Collection<String> firedKeys;

    private final Collection<Integer> firedIds;

    private final Collection<Action0> deferredActions;

    private boolean paused;

    public DeferredActionQueue() {
        // Ids and keys are tracked in separate sets, so id 1 and key "1" never block each other.
        this.firedKeys = (Collection<String>)new HashSet(7);
        this.firedIds = (Collection<Integer>)new HashSet(7);
        this.deferredActions = new ArrayList<Action0>(5);
        this.paused = false;
    }

    /**
     * The id is recorded before the action runs, so an action that throws still counts as fired.
     */
    private void runOnceById(final int id, final Action0 action) {
        if (this.firedIds.contains(id)) {
            return;
        }
        this.firedIds.add(id);
        action.call();
    }

    private void runOnceByKey(final String key, final Action0 action) {
        if (this.firedKeys.contains(key)) {
            return;
        }
        this.firedKeys.add(key);
        action.call();
    }

    public void runOnceOrDeferById(final boolean runNow, final int id, final Action0 action) {
        if (runNow) {
            runOnceById(id, action);
        } else {
            // A queued entry checks the fired set when it is flushed, not when it is queued: queue
            // id 3 twice and flush, and only the first entry runs the action.
            this.deferredActions.add(new Action0() {
                @Override
                public void call() {
                    DeferredActionQueue.this.runOnceById(id, action);
                }
            });
        }
    }

    public void runOnceOrDeferByKey(final boolean runNow, final String key, final Action0 action) {
        if (runNow) {
            runOnceByKey(key, action);
        } else {
            this.deferredActions.add(new Action0() {
                @Override
                public void call() {
                    DeferredActionQueue.this.runOnceByKey(key, action);
                }
            });
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        this.paused = true;
    }

    @Override
    public void onResume() {
        this.paused = false;
        clearFiredKeys();
    }

    public void clearFiredKeys() {
        this.firedKeys.clear();
        this.firedIds.clear();
    }

    public void flushDeferred() {
        clearFiredKeys();
        if (this.paused) {
            return;
        }
        final Iterator<Action0> iterator = this.deferredActions.iterator();
        while (iterator.hasNext()) {
            iterator.next().call();
        }
        // Queued actions are dropped only after every one of them has run.
        this.deferredActions.clear();
    }

    @Override
    public void destroy() {
    }
}
