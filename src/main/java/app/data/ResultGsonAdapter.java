/*
 * Gson adapter that reads and writes Result2 by its payload alone: the JSON holds only the value,
 * and reading builds a data result marked fresh. The error and the fresh flag are not written, so
 * they do not survive a write and a read.
 */
package app.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ResultGsonAdapter implements JsonDeserializer<Result2<?>>,
        JsonSerializer<Result2<?>> {

    @Override
    public Result2<?> deserialize(JsonElement json,
                                  Type typeOfT,
                                  JsonDeserializationContext context)
            throws JsonParseException {


        // Gson passes the requested type; a raw Result2 gives no payload type to read into.
        if (!(typeOfT instanceof ParameterizedType)) {
            throw new JsonParseException("Result type should be parametrized");
        }

        Type[] types = ((ParameterizedType) typeOfT).getActualTypeArguments();
        if (types.length == 0) {
            throw new JsonParseException("Result type should have type arguments");
        }

        Type type = types[0];
        try {
            Object deserialized = context.deserialize(json, type);
            return new Result2<>(deserialized, true);
        } catch (JsonParseException e) {
            // Rewrapped so that the message names the payload type being read.
            throw new JsonParseException("Exception while deserializing " + type, e);
        }
    }

    @Override
    public JsonElement serialize(Result2<?> src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {
        return context.serialize(src.getValue());
    }
}
