/*
 * Applies AuthErrorHandler to a stream's errors, so 403 errors surface as authentication failures.
 */
package app.auth.rx;

import rx.Observable;

public final class ErrorToNullTransformer implements Observable.Transformer<Object, Object> {
	public static final ErrorToNullTransformer INSTANCE = new ErrorToNullTransformer();

	public ErrorToNullTransformer() {
	}

	@Override
	public Observable<Object> call(Observable<Object> objectObservable) {
		// Because the handler always throws, onErrorReturn never emits a replacement value here.
		return objectObservable.onErrorReturn(AuthErrorHandler.INSTANCE);
	}
}
