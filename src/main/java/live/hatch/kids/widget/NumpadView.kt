/*
 * Inflates a keypad layout and routes clicks on every digit, OK and delete view through one click
 * listener. That listener maps the view id to an Android KeyEvent keycode and passes it to each
 * registered KeyListener, but only when that key's enabled and visible properties allow. The
 * properties toggle state on the lazily found views, and customColor tints the digits and the
 * delete icon. SimpleKeyListener splits the keycodes into digit, OK and delete callbacks. A view
 * cache memoizes findViewById.
 */
package live.hatch.kids.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent.KEYCODE_0
import android.view.KeyEvent.KEYCODE_1
import android.view.KeyEvent.KEYCODE_2
import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_5
import android.view.KeyEvent.KEYCODE_6
import android.view.KeyEvent.KEYCODE_7
import android.view.KeyEvent.KEYCODE_8
import android.view.KeyEvent.KEYCODE_9
import android.view.KeyEvent.KEYCODE_DEL
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import live.hatch.kids.R
import kotlin.math.roundToInt

/**
 * Widget displaying a simple number pad with digits zero through nine, an OK key, and a
 * delete key.
 */
class NumpadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Digit keycodes are consecutive, so for example KEYCODE_5 - KEYCODE_0 yields onDigit(5);
     * unlisted codes are ignored.
     */
    abstract class SimpleKeyListener : KeyListener {
        abstract fun onDigit(digit: Int)
        abstract fun onOk()
        abstract fun onDelete()

        override fun onKeyPressed(key: Int) = when (key) {
            in (KEYCODE_0..KEYCODE_9) -> onDigit(key - KEYCODE_0)
            KEYCODE_DEL -> onDelete()
            KEYCODE_ENTER -> onOk()
            else -> Unit
        }
    }

    /**
     * Receives raw KeyEvent keycodes: digits, KEYCODE_ENTER or KEYCODE_DEL.
     */
    interface KeyListener {
        fun onKeyPressed(key: Int)
    }

    /**
     * Kept in registration order; addListener prevents duplicates.
     */
    private val listeners = mutableListOf<KeyListener>()

    /**
     * Custom color for the digits and the delete icon. To reset this to the default value,
     * set to `null`.
     */
    var customColor: Int? = null
        set(value) {
            field = value
            // Null falls back to the dark_blue color resource; number views that are not TextViews
            // are left unchanged.
            val color = value ?: context.getColor(R.color.dark_blue)
            numberViews.filterIsInstance<TextView>().forEach {
                it.setTextColor(color)
            }
            delView.imageTintList = ColorStateList.valueOf(color)
        }

    /**
     * The stored flag is checked again by the click listener, not only the views' enabled state.
     */
    var numbersEnabled = true
        set(value) {
            field = value
            numberViews.forEach { it.isEnabled = value }
        }

    var numbersVisible = true
        set(value) {
            field = value
            // INVISIBLE rather than GONE keeps the key slots, so the remaining keys do not shift.
            numberViews.forEach { it.visibility = if (value) View.VISIBLE else View.INVISIBLE }
        }

    var okEnabled: Boolean
        get() = okView.isEnabled
        set(value) {
            okView.isEnabled = value
            // Mutating first keeps the alpha change from reaching other users of the same
            // drawable. Disabled gives 255 * 0.5 = 127.5, rounded to 128.
            okView.drawable.mutate().apply {
                alpha = (255 * if (value) 1.0f else 0.5f).roundToInt()
            }
        }

    var okVisible: Boolean
        get() = okView.visibility != View.INVISIBLE
        set(value) {
            okView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    var delEnabled: Boolean
        get() = delView.isEnabled
        set(value) {
            delView.isEnabled = value
        }

    var delVisible: Boolean
        get() = delView.visibility != View.INVISIBLE
        set(value) {
            delView.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    /**
     * Lazy so the lookup runs after inflate in init. Array index equals the digit.
     */
    private val numberViews: Array<View> by lazy {
        arrayOf(
            R.id.numpad_0,
            R.id.numpad_1,
            R.id.numpad_2,
            R.id.numpad_3,
            R.id.numpad_4,
            R.id.numpad_5,
            R.id.numpad_6,
            R.id.numpad_7,
            R.id.numpad_8,
            R.id.numpad_9
        ).map { findViewById<View>(it) }.toTypedArray()
    }

    private val okView: ImageView by lazy { findViewById(R.id.numpad_ok) }

    private val delView: ImageView by lazy { findViewById(R.id.numpad_del) }

    /**
     * Uses the property flags, so for example a click on numpad_7 while numbersVisible is false
     * reports nothing.
     */
    private val keyClickListener = OnClickListener { view: View ->
        val toReport = when (view.id) {
            R.id.numpad_0 -> if (numbersEnabled && numbersVisible) KEYCODE_0 else null
            R.id.numpad_1 -> if (numbersEnabled && numbersVisible) KEYCODE_1 else null
            R.id.numpad_2 -> if (numbersEnabled && numbersVisible) KEYCODE_2 else null
            R.id.numpad_3 -> if (numbersEnabled && numbersVisible) KEYCODE_3 else null
            R.id.numpad_4 -> if (numbersEnabled && numbersVisible) KEYCODE_4 else null
            R.id.numpad_5 -> if (numbersEnabled && numbersVisible) KEYCODE_5 else null
            R.id.numpad_6 -> if (numbersEnabled && numbersVisible) KEYCODE_6 else null
            R.id.numpad_7 -> if (numbersEnabled && numbersVisible) KEYCODE_7 else null
            R.id.numpad_8 -> if (numbersEnabled && numbersVisible) KEYCODE_8 else null
            R.id.numpad_9 -> if (numbersEnabled && numbersVisible) KEYCODE_9 else null
            R.id.numpad_ok -> if (okEnabled && okVisible) KEYCODE_ENTER else null
            R.id.numpad_del -> if (delEnabled && delVisible) KEYCODE_DEL else null
            else -> null
        }
        // Every listener gets the same code, in registration order.
        toReport?.also { listeners.forEach { it.onKeyPressed(toReport) } }
    }

    init {
        // Must come before the attribute read, because setting customColor touches numberViews and
        // delView, which need the inflated layout.
        inflate(context, R.layout.widget_numpad, this)
        context.obtainStyledAttributes(attrs, R.styleable.NumpadView, 0, 0).apply {
            // Color.WHITE is -1, so an absent or white attribute leaves customColor null and its
            // setter unrun.
            getColor(0, Color.WHITE).also {
                if (it != -1) customColor = it
            }
            // The TypedArray must be recycled once read.
            recycle()
        }
        // Every key reports its clicks to the shared listener.
        numberViews.forEach { it.setOnClickListener(keyClickListener)}
        okView.setOnClickListener(keyClickListener)
        delView.setOnClickListener(keyClickListener)
    }

    fun addListener(listener: KeyListener) {
        // A listener already present is ignored.
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: KeyListener): Boolean {
        // Returns false if the listener was not registered.
        return listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    /**
     * Same memoizing semantics as LoadingSwitcher's cache, including repeated lookups for null
     * results.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(viewId: Int): View? {
        val views = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return views[viewId] ?: findViewById<View>(viewId).also { views.put(viewId, it) }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

}
