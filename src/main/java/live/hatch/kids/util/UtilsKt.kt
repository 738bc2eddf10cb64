/*
 * Top-level extension helpers for an Android app cover several areas: orientation and immersive
 * mode, view padding, touch and keyboard, Path building, colour parsing, video cropping,
 * MotionLayout edits, link clicks, analytics and trial checks. The functions keep no shared state
 * and can be called in any order. The one real chain is formatDurationLocalized, which calls
 * parseIso8601Duration to split an ISO 8601 string into a Period and a Duration, then turns each
 * non-zero part into a plural string. All orientation helpers route through orientationLock, which
 * re-applies immersive flags after every change. dpToPx and pxToDp read display density through
 * App.Companion.instance.
 */
package live.hatch.kids.util

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.media.SoundPool
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.PluralsRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintAttribute
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import live.hatch.data.LogStream
import live.hatch.kids.App
import live.hatch.kids.R
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.repository.ProfileRepository
import live.hatch.kids.repository.TrialRepository
import live.hatch.kids.repository.TrialType

import app.analytics3.AnalyticsLogger

import org.threeten.bp.Duration
import org.threeten.bp.Period
import org.threeten.bp.ZonedDateTime

import timber.log.Timber

fun Activity.enableImmersiveMode() {
    // The assignment replaces the whole systemUiVisibility value, so any other flags set earlier
    // are cleared.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
}

/**
 * The cast to T is unchecked at call time, so a mismatched params type throws even when portrait
 * is false. Only in portrait is the block run and the params reassigned, which triggers a
 * relayout.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.updateOrientationLayoutParams(
    portrait: Boolean,
    block: T.() -> Unit
) {
    val lp = layoutParams as T
    if (portrait) {
        lp.block()
        layoutParams = lp
    }
}

/**
 * Nothing happens when the fragment is detached and activity is null. Immersive mode is re-applied
 * because orientation changes can bring the system bars back.
 */
fun Fragment.orientationLock(orientation: Int) {
    activity?.apply {
        requestedOrientation = orientation
        enableImmersiveMode()
    }
}

