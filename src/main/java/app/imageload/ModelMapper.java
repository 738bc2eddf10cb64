/*
 * Takes an Observable of Updatables and returns it mapped through the repository's getCached, so
 * each emitted model is swapped for the repository's cached one.
 */
package app.imageload;

import app.data2.Updatable;

import rx.Observable;
import rx.functions.Func1;

public final class ModelMapper implements Func1 {

    public final DataRepositoryService repository;

    public ModelMapper(DataRepositoryService dataRepositoryService) {
        this.repository = dataRepositoryService;
    }

    @Override
    public final Object call(Object obj) {
        DataRepositoryService dataRepositoryService = this.repository;
        // The method reference binds the repository read at the line above, not the field at
        // emission time.
        return ((Observable) obj).map((Func1<Updatable, Updatable>) dataRepositoryService::getCached);
    }
}
