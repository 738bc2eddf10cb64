/*
 * Something that can be started and that exposes an event stream.
 */
package app.analytics3;

import rx.Observable;

public interface Startable {
    void start();

    Observable<?> events();
}
