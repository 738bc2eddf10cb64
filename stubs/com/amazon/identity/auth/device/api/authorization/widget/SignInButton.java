// Stand-in for Login with Amazon (LWA SDK): not served by any registry; only what the app calls. No Amazon here: sign-in succeeds with a token made on this machine.
package com.amazon.identity.auth.device.api.authorization.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The SDK's button shows its "Login with Amazon" art; here a plain bar with those words. */
public class SignInButton extends ImageButton {
    private static final String LABEL = "Login with Amazon";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignInButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFFFF9900);
        setMinimumHeight(Math.round(48 * density));
        setContentDescription(LABEL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(LABEL, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
