package app.imageload;

import androidx.core.util.Pair;

import rx.functions.Action1;

/**
 * Registers the pair value as a list relation on the given type registration.
 */
public final class RelationRegistrar implements Action1 {

    public final Pair relation;

    public RelationRegistrar(Pair relation) {
        this.relation = relation;
    }

    @Override
    public final void call(Object obj) {
        DataRepositoryService.TypeRegistration reg = (DataRepositoryService.TypeRegistration) obj;
        // Appends, so registering the same relation twice makes it propagate twice.
        reg.getListRelations().add(relation);
    }
}
