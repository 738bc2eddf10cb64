/*
 * Calls attachOverlay on its sheet when run, so the call can be posted and deferred.
 */
package app.ui.bottomsheet;

public class SheetLayoutRunnable implements Runnable {
    public final SheetViews sheet;

    public SheetLayoutRunnable(SheetViews sheet) {
        this.sheet = sheet;
    }

    @Override
    public void run() {
        this.sheet.attachOverlay();
    }
}
