package app.core.render;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Vertical motion blur kernel: each pixel becomes the mean of itself and the next amount rows of
 * the input below it, up to row maxY. Runs on the CPU over RGBA_8888 allocations.
 */
public class MotionBlurScript {
    private int amount;
    private int maxY;
    private Allocation input;

    public MotionBlurScript(RenderScript renderScript) {
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void setMaxY(int maxY) {
        this.maxY = maxY;
    }

    public void apply(Allocation in, Allocation output) {
        int width = input.getType().getX();
        byte[] source = new byte[input.getType().getCount() * 4];
        input.copyTo(source);
        byte[] pixels = new byte[source.length];
        for (int y = 0; y <= maxY; y++) {
            int last = Math.min(maxY, y + amount);
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < 4; c++) {
                    int sum = 0;
                    for (int row = y; row <= last; row++) {
                        sum += source[(row * width + x) * 4 + c] & 0xFF;
                    }
                    pixels[(y * width + x) * 4 + c] = (byte) (sum / (last - y + 1));
                }
            }
        }
        output.copyFrom(pixels);
    }
}