@SuppressLint("SourceLockedOrientationActivity")
fun Fragment.lockPortrait() = orientationLock(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

@SuppressLint("SourceLockedOrientationActivity")
fun Fragment.lockLandscape() = orientationLock(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

fun Fragment.unlockOrientation() = orientationLock(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

fun Resources.isPortraitConfig() = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Both checks return false when the layout manager is null or not a LinearLayoutManager;
 * GridLayoutManager is a subclass and does count. isLandscape checks the list's scroll direction,
 * not the screen.
 */
inline fun RecyclerView.isVertical() = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.VERTICAL

inline fun RecyclerView.isLandscape() = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

/**
 * Any orientation other than portrait, including undefined, maps to a horizontal list.
 */
inline fun Context.getOrientationForRecyclerFromScreen() = when {
    isPortrait -> RecyclerView.VERTICAL
    else -> RecyclerView.HORIZONTAL
}

/**
 * Color.parseColor throws for anything it cannot read, such as a missing '#', and every such
 * exception becomes null.
 */
inline fun String.parseColorIntOrNull() = try {
    Color.parseColor(this)
} catch (_: Exception) {
    null
}

inline fun String.parseColorOrNull() = try {
    live.hatch.data.Color(Color.parseColor(this))
} catch (_: Exception) {
    null
}

/**
 * An empty string comes back unchanged; "abc" becomes "ab".
 */
fun String.removeLastChar() = if (isNotEmpty()) removeSuffix(last().toString()) else this

inline val Context.isPortrait get() = resources.isPortrait

inline val Resources.isPortrait get() = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

// LineTo
fun Path.lineTo(point: Pair<Float, Float>) = lineTo(point.first, point.second)

fun Path.lineTo(point: Point) = lineTo(point.x.toFloat(), point.y.toFloat())

fun Path.lineTo(point: PointF) = lineTo(point.x, point.y)

// MoveTo
fun Path.moveTo(point: Pair<Float, Float>) = moveTo(point.first, point.second)

fun Path.moveTo(point: Point) = moveTo(point.x.toFloat(), point.y.toFloat())

fun Path.moveTo(point: PointF) = moveTo(point.x, point.y)

/**
 * getPackageInfo throws when the helper package is not installed, so install presence alone
 * decides the result.
 */
inline fun Context.isGoogleFamilyChild() = try {
    packageManager.getPackageInfo("com.google.android.apps.kids.familylinkhelper", 0)
    true
} catch (e: Exception) {
    false
}

/**
 * For example, -1 becomes null, while 0 and positive values pass through.
 */
inline fun Int.nonNegativeOrNull() = takeIf { it >= 0 }

/**
 * For example, "P1Y2DT3H30M" yields year, day, hour and minute tokens joined by separator. Zero
 * and negative parts are skipped, seconds are dropped, and an unparsable string gives "".
 */
fun Context.formatDurationLocalized(
    iso8601: String,
    separator: CharSequence = ", ",
    @PluralsRes yearPluralResId: Int = R.plurals.duration_year,
    @PluralsRes monthPluralResId: Int = R.plurals.duration_month,
    @PluralsRes dayPluralResId: Int = R.plurals.duration_day,
    @PluralsRes hourPluralResId: Int = R.plurals.duration_hour,
    @PluralsRes minutePluralResId: Int = R.plurals.duration_minute
): String {
    val (period, duration) = parseIso8601Duration(iso8601)

    val tokens = ArrayList<String>()
    if (period != null) {
        if (period.years > 0) {
            tokens.add(
                resources.getQuantityString(
                    yearPluralResId,
                    period.years,
                    period.years
                )
            )
        }
        if (period.months > 0) {
            tokens.add(
                resources.getQuantityString(
                    monthPluralResId,
                    period.months,
                    period.months
                )
            )
        }
        if (period.days > 0) {
            tokens.add(resources.getQuantityString(dayPluralResId, period.days, period.days))
        }
    }
    if (duration != null) {
        // toHours counts total hours, so "PT26H" prints 26 hours rather than a day and 2 hours.
        val hours = duration.toHours().toInt()
        if (hours > 0) {
            tokens.add(resources.getQuantityString(hourPluralResId, hours, hours))
        }
        // Taking minutes modulo 60 avoids counting twice what the hours already cover: "PT90M"
        // gives 1 hour and 30 minutes.
        val minutes = (duration.toMinutes() % 60).toInt()
        if (minutes > 0) {
            tokens.add(resources.getQuantityString(minutePluralResId, minutes, minutes))
        }
    }
    return tokens.joinToString(separator)
}

fun Activity.setRotationAnimation(rotationAnimation: Int) {
    window.attributes.rotationAnimation = rotationAnimation
}

/**
 * JUMPCUT swaps the rotated frame in at once instead of animating the rotation.
 */
fun Activity.disableRotationAnimation() =
    setRotationAnimation(WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT)

fun View.tintBackground(@ColorInt color: Int?) {
    // Passing null clears any existing tint.
    backgroundTintList = color?.let { ColorStateList.valueOf(it) }
}

fun View.addForegroundRipple() {
    val typedValue = TypedValue()
    // resolveRefs is true, so resourceId points at the theme's actual ripple drawable rather than
    // a reference.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    this.foreground = context.getDrawable(typedValue.resourceId)
}

/**
 * The block receives a nullable set because getConstraintSet can return null for an id the scene
 * does not know.
 */
fun MotionLayout.updateConstraintSet(constraintSetId: Int, block: ConstraintSet?.() -> Unit) {
    val constraintSet = getConstraintSet(constraintSetId)
    constraintSet.block()
    // Stores the set in the scene, rebuilds it and re-applies the set when it is the current state
    updateState(constraintSetId, constraintSet)
}

/**
 * Logs at debug level and returns the receiver unchanged, so it can be inserted into call chains.
 */
inline fun <T> T.logAndReturn() = also {
    Timber.d(toString())
}

/**
 * Every branch below yields the same ratio r = (viewW*videoH)/(videoW*viewH) between scaleY and
 * scaleX. The normalisation then stretches only one axis, by r or 1/r, so the stretched texture
 * regains the video's aspect ratio and overflows the view on that axis. Measured sizes are used,
 * so this must run after measurement, and a zero size gives infinite or NaN scales.
 */
fun TextureView.updateVideoCropping(videoWidth: Int, videoHeight: Int) {
    val viewWidth = this.measuredWidth.toFloat()
    val viewHeight = this.measuredHeight.toFloat()
    val videoWith = videoWidth.toFloat()
    val videoHeightFloat = videoHeight.toFloat()

    Timber.d("Video size, update cropping: $videoWidth : $videoHeight, $viewWidth : $viewHeight")

    var scaleX = 1.0f
    var scaleY = 1.0f

    // For a 1000x500 view and a 1920x1080 video, scaleX is 1.92 and scaleY is 2.16. Normalisation
    // then makes scaleY 1.125 and scaleX 1, which crops the top and bottom.
    if (videoWith > viewWidth && videoHeightFloat > viewHeight) {
        scaleX = videoWith / viewWidth
        scaleY = videoHeightFloat / viewHeight
    } else if (videoWith < viewWidth && videoHeightFloat < viewHeight) {
        // The axes are crossed on purpose: a 640x360 video in the same view gives scaleY 1.5625
        // and scaleX 1.389, which reaches the same 1.125 ratio.
        scaleY = viewWidth / videoWith
        scaleX = viewHeight / videoHeightFloat
    } else if (viewWidth > videoWith) {
        scaleY = viewWidth / videoWith * (videoHeightFloat / viewHeight)
    } else {
        scaleX = videoWith / viewWidth * (viewHeight / videoHeightFloat)
    }

    // Keeping the smaller factor at 1 and the other at or above 1 means the content always fills
    // the view, cropping instead of letterboxing.
    if (scaleX > scaleY) {
        scaleX = scaleX / scaleY
        scaleY = 1.0f
    } else {
        scaleY = scaleY / scaleX
        scaleX = 1.0f
    }

    val matrix = Matrix()
    // Scaling around the view centre crops equally from both edges.
    matrix.setScale(scaleX, scaleY, viewWidth / 2, viewHeight / 2)
    setTransform(matrix)
}

fun View.showKeyboard() {
    getInputMethodManager()?.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun View.closeKeyboard() {
    getInputMethodManager()?.hideSoftInputFromWindow(applicationWindowToken, 0)
}

fun View.getInputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

/**
 * Returns a new mutable copy, leaving the receiver untouched; an existing key is overwritten.
 */
fun <K, V> Map<K, V>.withEntry(key: K, value: V) = this.toMutableMap().apply { put(key, value) }

/**
 * Animates from 0 to the bar's current max; the caller sets the duration and starts it.
 */
fun progressAnimator(progressBar: ProgressBar) = ObjectAnimator.ofInt(progressBar, "progress", 0, progressBar.max)

/**
 * Uppercasing with Locale.ENGLISH avoids locale-specific case rules. The sign is stripped so the
 * "PT" and 'T' checks see the bare designators, then re-attached to both halves of a mixed value:
 * "-P1DT2H" becomes Period "-P1D" and Duration "-PT2H". Pure-date and pure-time strings go to the
 * parser unchanged, and any failure is logged and yields null to null.
 */
fun parseIso8601Duration(value: String): Pair<Period?, Duration?> {
    return try {
        var durationIso = value.uppercase(Locale.ENGLISH)

        var sign = ""
        if (durationIso.startsWith('+')) durationIso = durationIso.substring(1)
        else if (durationIso.startsWith('-')) {
            durationIso = durationIso.substring(1)
            sign = "-"
        }

        if (durationIso.startsWith("PT")) {
            null to Duration.parse(value)
        } else {
            val tIndex = durationIso.indexOf("T")
            if (tIndex < 0) {
                Period.parse(value) to null
            } else {
                val datePart = durationIso.substring(0, tIndex)
                val period = Period.parse(sign + datePart)
                // The time part keeps its leading 'T', so prefixing "P" forms a valid duration
                // such as "PT2H".
                val timePart = durationIso.substring(tIndex)
                val duration = Duration.parse(sign + "P" + timePart)
                return period to duration
            }
        }
    } catch (e: Exception) {
        Timber.e(e, "Parse ISO8601 duration failed")
        null to null
    }
}

/**
 * With density 2.0, 16dp becomes 32px.
 */
inline fun dpToPx(value: Float) = value * App.Companion.instance.resources.displayMetrics.density

inline fun pxToDp(value: Float) = value / App.Companion.instance.resources.displayMetrics.density

/**
 * ConstraintSet stores custom attributes under capitalised names, so "alpha" becomes "Alpha".
 * Title case is used when it differs from upper case, as for some digraph letters. An existing
 * entry with the same name is replaced.
 */
inline fun ConstraintSet.Constraint.setCustomAttribute(
    name: String,
    type: ConstraintAttribute.AttributeType,
    value: Any
) {
    val l = Locale.ROOT
    var newName = name
    if (newName.isNotEmpty() && newName[0].isLowerCase()) {
        val first = newName[0]
        newName =
            if (Character.toTitleCase(first) != Character.toUpperCase(first)) {
                Character.toTitleCase(first).toString()
            } else {
                newName.substring(0, 1).uppercase(l)
            } + newName.substring(1)
    }
    mCustomConstraints[newName] = ConstraintAttribute(newName, type, value, false)
}

/**
 * These use left and right, not start and end, so they ignore layout direction.
 */
fun View.setPaddingTop(padding: Int) = setPadding(paddingLeft, padding, paddingRight, paddingBottom)

fun View.setPaddingBottom(padding: Int) = setPadding(paddingLeft, paddingTop, paddingRight, padding)

fun View.setPaddingLeft(padding: Int) = setPadding(padding, paddingTop, paddingRight, paddingBottom)

fun View.setPaddingRight(padding: Int) = setPadding(paddingLeft, paddingTop, padding, paddingBottom)

/**
 * Each existing URLSpan is swapped for one that reports the URL and then runs the default open
 * action. Text without URLSpans only gains the movement method. Text set after this call loses the
 * listener.
 */
fun TextView.setOnUrlClickedListener(onClicked: (url: String) -> Unit) {
    val spanned = SpannableStringBuilder.valueOf(text)
    val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java)

    for (oldSpan in urls) {
        val span = object : URLSpan(oldSpan.url) {
            override fun onClick(widget: View) {
                onClicked(url)
                super.onClick(widget)
            }
        }
        spanned.setSpan(span, spanned.getSpanStart(oldSpan), spanned.getSpanEnd(oldSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanned.removeSpan(oldSpan)
    }

    text = spanned
    movementMethod = LinkMovementMethod.getInstance()
}

fun AnalyticsLogger.logUserEvent(event: String, params: Map<String, String?>? = null) =
    logStreamWithParams(LogStream.USER, event, params)

/**
 * When keys repeat, mapOf keeps the last value.
 */
fun AnalyticsLogger.logUserEvent(event: String, vararg params: Pair<String, String?>) =
    logUserEvent(event, mapOf(*params))

/**
 * Returning true consumes every touch before the view's own handling, so clicks and scrolling
 * never happen.
 */
fun View.blockTouches() =
    setOnTouchListener { _, _ -> true }

/**
 * On a thread without a Looper, myLooper is null and the result is false.
 */
fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Plays at full volume on both channels with priority 1, no loop and normal rate. The result is
 * the stream id, or 0 if playback failed.
 */
fun SoundPool.play(soundId: Int): Int =
    play(soundId, 1f, 1f, 1, 0, 1f)

/**
 * Compares raw screen coordinates with the view's on-screen bounds, built from its measured size.
 * Scale transforms are ignored, and Rect.contains excludes the right and bottom edges.
 */
fun View.didMotionEventHit(motionEvent: MotionEvent): Boolean {
    val intArray = IntArray(2)
    getLocationOnScreen(intArray)
    val viewStartX = intArray[0]
    val viewStartY = intArray[1]

    val rect = Rect(
        viewStartX,
        viewStartY,
        viewStartX + measuredWidth,
        viewStartY + measuredHeight
    )

    return rect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
}

/**
 * The result is false when there is no cached config, when the daily duration is blank, or when
 * the default trial type is anything other than DAILY_ALLOWANCE.
 */
inline fun isDailyAllowanceTrial(configRepository: ConfigRepository, trialRepository: TrialRepository): Boolean {
    return configRepository
        .cachedConfig
        ?.freeDailyTrialDuration
        ?.takeIf { it.isNotBlank() }
        ?.let { trialRepository.getDefaultTrialType() == TrialType.DAILY_ALLOWANCE } ?: false
}

/**
 * The anon duration only has to be non-null, and blank still counts. A missing own profile or a
 * null isUsedFreeTrial makes the == false check fail.
 */
inline fun shouldShowTrialPrompt(
    configRepository: ConfigRepository,
    profileRepository: ProfileRepository,
    trialRepository: TrialRepository,
    localSettings: LocalSettings
): Boolean {
    return configRepository
        .cachedConfig
        ?.anonTrialSubscriptionDuration?.let {
            trialRepository.getDefaultTrialType() == TrialType.NORMAL &&
                    profileRepository.getOwnProfile()?.isUsedFreeTrial == false &&
                    !localSettings.isTrialStarted
        }
        ?: false
}

/**
 * For negatives, -3 % 2 is -1, so isOdd stays correct by negating isEven rather than testing for
 * 1.
 */
inline val Int.isEven get() = this % 2 == 0

inline val Int.isOdd get() = !isEven

/**
 * Each read compares against a fresh now(), so a time equal to now is neither in the future nor in
 * the past.
 */
inline val ZonedDateTime.isInFuture get() = isAfter(ZonedDateTime.now())

inline val ZonedDateTime.isInPast get() = isBefore(ZonedDateTime.now())
