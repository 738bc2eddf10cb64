/*
 * Shares one subscription to the source among all subscribers and replays the latest item to late
 * subscribers, connecting on the first subscriber and disconnecting when none remain.
 */
package app.rx2;

import rx.Observable;

public final class ShareReplayTransformer implements Observable.Transformer {
    public static final ShareReplayTransformer INSTANCE = new ShareReplayTransformer();

    @Override
    public final Object call(Object source) {
        Observable observable = (Observable) source;
        return observable.replay(1).refCount();
    }
}
