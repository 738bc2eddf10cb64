/*
 * Ignores its input and maps each upstream emission to the Observable returned by
 * provider.observe().
 */
package app.imageload;

import app.image.effects.ImageLoadingSubject;

import rx.functions.Func1;

public final class ValueProviderFunc implements Func1 {
    public final ImageLoadingSubject provider;

    @Override
    public final Object call(Object ignored) {
        return provider.observe();
    }

    public ValueProviderFunc(ImageLoadingSubject provider) {
        super();
        this.provider = provider;
    }
}
