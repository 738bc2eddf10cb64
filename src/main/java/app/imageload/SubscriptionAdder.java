package app.imageload;

import e.h.k.a;

import rx.functions.Action1;

/**
 * Adds the held relation to the single-relations collection of each TypeRegistration passed in.
 */
public final class SubscriptionAdder implements Action1 {

    public final a relation;

    public SubscriptionAdder(a relation) {
        this.relation = relation;
    }

    @Override
    public final void call(Object obj) {
        ((DataRepositoryService.TypeRegistration) obj).getSingleRelations().add(this.relation);
    }
}
