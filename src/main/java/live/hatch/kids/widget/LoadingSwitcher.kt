/*
 * Switches among three children: the content at index 0, a loading view at index 1 and a rainbow
 * loading view at index 2. setLoading flips between content and loading. showRainbowLoading brings
 * up the rainbow view and wires its back button to hide it. Both call applyAnimations before
 * changing displayedChild, so the fade is chosen before the flip. lastSwitchTime is shared between
 * them and records when loading was last shown, so that a quick hide can skip its animation.
 * findCachedView memoizes child lookups until clearViewCache is called.
 */
package live.hatch.kids.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ViewFlipper
import androidx.core.view.children
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Job
import live.hatch.kids.R

/**
 * Class that switches between showing UI and a loading animation.
 */
class LoadingSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    companion object {
        /**
         * Window in milliseconds after loading was shown; hiding within it drops the fade.
         */
        const val switchDelayMs = 300
    }

    private val fadeInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.loading_fade_in)
    private val fadeOutAnimation: Animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

    /**
     * The value -1 means loading has not been timestamped yet. After inflation, onFinishInflate
     * shows child 1 without setting it, and the else-if branch of setLoading relies on that.
     */
    private var lastSwitchTime: Long = -1

    private var viewCache: HashMap<Int, View?>? = null

    val contentView: View get() = getChildAt(0)

    val loadingView: View get() = getChildAt(1)

    val rainbowLoadingView: View get() = getChildAt(2)

    /**
     * Assumes the content child is a ViewGroup whose first child has a NavController; the cast
     * throws ClassCastException otherwise.
     */
    val navController: NavController get() = (contentView as ViewGroup).getChildAt(0).findNavController()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts on the loading view outside the layout editor, so isLoading() is true right after
        // inflation.
        if (!isInEditMode) displayedChild = 1
    }

    /**
     * Returns `true` if the loading view is currently visible.
     */
    fun isLoading() = displayedChild != 0

    /**
     * isLoading() is also true while child 2 shows, so setLoading(true) leaves the rainbow view in
     * place. Example: shown at t=1000 and hidden at t=1200 gives 200 < 300, so no animation even
     * with animate = true.
     */
    fun setLoading(loading: Boolean, animate: Boolean = false) {
        if (isLoading() != loading) {
            // Hiding again shortly after showing skips the animation
            val wait = !loading && System.currentTimeMillis() - lastSwitchTime < switchDelayMs
            if (loading) {
                lastSwitchTime = System.currentTimeMillis()
            }
            // Stops any fade still running so it cannot overlap the new transition.
            children.forEach { it.clearAnimation() }
            applyAnimations(animate && !wait)
            displayedChild = if (loading) 1 else 0
        } else if (loading && lastSwitchTime < 0) {
            // Reached on the first setLoading(true) after inflation. Loading is already displayed,
            // so nothing flips and the fade-in is started on the view directly.
            lastSwitchTime = System.currentTimeMillis()
            children.forEach { it.clearAnimation() }
            if (animate) loadingView.startAnimation(fadeInAnimation)
        }
    }

    /**
     * A job that is no longer active falls back to hiding loading. Each call replaces the back
     * listener: it cancels the job if one was given, otherwise it pops the back stack.
     */
    fun showRainbowLoading(animate: Boolean = true, animateBack: Boolean = true, job: Job? = null) {
        if (job == null || job.isActive) {
            applyAnimations(animate)
            rainbowLoadingView.findViewById<View>(R.id.bt_rainbow_back).setOnClickListener {
                setLoading(false, animate = animateBack)
                if (job != null)
                    job.cancel()
                else
                    navController.popBackStack()
            }
            if (displayedChild != 2) {
                // Rewinds the Lottie animation only when switching in, so repeated calls while it
                // shows do not restart it.
                rainbowLoadingView.findViewById<LottieAnimationView>(R.id.rainbow_loading_animation).setFrame(0)
                displayedChild = 2
            }
        } else {
            setLoading(false, animate = animateBack)
        }
    }

    /**
     * ViewFlipper plays these on the next displayedChild change; null makes the switch instant.
     */
    private fun applyAnimations(animated: Boolean) {
        inAnimation = if (animated) fadeInAnimation else null
        outAnimation = if (animated) fadeOutAnimation else null
    }

    /**
     * Creates the map on first use. A null lookup result is stored, but `?:` treats it as missing,
     * so findViewById runs again on every call for that id.
     */
    fun findCachedView(viewId: Int): View? {
        val views = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return views[viewId] ?: findViewById<View>(viewId).also { views.put(viewId, it) }
    }

    /**
     * Cached views stay until this runs, even if they have left the hierarchy.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

}
