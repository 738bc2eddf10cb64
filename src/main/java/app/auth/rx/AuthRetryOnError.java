/*
 * Serves as a retryWhen handler that hands each upstream error to the service's retry logic along
 * with fixed settings.
 */
package app.auth.rx;

import java.util.concurrent.atomic.AtomicInteger;

import live.hatch.service.impl.authentication.AuthenticationService;

import rx.Observable;
import rx.functions.Func1;

public final class AuthRetryOnError implements Func1<Observable<? extends Throwable>, Observable<?>> {
	public final AuthenticationService service;
	public final boolean persist;
	/**
	 * The same AtomicInteger instance is shared across every retry, so the service can count
	 * attempts over the whole retry sequence.
	 */
	public final AtomicInteger retryCount;
	public final boolean allowRetry;

	public AuthRetryOnError(AuthenticationService service, boolean persist, AtomicInteger retryCount, boolean allowRetry) {
		this.service = service;
		this.persist = persist;
		this.retryCount = retryCount;
		this.allowRetry = allowRetry;
	}

	@Override
	public Observable<?> call(Observable<? extends Throwable> error) {
		// flatMap passes each error through separately, and the observable returned for it decides
		// whether, and when, resubscription happens.
		return error.flatMap((err) -> this.service.retryOnError(this.persist, this.retryCount, this.allowRetry, err));
	}
}
