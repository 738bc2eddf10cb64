// Stand-in for the support SDK's SmartIntentBottomSheetBehavior (7.x, no registry serves it): material's bottom-sheet
// behaviour of the smart-intent sheet, whose dragging the sheet locks (Q, the name the chat code sets it by) while
// its list may not be dragged; only what the app calls.
package com.helpshift.support.conversations.smartintent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SmartIntentBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /** Whether dragging the sheet is locked. */
    public boolean Q;

    public SmartIntentBottomSheetBehavior() {
    }

    public SmartIntentBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !Q && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !Q && super.onTouchEvent(parent, child, event);
    }
}
