/*
 * RenderScript step that runs MotionBlurScript from input to output, used through
 * ImageUtils.motionBlur. It builds the script on the RenderScript stored at construction instead
 * of the one passed to call; motionBlur passes the same context to both. The stored bitmap
 * supplies only the row bound. Debug logs mark the start, the launch and the elapsed nanoseconds.
 */
package app.image.effects;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.util.Log;

import app.core.render.MotionBlurScript;

import rx.functions.Action3;

public final class MotionBlurOperation implements Action3 {
    public final RenderScript renderScript;
    public final int amount;
    public final Bitmap bitmap;
    public final int spread;

    public MotionBlurOperation(RenderScript renderScript, int amount, Bitmap bitmap, int spread) {
        this.renderScript = renderScript;
        this.amount = amount;
        this.bitmap = bitmap;
        this.spread = spread;
    }

    @Override
    public void call(final Object scriptObject, final Object inputObject, final Object outputObject) {
        final Allocation allocation = (Allocation) inputObject;
        final Allocation allocation2 = (Allocation) outputObject;
        Log.d("Blur", "Starting motion blur");

        // The logged elapsed time covers script creation as well as apply.
        final long nanoTime = System.nanoTime();
        final MotionBlurScript motionBlur = new MotionBlurScript(renderScript);
        motionBlur.setAmount(amount);
        motionBlur.setInput(allocation);
        // The bound is the index of the last row, for example 479 for a bitmap 480 pixels high.
        motionBlur.setMaxY(bitmap.getHeight() - 1);
        Log.d("Blur", "Launching motion blur");
        motionBlur.apply(allocation, allocation2);
        Log.d("Blur", "Blur time: " + (System.nanoTime() - nanoTime) + ", amount: " + amount + ", spread: " + spread);
    }
}
