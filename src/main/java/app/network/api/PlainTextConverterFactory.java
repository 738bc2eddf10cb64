/*
 * Lets Retrofit send String request bodies as text/plain. Any other type gets null, so Retrofit
 * moves on to the next factory, and this one must be registered before a catch-all converter.
 */
package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class PlainTextConverterFactory extends Converter.Factory {
    private static final MediaType plainTextMediaType = MediaType.parse("text/plain");

    private final Converter<String, RequestBody> stringConverter =
            value -> RequestBody.create(plainTextMediaType, value);

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Exact match only, so a CharSequence or any other type falls through.
        return String.class.equals(type) ? stringConverter : null;
    }
}
