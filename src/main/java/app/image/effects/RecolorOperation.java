/*
 * RenderScript step that tints an image through RecolorScript, run by ImageUtils.recolor. The
 * target color is first blended with a fixed base color by fraction. Its channels are then passed
 * as a Float4 in red, green, blue, alpha order, and apply maps the input allocation to the output.
 */
package app.image.effects;

import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Float4;
import android.renderscript.RenderScript;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import app.core.render.RecolorScript;

import rx.functions.Action3;

public final class RecolorOperation implements Action3 {
    public final int color;
    public final float fraction;

    public RecolorOperation(int color, float fraction) {
        this.color = color;
        this.fraction = fraction;
    }

    @Override
    public void call(final Object scriptObject, final Object inputObject, final Object outputObject) {
        final RenderScript renderScript = (RenderScript) scriptObject;
        final Allocation allocation = (Allocation) inputObject;
        final Allocation allocation2 = (Allocation) outputObject;
        final long nanoTime = System.nanoTime();
        // The logged time covers script creation as well as apply.
        final RecolorScript colorMatrix = new RecolorScript(renderScript);
        // Blend from gray towards the target color; components are scaled to 0..1
        int color = ColorUtils.blendARGB(-7829368, this.color, this.fraction);
        // A fraction of 0 keeps the base color, 1 gives this.color, and 0.5 lies halfway on each
        // channel, alpha included. Each channel is then multiplied by the same factor as
        // ImageUtils.COLOR_SCALE, so 255 becomes about 1.0 and 0 stays 0.
        colorMatrix.setColor(new Float4(0.003921569f * Color.red(color), 0.003921569f * Color.green(color), 0.003921569f * Color.blue(color), 0.003921569f * Color.alpha(color)));
        colorMatrix.apply(allocation, allocation2);
        Log.d("Recolor", "Recolor time: " + (System.nanoTime() - nanoTime));
    }
}
