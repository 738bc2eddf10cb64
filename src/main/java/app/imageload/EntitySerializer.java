/*
 * A Gson serializer that serializes an object by its runtime class instead of the declared type,
 * so fields of BaseAuthenticationRequest subclasses are written.
 */
package app.imageload;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.auth2.BaseAuthenticationRequest;

public final class EntitySerializer implements JsonSerializer {

    public static final EntitySerializer INSTANCE = new EntitySerializer();

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        // The cast throws ClassCastException for any object that is not a
        // BaseAuthenticationRequest.
        return jsonSerializationContext.serialize(obj, ((BaseAuthenticationRequest) obj).getClass());
    }
}
