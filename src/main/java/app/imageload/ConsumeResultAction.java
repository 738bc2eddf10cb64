package app.imageload;

import rx.functions.Action1;

/**
 * Shared stateless action. Any value that is not a DataRepositoryService.TypeRegistration fails the cast.
 */
public final class ConsumeResultAction implements Action1 {
    public static final ConsumeResultAction INSTANCE = new ConsumeResultAction();

    @Override
    public final void call(Object obj)
    {
        DataRepositoryService.TypeRegistration result = (DataRepositoryService.TypeRegistration) obj;
    }
}
