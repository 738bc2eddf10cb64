/*
 * Method annotation kept at runtime for reflection; its listenUpdates flag defaults to true.
 */
package app.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD) @Retention(RetentionPolicy.RUNTIME)
public @interface UpdateListening {
    boolean listenUpdates() default true;
}
