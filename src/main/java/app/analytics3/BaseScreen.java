/*
 * A screen-level component that receives the LifecycleAware callbacks.
 */
package app.analytics3;

import app.rx.LifecycleAware;

public interface BaseScreen extends LifecycleAware {
}
