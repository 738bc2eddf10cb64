/*
 * Draws an image button on a circle with a shadow under it and a pushed-in look when pressed. In
 * the resting state a shadow-coloured oval sits under a face-coloured oval. When pressed, only the
 * face is drawn, moved down by the elevation. Every background setter is routed into the face
 * colour, and only plain colours are taken. The drawable is rebuilt whenever the face colour,
 * shadow colour or elevation changes, and after each measure. It stays unbuilt until both colours
 * are set and the view has a non-zero size.
 */
package live.hatch.kids.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import hatch.android.ktx.roundToPixels
import live.hatch.kids.R
import live.hatch.kids.util.dpToPx

class RoundIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The setter is private, so the face colour changes only through the overridden background
     * setters.
     */
    var buttonBackgroundColor: Int? = null
        private set(value) {
            if (field != value) {
                field = value
                updateBackground()
            }
        }

    var buttonShadowColor: Int? = null
        set(value) {
            if (field != value) {
                field = value
                updateBackground()
            }
        }

    /**
     * Default of 2 dp, rounded to pixels, because the layer insets below take pixels.
     */
    var buttonElevation: Int = dpToPx(2f).roundToPixels
        set(value) {
            if (field != value) {
                field = value
                updateBackground()
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundIconButton, 0, 0).apply {
            try {
                // The OrThrow readers throw when the attribute is absent, and the catch keeps the
                // current value.
                buttonShadowColor = getColorOrThrow(1)
            } catch (e: Exception) {
                // Attribute not set, keep the current value
            }
            try {
                buttonElevation = getDimensionPixelSizeOrThrow(0)
            } catch (e: Exception) {
                // Attribute not set, keep the current value
            }
            recycle()
        }
    }

    /**
     * Both drawable states are built from the same face oval, offset by the elevation. With a
     * height of 48 and an elevation of 6, at rest the shadow spans 6 to 48 and the face 0 to 42.
     * Pressed, the face spans 6 to 48.
     */
    private fun updateBackground() {
        val bg = buttonBackgroundColor ?: return
        val shadow = buttonShadowColor ?: return
        if (measuredHeight <= 0 || measuredWidth <= 0) {
            return
        }

        val foreground = ShapeDrawable(OvalShape()).apply { paint.color = bg }
        val background = ShapeDrawable(OvalShape()).apply { paint.color = shadow }
        val restingState = LayerDrawable(arrayOf<Drawable>(background, foreground)).apply {
            setPaddingMode(LayerDrawable.PADDING_MODE_STACK)
            setLayerInsetTop(0, buttonElevation)
            setLayerInsetBottom(1, buttonElevation)
        }
        val pressedState = LayerDrawable(arrayOf<Drawable>(foreground)).apply {
            setPaddingMode(LayerDrawable.PADDING_MODE_STACK)
            setLayerInsetTop(0, buttonElevation)
        }
        // A StateListDrawable uses the first matching entry, and the empty state set matches
        // anything, so the pressed entry has to be added first.
        val stateDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedState) // Pressed state
            addState(intArrayOf(), restingState) // Default state
        }
        // Calls the superclass directly, since this class's override would drop a non-colour
        // drawable.
        super.setBackgroundDrawable(stateDrawable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size is only known after measuring, so the background is rebuilt here.
        updateBackground()
    }

    /**
     * A null drawable, or any drawable that is not a plain colour, is ignored.
     */
    override fun setBackground(background: Drawable?) {
        if (background is ColorDrawable) {
            setBackgroundColor(background.color)
        }
    }

    override fun setBackgroundColor(color: Int) {
        buttonBackgroundColor = color
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        if (background is ColorDrawable) {
            setBackgroundColor(background.color)
        }
    }

    override fun setBackgroundResource(resId: Int) {
        // Only a resource that resolves to a plain colour takes effect.
        val drawable = ContextCompat.getDrawable(context, resId)
        if (drawable is ColorDrawable) {
            setBackgroundColor(drawable.color)
        }
    }
}
