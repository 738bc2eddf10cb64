/*
 * Transformer that, in test mode, passes each emitted value along with the stored method to
 * proxy.logResultError. In other modes it returns the source unchanged. The mode is checked when
 * the transformer is applied, not again for each value.
 */
package app.rx;

import java.lang.reflect.Method;

import live.hatch.base.NetworkRequestProxy;

import rx.Observable;
import rx.functions.Action1;

public final class ProxyLoggingTransformer implements Observable.Transformer<Object, Object> {
    public final NetworkRequestProxy<?, ?, ?> proxy;
    public final Method method;

    public ProxyLoggingTransformer(NetworkRequestProxy<?, ?, ?> proxy, Method method) {
        this.proxy = proxy;
        this.method = method;
    }

    public Observable call(Observable source) {
        return AppConstants.isTestMode() ? source.doOnNext((Action1<Object>) (value) -> {
            this.proxy.logResultError(this.method, value);
        }) : source;
    }
}
