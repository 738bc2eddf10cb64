/*
 * Holds a proxy, a reflected method and its arguments, so that proxy.invokeOnIo can be called with
 * them later, once per call() call.
 */
package app.rx;

import java.lang.reflect.Method;

import live.hatch.base.NetworkRequestProxy;

import rx.functions.Func0;

public final class ProxyInvokeCall implements Func0<Object> {
    public final NetworkRequestProxy<?, ?, ?> proxy;
    public final Method method;
    public final Object[] args;

    public ProxyInvokeCall(NetworkRequestProxy<?, ?, ?> proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object call() {
        return this.proxy.invokeOnIo(this.method, this.args);
    }
}
