/*
 * Reads a PartialList from JSON by first deserializing it as a plain List of the requested element
 * type and then wrapping that list; writing a PartialList is refused with an exception.
 */
package app.cache;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import app.partiallist.PartialList;

/**
 * GSON adapter for {@link PartialList}.
 */
public class PartialListTypeAdapter implements JsonSerializer<PartialList<?>>, JsonDeserializer<PartialList<?>> {

    @Override
    public PartialList<?> deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context)
            throws JsonParseException {

        // A raw PartialList carries no element type, so the JSON elements could not be mapped to
        // typed objects.
        if (!(typeOfT instanceof ParameterizedType)) {
            throw new JsonParseException("PartialList type should be parametrized");
        }

        // get type arguments (the first one is the list element type)
        Type[] typeArguments = ((ParameterizedType) typeOfT).getActualTypeArguments();
        if (typeArguments.length == 0) {
            throw new JsonParseException("PartialList type should have type arguments");
        }

        // For PartialList<Foo>, GSON is asked for List<Foo>, given as a ParameterizedListType over
        // List.class and Foo, so its own list handling builds the elements.
        List<?> list = context.deserialize(json, new ParameterizedListType(List.class, typeArguments[0]));

        return new PartialList<>(list, true);
    }

    @Override
    public JsonElement serialize(PartialList<?> src, Type typeOfSrc, JsonSerializationContext context) {
        // Serializing a PartialList always throws; callers must convert it before writing.
        throw new UnsupportedOperationException("partial lists cannot be serialized, convert to SerializablePartialList first");
    }
}
