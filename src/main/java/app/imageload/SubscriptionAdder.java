/*
 * Adds its fixed relation Pair to the single-relations collection of each TypeRegistration it
 * receives.
 */
package app.imageload;

import androidx.core.util.Pair;

import rx.functions.Action1;

public final class SubscriptionAdder implements Action1 {

    public final Pair relation;

    public SubscriptionAdder(Pair relation) {
        this.relation = relation;
    }

    @Override
    public final void call(Object obj) {
        ((DataRepositoryService.TypeRegistration) obj).getSingleRelations().add(this.relation);
    }
}
