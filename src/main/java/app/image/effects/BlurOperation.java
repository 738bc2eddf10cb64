/*
 * Blur step for the RenderScript pipeline in ImageUtils. Its untyped call receives the
 * RenderScript context and the input and output allocations, casts them, and runs the blur
 * intrinsic at the radius given to the constructor.
 */
package app.image.effects;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import rx.functions.Action3;

public final class BlurOperation implements Action3 {
    public final float radius;

    public BlurOperation(float radius) {
        this.radius = radius;
    }

    @Override
    public final void call(final Object scriptObject, final Object inputObject, final Object outputObject) {
        final float radius = this.radius;
        final RenderScript renderScript = (RenderScript) scriptObject;
        final Allocation input = (Allocation) inputObject;
        final Allocation output = (Allocation) outputObject;
        // A new intrinsic is made for four 8-bit channels per pixel on every call. The finally
        // block destroys it even when forEach throws.
        final ScriptIntrinsicBlur create = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        try {
            create.setRadius(radius);
            create.setInput(input);
            create.forEach(output);
        } finally {
            create.destroy();
        }
    }
}
