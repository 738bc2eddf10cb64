/*
 * Holds the views and settings of one bottom sheet, read by SheetCallback and SheetLayoutRunnable.
 * The parent view supplies the behavior that drives the sheet, the scrim takes the dimming, and
 * the overlay is added to the window beside the anchor.
 */
package app.ui.bottomsheet;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.helpshift.views.bottomsheet.HSBottomSheetBehaviour;

import java.util.ArrayList;
import java.util.List;

public class SheetViews {
    public final View anchor;
    public final View overlay;
    public final Window window;
    public final float dimAmount;
    public final boolean dimEnabled;
    public final View sheetView;

    /**
     * Extra callbacks that SheetCallback notifies after its own scrim handling; it is empty by
     * default.
     */
    public List<BottomSheetBehavior.BottomSheetCallback> callbacks = new ArrayList<>();

    public final View scrim;

    public final ViewGroup parent;

    public SheetViews(View sheetView, Window window, View anchor, View scrim, boolean dimEnabled, float dimAmount, View overlay, ViewGroup parent) {
        this.sheetView = sheetView;
        this.window = window;
        this.anchor = anchor;
        this.scrim = scrim;
        this.dimEnabled = dimEnabled;
        this.dimAmount = dimAmount;
        this.overlay = overlay;
        this.parent = parent;
    }

    public BottomSheetBehavior getBehavior() {
        return BottomSheetBehavior.from(this.parent);
    }

    /**
     * The parent's behavior must be an HSBottomSheetBehaviour, or this cast throws
     * ClassCastException.
     */
    public void setDraggable(boolean value) {
        ((HSBottomSheetBehaviour) getBehavior()).draggable = value;
    }

    public void attachOverlay() {
        int appContainerStartX;
        int[] anchorLocation = new int[2];
        this.anchor.getLocationInWindow(anchorLocation);
        View contentView = this.window.getDecorView();
        // If the decor view or the child with that id is missing, the container offset is 0, so
        // the overlay goes to the anchor's raw window X.
        if (contentView == null || (contentView = contentView.findViewById(16908290)) == null) {
            appContainerStartX = 0;
        } else {
            int[] appContainerLocation = new int[2];
            contentView.getLocationInWindow(appContainerLocation);
            appContainerStartX = appContainerLocation[0];
        }
        // The overlay X is the anchor's X relative to the container, never below 0; an anchor at
        // 300 in a container at 100 gives 200, and an anchor at 50 gives 0.
        this.overlay.setX((float) Math.max(0, anchorLocation[0] - appContainerStartX));
        // The overlay reuses the sheet view's params object, with height -1 and the anchor's
        // current width, so the anchor must already be laid out.
        ViewGroup.LayoutParams viewLayout = this.sheetView.getLayoutParams();
        viewLayout.height = -1;
        viewLayout.width = this.anchor.getWidth();
        this.window.addContentView(this.overlay, viewLayout);
    }
}
