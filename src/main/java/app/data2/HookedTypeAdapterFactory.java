package app.data2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson factory for one class whose JSON has parts the declared fields don't cover: the class is
 * read and written by Gson's own adapter, and the hooks then see the value together with its JSON
 * tree.
 */
public abstract class HookedTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<T> hookedClass;

    protected HookedTypeAdapterFactory(Class<T> hookedClass) {
        this.hookedClass = hookedClass;
    }

    /** Runs after the declared fields of value were read from json. */
    public abstract void afterRead(T value, Gson gson, JsonElement json);

    /** Runs after the declared fields of value were put into json, before json is written. */
    public abstract void beforeWrite(T value, Gson gson, JsonElement json);

    @Override
    @SuppressWarnings("unchecked")
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        if (!hookedClass.isAssignableFrom(type.getRawType())) {
            return null;
        }
        final TypeAdapter<R> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                JsonElement json = delegate.toJsonTree(value);
                if (value != null) {
                    beforeWrite((T) value, gson, json);
                }
                elements.write(out, json);
            }

            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement json = elements.read(in);
                R value = delegate.fromJsonTree(json);
                if (value != null) {
                    afterRead((T) value, gson, json);
                }
                return value;
            }
        };
    }
}
