/*
 * Declares destroy; LifecycleAware extends it, so every LifecycleAware implementation provides it.
 */
package app.rx;

public interface Destroyable {
    void destroy();
}
