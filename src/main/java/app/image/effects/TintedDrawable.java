/*
 * Drawable that fills the canvas with a background color, then draws a tinted inner drawable
 * centered at its intrinsic size. The constructor mutates the inner drawable and tints it. It also
 * forwards the inner drawable's invalidate and schedule requests to this wrapper, so the wrapper
 * repaints when the inner one changes. It reports itself as opaque.
 */
package app.image.effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TintedDrawable extends Drawable {
    private final Drawable drawable;
    private final int backgroundColor;
    private final int tint;

    public TintedDrawable(Drawable drawable, int backgroundColor, int tint) {
        this.drawable = drawable.mutate();
        this.backgroundColor = backgroundColor;
        this.tint = tint;
        // The callback and the tint are applied to the drawable argument, while draw uses the
        // stored mutated reference.
        drawable.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(final Drawable drawable) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(final Drawable drawable, final Runnable runnable, final long n) {
                scheduleSelf(runnable, n);
            }

            @Override
            public void unscheduleDrawable(final Drawable drawable, final Runnable runnable) {
                unscheduleSelf(runnable);
            }
        });
        drawable.setTint(tint);
    }

    public void draw(final Canvas canvas) {
        // drawColor fills the canvas's whole clip, which can reach beyond this drawable's bounds.
        canvas.drawColor(this.backgroundColor);
        final Rect bounds = this.getBounds();
        final int intrinsicWidth = this.drawable.getIntrinsicWidth();
        final int intrinsicHeight = this.drawable.getIntrinsicHeight();
        // Center the inner drawable at its intrinsic size
        final int horizontalInset = (bounds.width() - intrinsicWidth) / 2;
        final int verticalInset = (bounds.height() - intrinsicHeight) / 2;
        // For example, bounds 100 wide and an intrinsic width of 24 give insets of 38, so the
        // inner drawable is 24 wide. With an intrinsic width of 25 the inset truncates to 37, so
        // it is drawn 26 wide. An inner drawable larger than the bounds gives negative insets and
        // extends past them.
        this.drawable.setBounds(bounds.left + horizontalInset, bounds.top + verticalInset, bounds.right - horizontalInset, bounds.bottom - verticalInset);
        this.drawable.draw(canvas);
    }

    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public void setAlpha(final int alpha) {
    }

    public void setColorFilter(final ColorFilter colorFilter) {
    }
}
