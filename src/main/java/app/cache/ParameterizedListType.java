/*
 * Describes a one-argument generic type built at runtime, so GSON can be asked for a List of a
 * chosen element type; the raw type and the single type argument are returned exactly as passed
 * in.
 */
package app.cache;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * a List-shaped {@link ParameterizedType} argument used for GSON deserialization of
 * PartialLists.
 */
public class ParameterizedListType implements ParameterizedType {
    private final Type rawType;
    private final Type argumentType;

    public ParameterizedListType(Type rawType, Type argumentType) {
        this.rawType = rawType;
        this.argumentType = argumentType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[] {this.argumentType};
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks the type as top-level rather than nested inside another generic
        // class.
        return null;
    }
}
