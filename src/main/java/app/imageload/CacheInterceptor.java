package app.imageload;

import android.util.Log;

import p.f0;
import p.x;

public final class CacheInterceptor implements x {

    public static final CacheInterceptor INSTANCE = new CacheInterceptor();

    @Override
    public final f0 intercept(x.a chain) {
        // The request goes out first; only the returned response is rewritten.
        f0 response = chain.a(chain.c());
        Log.d("QuillClient", "cacheResponseInterceptor called");
        f0.a builder = new f0.a(response);
        // Replaces any Cache-Control header sent by the server with the one built here.
        builder.d("Cache-Control",
                new p.e_2(false, false, -1, -1, false, false, false, -1, -1, false, false, true, null, null).toString());
        return builder.a();
    }
}
