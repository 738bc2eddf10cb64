/*
 * Ignores its argument and calls refresh on the stored retrieval; the Observable that refresh
 * returns is dropped, because refresh already subscribes to its own work.
 */
package app.rx;

import rx.functions.Action1;

public final class RefreshAction implements Action1 {
   public final RefreshableRetrieval refresher;

   @Override
   public final void call(Object refresher) {
      this.refresher.refresh();
   }

   public RefreshAction(RefreshableRetrieval refresher) {
      this.refresher = refresher;
   }
}
