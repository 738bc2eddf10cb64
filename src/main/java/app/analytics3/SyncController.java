/*
 * Syncs named sections over a range, optionally logging to a LogStream with extra labels; reports
 * completion as Boolean streams.
 */
package app.analytics3;

import live.hatch.data.LogStream;

import rx.Observable;

public interface SyncController extends BaseScreen {
    Observable<Boolean> syncRange(String[] requiredSections, int action, int component);

    boolean isSynced(String[] requiredSections);

    Observable<Boolean> syncWithLog(String[] sections, int from, int to,
                                    LogStream logRequests, String copyName,
                                    String imageType, String reason);
}
