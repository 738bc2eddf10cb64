/*
 * Turns ConnectivityManager network callbacks into one Rx stream of Network and LinkProperties
 * pairs. The constructor registers a callback for a default NetworkRequest. A link-property update
 * records the network in an insertion-ordered map and emits it. Losing a network emits another
 * still-known network or null, and onUnavailable emits null; the other callbacks only log. Each
 * map change and its emission happen under one lock, so when callbacks come from different
 * threads, emissions follow the same order as the map changes.
 */
package app.imageload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;
import android.util.Pair;

import app.analytics3.ConnectivitySource;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ConnectivityMonitor implements ConnectivitySource {
    /**
     * A BehaviorSubject gives each new subscriber the last emitted pair, null included, and then
     * the later ones. Before the first callback it holds nothing, so subscribers get no value yet.
     */
    private final BehaviorSubject<Pair<Network, LinkProperties>> networkSubject = BehaviorSubject.create();
    private static final String TAG = "ConnectivityService";
    private final Object lock = new Object();
    /**
     * Networks whose link properties have arrived and that are not yet lost; guarded by lock.
     */
    private final Map<Network, LinkProperties> networks = new LinkedHashMap<>();

    public ConnectivityMonitor(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When getSystemService returns no ConnectivityManager, no callback is registered and the
        // stream never emits.
        if (manager != null) {
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityCallback());
        }
    }

    @Override
    public Observable<Pair<Network, LinkProperties>> observeNetworks() {
        return networkSubject;
    }

    public class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
        private ConnectivityCallback() {
        }

        @Override
        public void onAvailable(Network network) {
            Log.d(TAG, "onAvailable() called with: network = [" + network + "]");
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            Log.d(TAG, "onCapabilitiesChanged() called with: network = [" + network + "], networkCapabilities = [" + networkCapabilities + "]");
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            Log.d(TAG, "onLinkPropertiesChanged() called with: network = [" + network + "], linkProperties = [" + linkProperties + "]");
            synchronized (lock) {
                // put replaces earlier properties for a network already in the map, but that
                // network keeps its first place in the insertion order.
                networks.put(network, linkProperties);
                networkSubject.onNext(new Pair<>(network, linkProperties));
            }
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            Log.d(TAG, "onLosing() called with: network = [" + network + "], maxMsToLive = [" + maxMsToLive + "]");
        }

        @Override
        public void onLost(Network network) {
            Log.d(TAG, "onLost() called with: network = [" + network + "]");
            synchronized (lock) {
                // Emits a network that is still connected, or null if none is left.
                networks.remove(network);
                Pair<Network, LinkProperties> remaining = null;
                // The loop keeps the last entry in insertion order. With A then B recorded, losing
                // B emits A, and losing A emits B.
                for (Map.Entry<Network, LinkProperties> entry : networks.entrySet()) {
                    remaining = new Pair<>(entry.getKey(), entry.getValue());
                }
                networkSubject.onNext(remaining);
            }
        }

        @Override
        public void onUnavailable() {
            Log.d(TAG, "onUnavailable() called");
            synchronized (lock) {
                // Emits null without changing the map, so a later onLost still picks from the
                // networks recorded before.
                networkSubject.onNext(null);
            }
        }
    }
}
