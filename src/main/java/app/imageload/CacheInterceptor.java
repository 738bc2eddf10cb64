/*
 * An OkHttp interceptor that sends every request on and marks each response as immutable for
 * caching. It is stateless, so one shared INSTANCE serves all clients.
 */
package app.imageload;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Interceptor;

public final class CacheInterceptor implements Interceptor {

    public static final CacheInterceptor INSTANCE = new CacheInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        Log.d("QuillClient", "cacheResponseInterceptor called");
        Response.Builder builder = response.newBuilder();
        // header() replaces any Cache-Control the server sent with the built "immutable"
        // directive.
        builder.header("Cache-Control",
                new okhttp3.CacheControl.Builder().immutable().build().toString());
        return builder.build();
    }
}
