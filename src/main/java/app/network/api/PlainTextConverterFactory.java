package app.network.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import p.MediaType;
import p.RequestBody;

import s.Converter;
import s.Retrofit;

public class PlainTextConverterFactory extends Converter.Factory {
    private static final MediaType plainTextMediaType = MediaType.Companion.b("text/plain");

    private final Converter<String, RequestBody> stringConverter =
            value -> RequestBody.f(plainTextMediaType, value);

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Only String bodies are claimed. Returning null lets Retrofit try the next factory, so
        // register this before any JSON converter.
        return String.class.equals(type) ? stringConverter : null;
    }
}
