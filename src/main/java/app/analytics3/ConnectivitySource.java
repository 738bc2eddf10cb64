/*
 * Exposes network changes as a stream of Network and LinkProperties pairs.
 */
package app.analytics3;

import android.net.LinkProperties;
import android.net.Network;
import android.util.Pair;

import rx.Observable;

public interface ConnectivitySource {
    Observable<Pair<Network, LinkProperties>> observeNetworks();
}
