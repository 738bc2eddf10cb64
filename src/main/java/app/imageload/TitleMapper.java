/*
 * Ignores its input and returns a new observe() stream of the captured ImageLoadingSubject on each
 * call.
 */
package app.imageload;

import app.image.effects.ImageLoadingSubject;

import rx.functions.Func1;

public final class TitleMapper implements Func1 {

    public final ImageLoadingSubject subject;

    public TitleMapper(ImageLoadingSubject imageLoadingSubject) {
        this.subject = imageLoadingSubject;
    }

    @Override
    public final Object call(Object obj) {
        return this.subject.observe();
    }
}
