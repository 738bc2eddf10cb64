/*
 * Lays out a strip of diagonally clipped panels: a top panel, one clickable panel per tab, and a
 * bottom panel that fills what is left. Assigning tabs rebuilds every child view. onMeasure then
 * sizes each panel from the available length and the tangent of the styled angle, and stores each
 * tab's clip offsets in its TabHolder. selectedTab may be fractional, and updateSelection blends
 * the clip of the two tabs around it; it runs again after every layout. Tab clicks go through
 * notifyTabChanged to the registered TabSelectionListener objects, which also hear top and bottom
 * clicks and each finished measure.
 */
package live.hatch.kids.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.getResourceIdOrThrow
import live.hatch.data.Color
import live.hatch.data.FileReference
import live.hatch.kids.App
import live.hatch.kids.R
import app.runtime2.RequestOptions
import live.hatch.kids.service.ImageLoader
import live.hatch.kids.util.isPortrait
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import kotlin.math.tan

class DiagonalNavigation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Every field is optional: title becomes the panel's content description, color paints the
     * inflated tab layout, and icon is loaded into its android.R.id.icon image.
     */
    data class Tab(val title: String? = null,
                   val icon: FileReference? = null,
                   val color: Color? = null)

    var tabs: List<Tab>? = null
        /**
         * Lists are compared with equals, so assigning an equal list does not rebuild the views;
         * the lock covers only this setter.
         */
        @Synchronized set(value) {
            if (field != value) {
                field = value
                rebuildTabs()
            }
        }
    /**
     * Position between tabs, e.g. 1.5 is halfway between tabs 1 and 2; the stored value is not
     * clamped, only the copy used in updateSelection.
     */
    var selectedTab = 0f
        set(value) {
            if (field != value) {
                field = value
                updateSelection()
            }
        }


    private lateinit var topView: DiagonalClipView
    private lateinit var bottomView: DiagonalClipView

    private var topLayoutRes = -1
    private var bottomLayoutRes = -1
    private var tabLayoutRes = -1
    /**
     * Reaches only tab panels, both the ones already built and, through rebuildTabs, later ones;
     * top and bottom panels keep their default.
     */
    var buttonSoundsEnabled: Boolean = true
        set(value) {
            field = value
            tabHolders.forEach {
                it.view.isSoundEffectsEnabled = value
            }
        }

    private var listeners = mutableListOf<TabSelectionListener>()
    private val tabHolders = mutableListOf<TabHolder>()

    /**
     * Runs during property initialization, so orientation is set before init reads attributes;
     * portrait gives a horizontal row laid out right to left, so the top panel sits at the right
     * edge.
     */
    private val vertical: Boolean =
            context.isPortrait.also {
                orientation = if (it) HORIZONTAL else VERTICAL
                layoutDirection = if (it) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            }

    private var extraSize = 0
    private var cutSpacing = 0
    private var angle = 0f
    private var angleRadians = 0.0
    private var tangent = 0.0

    init {
        // Attributes are read by position in the styleable array, so these indices must follow its
        // declared order; the three layouts are required and getResourceIdOrThrow throws when one
        // is absent.
        context.obtainStyledAttributes(
                attrs, R.styleable.DiagonalNavigation,
                0, 0
        ).apply {
            extraSize = getDimensionPixelSize(2, 0)
            cutSpacing = getDimensionPixelSize(4, 0)
            angle = getFloat(0, 0f)
            // The angle is in degrees; its tangent turns a length along the strip into the
            // sideways shift of the diagonal, and an angle of 0 gives no shift at all.
            angleRadians = Math.toRadians(angle.toDouble())
            tangent = tan(angleRadians)
            topLayoutRes = getResourceIdOrThrow(5)
            bottomLayoutRes = getResourceIdOrThrow(1)
            tabLayoutRes = getResourceIdOrThrow(3)
        }.recycle()

        // Clip offsets only exist after onMeasure, so selection is reapplied after each layout;
        // before that holders have null offsets and are skipped.
        addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateSelection()
        }
    }

    /**
     * Children are always ordered top, tabs in list order, bottom, so tabHolders[i] matches
     * tabs[i]; a null list still yields top and bottom panels.
     */
    private fun rebuildTabs() {
        tabHolders.clear()
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Create top view.
        DiagonalClipView(inflater.context).apply {
            setOnClickListener {
                listeners.forEach { it.onTopClicked() }
            }
            // This is the field recorded by the overridden background setters below, not the
            // navigation's own drawn background.
            setBackgroundColor(backgroundColor)
            addView(
                    inflater.inflate(
                            topLayoutRes,
                            null,
                            false
                    ),
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            this@DiagonalNavigation.addView(this, if (vertical) LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT
            ) else LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            ))
            topView = this
        }
        // Add child view for each tab.
        tabs?.forEachIndexed { index, tab ->
            DiagonalClipView(inflater.context).apply {
                setOnClickListener {
                    // The index is captured at rebuild time, so it matches this tab's position in
                    // the current list.
                    notifyTabChanged(index)
                }
                contentDescription = tab.title

                val child = inflater.inflate(
                    tabLayoutRes,
                    null
                )
                val imageView = child.findViewById<ImageView>(android.R.id.icon)

                tab.color?.colorValue?.also { color ->
                    (child.findViewById<View>(android.R.id.background) ?: child).apply {
                        setBackgroundColor(color)
                    }
                }
                tab.icon?.also { icon ->
                    App.instance.imageLoader.load(
                        imageView,
                        icon,
                        ImageLoader.Mode.FIT_CENTER,
                        0,
                        RequestOptions.DEFAULT
                    )
                }

                addView(
                    child,
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                )
                isSoundEffectsEnabled = buttonSoundsEnabled
                // cutSpacing becomes the holder's offset, the largest shift applyProgress gives
                // the clip.
                tabHolders.add(TabHolder(this, cutSpacing))
                this@DiagonalNavigation.addView(this)
            }
        }
        // Create bottom view.
        DiagonalClipView(inflater.context).apply {
            setOnClickListener { listeners.forEach { it.onBottomClicked() } }
            setBackgroundColor(backgroundColor)
            addView(
                    inflater.inflate(
                            bottomLayoutRes,
                            null,
                            false
                    ),
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // Weight 1 lets the bottom panel take the leftover length along the strip; onMeasure
            // sets only its cross size.
            this@DiagonalNavigation.addView(
                    this,
                    LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT, 1f)
            )
            bottomView = this
        }
    }

    /**
     * Example: selectedTab 1.25 gives tab 1 progress 0.75, tab 2 progress 0.25 and resets the
     * rest; at exactly 2 floor and ceil coincide, so only the first branch runs and tab 2 gets
     * progress 1.
     */
    private fun updateSelection() {
        timber.log.Timber.d("Setting selection ${tabs != null}")
        if (tabs != null) {
            var cind = selectedTab
            val llim = 0f
            val rlim = (tabHolders.size - 1).toFloat()
            if (cind < llim) cind = llim else if (cind > rlim) cind = rlim
            tabHolders.forEachIndexed { i, to ->
                to.cutOffsets?.also {
                    when {
                        i == floor(cind).toInt() -> {
                            val t2 = cind - i
                            to.applyProgress(1 - t2)
                        }
                        i == ceil(cind).toInt() -> {
                            val t2 = cind - floor(cind)
                            to.applyProgress(t2)
                        }
                        i.toFloat() < floor(cind) || i.toFloat() > ceil(cind) -> {
                            to.resetCut()
                        }
                    }
                }
            }
        }
    }

    /**
     * old truncates a fractional selection, e.g. 1.7 becomes 1; setting selectedTab reclips tabs
     * before any listener runs, and each listener hears the new tab before the old one's deselect.
     */
    private fun notifyTabChanged(index: Int) {
        val old = selectedTab.toInt()
        selectedTab = index.toFloat()
        listeners.forEach { l ->
            tabs?.get(index)?.also { t ->
                when (old) {
                    index -> l.onTabReselected(index, t)
                    else -> l.onTabSelected(index, t)
                }
            }
            // Skipped when old is outside the list, which getOrNull turns into null.
            if (old != index) tabs?.getOrNull(old)?.also { l.onTabDeselected(old, it) }
        }
    }

    /**
     * Null until rebuildTabs has run once.
     */
    fun getTopView(): View? = if (::topView.isInitialized) topView else null

    /**
     * Duplicates are detected with equals, so one listener is notified once per event.
     */
    fun addTabListener(listener: TabSelectionListener) {
        // Check if listener already exists.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun clearTabListeners() {
        listeners.clear()
    }

    fun removeTabListener(listener: TabSelectionListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Example, portrait: width 1000, 3 tabs, tangent 0.1, extraSize 40, cutSpacing 10 gives
     * cutAllocSize 100, minTopSize 150, dimenPerChunk 200, topSize 240, bottomSize 160. The
     * strip's cross size becomes exactly 150, while top, tabs and bottom share 240, 600 and 160
     * along it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        (tabs?.takeIf { it.isNotEmpty() })?.also { tabs ->
            val ms =
                    if (vertical) widthMeasureSpec else heightMeasureSpec
            val allocDimen = MeasureSpec.getSize(ms)
            // Calculate additional size for top and bottom to cut view.
            val cutAllocSize = (allocDimen * tangent).roundToInt()
            val minTopSize = cutAllocSize + extraSize + cutSpacing
            val dimenPerChunk = allocDimen / (tabs.size + 2)
            // Set the top view size to be 120% of one standard box size
            val topSize = (1.2f * dimenPerChunk).roundToInt()
            // Top and bottom together take two chunks; bottomSize only sizes the bottom cut, its
            // real length comes from its weight.
            val bottomSize = dimenPerChunk * 2 - topSize
            // Allocate area for all layouts.
            topView.apply {
                (layoutParams as LayoutParams).apply {
                    height = topSize
                    width = minTopSize - cutSpacing
                    if (vertical) {
                        val t = height
                        height = width
                        width = t
                    }
                }.also {
                    layoutParams = it
                }
            }
            // Shift of the diagonal across the top panel's length along the strip, 0.1 × 240 = 24
            // in the example.
            val additionalCutOff = (tangent * (if (vertical) topView.layoutParams.width else topView.layoutParams.height)).toInt()
            // Cut the top view diagonally.
            topView.setClip(if (vertical) DiagonalClipView.Mode.CD else DiagonalClipView.Mode.BC, 0, additionalCutOff)
            val sizePerChunkDouble = (dimenPerChunk * tangent)
            tabHolders.forEachIndexed { i, holder ->
                with(holder.view) {
                    (layoutParams as LayoutParams).apply {
                        height = dimenPerChunk
                        // Each tab is narrower by one chunk's diagonal shift, so cross sizes run
                        // 126, 106, 86 in the example and the panel edges follow one continuous
                        // slope.
                        width = (minTopSize - additionalCutOff - (i*sizePerChunkDouble)).roundToInt()
                        if (vertical) {
                            val tmp = height
                            height = width
                            width = tmp
                        }
                    }.also {
                        layoutParams = it
                    }
                    // Example offsets are (116, 30), (96, 30), (76, 30); assigning a new pair
                    // reclips the tab at rest through the TabHolder setter.
                    holder.cutOffsets =
                            if (vertical) (holder.view.layoutParams.height-cutSpacing) to (sizePerChunkDouble.toInt()+cutSpacing) else (holder.view.layoutParams.width-cutSpacing) to (sizePerChunkDouble.toInt()+cutSpacing)
                }
            }

            val bottomViewCutSize = (bottomSize * tangent).roundToInt()
            if (vertical) {
                // Cross size 40 + round(160 × 0.1) = 56 in the example; the length along the strip
                // is left to the weight.
                bottomView.layoutParams = bottomView.layoutParams.also { p -> p.height = extraSize + bottomViewCutSize }
            } else {
                bottomView.layoutParams = bottomView.layoutParams.also { p -> p.width = extraSize + bottomViewCutSize }
            }
            bottomView.setClip(if (vertical) DiagonalClipView.Mode.CD else DiagonalClipView.Mode.BC, 0, bottomViewCutSize)
            if (vertical)
                // Only the cross axis is forced to minTopSize; the axis along the strip passes
                // through unchanged.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minTopSize, MeasureSpec.EXACTLY))
            else
                super.onMeasure(MeasureSpec.makeMeasureSpec(minTopSize, MeasureSpec.EXACTLY), heightMeasureSpec)
            listeners.forEach { it.onTopViewMeasured(topView) }
        } ?: run {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY).also {
                super.onMeasure(it, it)
            }
        }
    }

    /**
     * The background overrides keep only a color and skip the superclass, so the navigation paints
     * nothing itself; top and bottom panels take this color on the next rebuild, and non-color
     * drawables are ignored.
     */
    private var backgroundColor = 0

    override fun setBackground(background: Drawable?) {
        (background as? ColorDrawable)?.color?.also {
            backgroundColor = it
        }
    }

    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    override fun setBackgroundResource(resid: Int) {
        (context.getDrawable(resid) as? ColorDrawable)?.color?.also {
            backgroundColor = it
        }
    }

    /**
     * offset is the most the clip moves at full progress; the pair from onMeasure is the rest
     * position.
     */
    inner class TabHolder(val view: DiagonalClipView,
                          val offset: Int) {
        var cutOffsets: Pair<Int, Int>? = null
            set(value) {
                if (field != value) {
                    field = value
                    resetCut()
                }
            }

        fun resetCut() {
            cutOffsets?.also {
                view.setClip(if (vertical) DiagonalClipView.Mode.BD else DiagonalClipView.Mode.AC, it.first, it.second)
                view.postInvalidate()
            }
        }

        /**
         * Progress 1 turns (116, 30) with offset 10 into (126, 20); progress 0 gives the same clip
         * as resetCut.
         */
        fun applyProgress(progress: Float) {
            cutOffsets?.also {
                val offset = offset * progress
                if (vertical)
                view.setClip(DiagonalClipView.Mode.BD,
                        (it.first + offset).roundToInt(),
                        (it.second - offset).roundToInt())
                else
                view.setClip(DiagonalClipView.Mode.AC,
                        (it.first + offset).roundToInt(),
                        (it.second - offset).roundToInt())

                view.postInvalidate()
            }
        }
    }

    data class TopViewInfo(
            val height: Int,
            val width: Int,
            val cutMode: DiagonalClipView.Mode?,
            val cutOffsets: Pair<Int, Int>
    )

    /**
     * onTopViewMeasured fires after every measure pass with tabs, which can happen many times.
     */
    interface TabSelectionListener {
        fun onTabSelected(index: Int, tab: Tab)
        fun onTabReselected(index: Int, tab: Tab)
        fun onTabDeselected(index: Int, tab: Tab)
        fun onTopClicked()
        fun onBottomClicked()
        fun onTopViewMeasured(view: DiagonalClipView)
    }

}
