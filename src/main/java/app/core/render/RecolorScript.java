package app.core.render;

import android.renderscript.Allocation;
import android.renderscript.Float4;
import android.renderscript.RenderScript;

/**
 * Recolor kernel: each pixel's luminance scaled by the color (channels 0..1), alpha scaled by the
 * color's alpha. Runs on the CPU over RGBA_8888 allocations.
 */
public class RecolorScript {
    private Float4 color = new Float4(1f, 1f, 1f, 1f);

    public RecolorScript(RenderScript renderScript) {
    }

    public void setColor(Float4 color) {
        this.color = color;
    }

    public void apply(Allocation input, Allocation output) {
        byte[] pixels = new byte[input.getType().getCount() * 4];
        input.copyTo(pixels);
        for (int i = 0; i < pixels.length; i += 4) {
            float gray = 0.299f * (pixels[i] & 0xFF) + 0.587f * (pixels[i + 1] & 0xFF) + 0.114f * (pixels[i + 2] & 0xFF);
            pixels[i] = (byte) Math.round(gray * color.x);
            pixels[i + 1] = (byte) Math.round(gray * color.y);
            pixels[i + 2] = (byte) Math.round(gray * color.z);
            pixels[i + 3] = (byte) Math.round((pixels[i + 3] & 0xFF) * color.w);
        }
        output.copyFrom(pixels);
    }
}
