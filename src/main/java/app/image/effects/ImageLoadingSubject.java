/*
 * Turns Picasso's load callback into an Observable. Each callback pushes a Result2 into a
 * BehaviorSubject, and observe takes the first one and unwraps it. A BehaviorSubject replays its
 * latest value, so observe works whether it is called before or after the load finishes.
 */
package app.image.effects;

import com.squareup.picasso.Callback;

import live.hatch.exceptions.ImageLoadingException;

import app.data.Result2;
import app.rx2.ExceptionUtil;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ImageLoadingSubject implements Callback {
    private final BehaviorSubject<Result2<Object>> subject;

    public ImageLoadingSubject() {
        this.subject = BehaviorSubject.create();
    }

    public Observable<?> observe() {
        return this.subject.take(1).compose(Result2.unwrap());
    }

    @Override
    public void onError(final Exception ex) {
        // The callback's exception is not carried; an ImageLoadingException is stored instead.
        this.subject.onNext(new Result2<Object>(new ImageLoadingException(), true));
    }

    @Override
    public void onSuccess() {
        this.subject.onNext(new Result2<Object>(ExceptionUtil.SENTINEL, true));
    }
}
