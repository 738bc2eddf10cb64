/*
 * Maps each item to itself while the captured model has an id; when that id is null, it returns
 * null whatever the input.
 */
package app.imageload;

import app.data2.Updatable;

import rx.functions.Func1;

public final class IdPresenceFilter implements Func1 {

    public final Updatable model;

    public IdPresenceFilter(Updatable bucket) {
        this.model = bucket;
    }

    @Override
    public final Object call(Object obj) {
        return this.model.getId() == null ? null : (Updatable) obj;
    }
}
