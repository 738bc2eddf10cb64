/*
 * A raw Func1 that casts its argument to an Observable and returns a new Observable that maps each
 * element through Subscription.copyOf. An argument that is not an Observable fails at once with
 * ClassCastException; an element that is not a Subscription fails when it is emitted.
 */
package app.social;

import android.os.Parcelable;

import live.hatch.data.billing.Subscription;
import live.hatch.data.user.OwnProfile;

import rx.Observable;
import rx.functions.Func1;

/**
 * Transforms an Observable of subscriptions by mapping each one through Subscription#copyOf.
 */
public final class SubscriptionMapper implements Func1 {

    /**
     * A single shared instance, since the mapper holds no state.
     */
    public static final SubscriptionMapper INSTANCE = new SubscriptionMapper();

    @Override
    public final Object call(Object source) {
        Observable observable = (Observable) source;
        Parcelable.Creator<OwnProfile> creator = OwnProfile.CREATOR;
        return observable.map((Func1<Subscription, Subscription>) Subscription::copyOf);
    }

}
