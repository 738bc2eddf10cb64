package app.imageload;

import app.rx.DestructionContext;
import app.rx.SubscriptionContext;

/**
 * Base of the long-lived services: their subscriptions and child delegates live in the inherited
 * DestructionContext, so they follow the service's lifecycle callbacks and end with destroy().
 */
public abstract class BaseService extends LifecycleDelegate {
    protected final DestructionContext lifecycle = delegate;
    protected final SubscriptionContext subscriptions = delegate.getScope();
}
