// Stand-in for the support SDK's HSBottomSheetBehaviour (7.x, no registry serves it): material's bottom-sheet
// behaviour whose dragging can be switched off (draggable), as the option picker's sheet does; only what the app calls.
package com.helpshift.views.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class HSBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {
    public boolean draggable = true;

    public HSBottomSheetBehaviour() {
    }

    public HSBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return draggable && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return draggable && super.onTouchEvent(parent, child, event);
    }
}
