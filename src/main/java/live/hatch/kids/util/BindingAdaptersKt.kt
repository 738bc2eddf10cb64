/*
 * Data-binding adapters that map layout attributes onto views: visibility, tints, rounded and
 * tinted backgrounds, focus and soft keyboard, two-way bindings for checked state and EditText
 * text, image loading through App.instance.imageLoader, Lottie sources and video playback. Two-way
 * attributes each pair a setter with an InverseBindingAdapter getter and an "AttrChanged" adapter
 * that calls InverseBindingListener.onChange. For video, bindVideoContent builds an ExoPlayer and
 * stores it in the view's tag as a VideoPlayback, together with its attach listener and lifecycle
 * observer. releaseVideo reads that tag back on rebind, on window detach or from the lifecycle
 * callback, so the tag is where every later step finds the player to stop.
 */
@file:JvmName("BindingAdaptersKt")
package live.hatch.kids.util

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.lifecycle.LifecycleOwner

import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener
import com.hbb20.CountryCodePicker
import com.squareup.picasso.Picasso

import live.hatch.data.ContentReference
import live.hatch.kids.App
import live.hatch.kids.R
import live.hatch.kids.service.ImageLoader
import live.hatch.kids.widget.CustomImageView
import live.hatch.kids.widget.LoadingSwitcher
import live.hatch.kids.widget.NumpadView

import app.config.extractDefaultAsset
import app.config.extractJsonUrl
import app.runtime2.RequestOptions
import app.data.maps.VideoPlayback

import kotlin.math.roundToInt

import timber.log.Timber

/**
 * Acts only when the flag is true and resources.isPortraitConfig() holds; otherwise the layout
 * params are left untouched. Reassigning layoutParams, rather than only editing the object, makes
 * the view request a new layout.
 */
@BindingAdapter("setMatchWidthWrapHeight")
fun View.setMatchWidthWrapHeight(setMatchWidthWrapHeight : Boolean){
    if (setMatchWidthWrapHeight && resources.isPortraitConfig())
        layoutParams = (layoutParams as ViewGroup.LayoutParams).also {
            it.width = MATCH_PARENT
            it.height = WRAP_CONTENT
        }
}

/**
 * With requireAll = false either attribute may be bound alone; an unbound Boolean arrives as
 * false.
 */
@BindingAdapter("isLoading", "forceShowLoading", requireAll = false)
fun LoadingSwitcher.bindLoading(isLoading : Boolean, forceShowLoading : Boolean = false){
    setLoading(isLoading, forceShowLoading)
}

/**
 * Shared by the attach listener and the lifecycle callback, so both paths tear the player down
 * through releaseVideo.
 */
fun View.onViewDetached(){
    releaseVideo(this)
}

@BindingAdapter("viewColor")
fun View.viewColor(color : Int?){
    tintBackground(color)
}

/**
 * Plays content.url on this TextureView, muted and once unless told otherwise. Each call replaces
 * any earlier player; a null content or URL only releases the old one.
 */
@BindingAdapter("videoContent", "videoCrossFadeControls", "loopVideo", "unmuteAudio", "videoLifecycleOwner", "listenPlayer", requireAll = false)
fun TextureView.bindVideoContent(
    content : ContentReference?,
    crossFadeControls : View?,
    loop : Boolean?,
    unmuteAudio : Boolean?,
    videoLifecycleOwner : LifecycleOwner?,
    listenPlayer: ((player : Player) -> Unit)?
){
    // Runs before anything else so a rebind never leaves the previous player playing or its
    // listeners registered; the tag is cleared here too.
    releaseVideo(this)

    val videoView = this

    val attachListener = object : View.OnAttachStateChangeListener{
        override fun onViewDetachedFromWindow(v: View) {
            v.onViewDetached()
        }

        override fun onViewAttachedToWindow(v: View) {}
    }

    // Registered only when there is a URL to play; it is kept in the VideoPlayback so releaseVideo
    // can remove it again.
    if (content?.url != null) videoView.addOnAttachStateChangeListener(attachListener)

    content?.url?.let {string ->
        with(videoView.context){
            val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
                this, Util.getUserAgent(
                    this,
                    "live.hatch.kids"
                )
            )

            val source = ProgressiveMediaSource.Factory(dataSourceFactory)


            val players = SimpleExoPlayer.Builder(this).build()


           // loop == true wraps the source in LoopingMediaSource so it repeats; null or false
           // plays once.
           val mediaSource: MediaSource = if (loop == true){
               LoopingMediaSource(source.createMediaSource(Uri.parse(string)))
            } else {
               source.createMediaSource(Uri.parse(string))
           }

            players.setVideoTextureView(videoView)
            // Only an explicit true gives full volume; null or false mutes the audio.
            players.volume = when(unmuteAudio){
                true -> 1.0f
                else -> 0.0f
            }
            players.prepare(mediaSource)

           // The observer's callback releases through onViewDetached; it is removed from the owner
           // again in releaseVideo.
           val lifecycleObserver = VideoLifecycleObserver(players) {
               videoView.onViewDetached()
           }

            with(videoLifecycleOwner){
                this?.lifecycle?.addObserver(lifecycleObserver)
            }

            // releaseVideo finds the player only through this tag, so it must be set here; any
            // earlier tag on the view is overwritten.
            videoView.tag = VideoPlayback(players, attachListener, videoLifecycleOwner, lifecycleObserver)

            // When playback starts the controls run video_crossfade_in, and when it stops
            // video_crossfade_out; fillAfter keeps the end state, and clearAnimation cancels a
            // fade still running so the new one starts from its beginning.
            if (crossFadeControls != null){
                players.addListener(object : Player.EventListener{
                    override fun onIsPlayingChanged(isPlaying: Boolean) {

                        val animation = AnimationUtils.loadAnimation(
                            this@with,
                            if (isPlaying) R.anim.video_crossfade_in else R.anim.video_crossfade_out
                        )
                        animation.fillAfter = true

                        crossFadeControls.clearAnimation()
                        crossFadeControls.startAnimation(animation)
                    }
                })
            }

            players.addVideoListener(object : VideoListener{
                override fun onVideoSizeChanged(
                    width: Int,
                    height: Int,
                    unappliedRotationDegrees: Int,
                    pixelWidthHeightRatio: Float
                ) {
                    // The reported size is passed unchanged to updateVideoCropping; a 1920 x 1080
                    // video calls it with 1920 and 1080.
                    Timber.d("Video size changed: $width : $height")

                    val updateCrop = {
                        videoView.updateVideoCropping(width, height)
                    }

                    // not measured yet: crop once layout has happened
                    if (videoView.measuredWidth > 0 && videoView.measuredHeight > 0){
                        updateCrop()
                    } else {
                        // This listener removes itself once it has applied the crop on the next
                        // layout pass.
                        videoView.viewTreeObserver.addOnGlobalLayoutListener (object : ViewTreeObserver.OnGlobalLayoutListener{
                            override fun onGlobalLayout() {
                                // Removed before cropping because global layout fires on every
                                // layout pass, and the crop is needed only once.
                                videoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                updateCrop()
                            }
                        })
                    }
                }
            })

            // Playback starts as soon as the source is prepared; listenPlayer receives the player
            // after all listeners are attached.
            players.playWhenReady = true
            listenPlayer?.invoke(players)

        }
    }
}

@BindingAdapter(
    "remoteDrawable",
    "localDrawable",
    "fitVertical",
    "fitHorizontal",
    "allowUnloading",
    "placeholderDrawable",
    "fitImage",
    "imagePriority",
    requireAll = false
)
/**
 * Precedence: a placeholder with no remote URL is shown and the call ends; otherwise fitVertical
 * beats fitHorizontal, and neither falls through to loadImageSource. localDrawable and
 * requestOptions go to every loader call.
 */
fun ImageView.loadImage(
    remoteDrawable : ContentReference?,
    localDrawable : Drawable?,
    fitVertical : Boolean?,
    fitHorizontal : Boolean?,
    allowUnloading : Boolean?,
    placeholderDrawable : Drawable?,
    fitImage : Boolean?,
    priority : Picasso.Priority?
) {

    val loader = App.instance.imageLoader

    if (placeholderDrawable != null && remoteDrawable?.url == null){
        loader.showPlaceholder(this,  placeholderDrawable)
        return
    }
    // allowUnloading == true passes RequestOptions.DEFAULT; null or false passes no options.
    val requestOptions = when (allowUnloading){
        true -> RequestOptions.DEFAULT
        else -> null
    }

    // Defaults to NORMAL and is forwarded only in the last branch.
    val imagePriority = priority ?: Picasso.Priority.NORMAL

    when {
        fitVertical == true -> loader.loadContentFixedHeight(this, remoteDrawable, ImageLoader.Mode.FIT_CENTER, localDrawable, requestOptions)
        fitHorizontal == true -> loader.loadContentFixedWidth(this, remoteDrawable, ImageLoader.Mode.FIT_CENTER, localDrawable, requestOptions)
        else -> loader.loadImageSource(this, remoteDrawable, when (fitImage){
            true -> ImageLoader.Mode.FIT_CENTER
            else -> ImageLoader.Mode.FILL_CENTER
        }, localDrawable, requestOptions, priority = imagePriority)
    }
}

@BindingAdapter("imageTint")
fun ImageView.setTint(color : Int?){
    if (color != null){
        // mutate() keeps the tint from reaching other views that share the same drawable state; a
        // null color or drawable leaves the image as it is.
        drawable?.mutate()?.setTint(color)
    }
}

@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(visible : Boolean?) {
    // Null counts as false, so the view is GONE and takes no space.
    visibility = if (visible ?: false) View.VISIBLE else View.GONE
}

@BindingAdapter("visibleOrInvisible")
fun View.setVisibleOrInvisible(visible : Boolean?) {
    // Null counts as false; INVISIBLE still keeps the view's space in layout.
    visibility = if (visible ?: false) View.VISIBLE else View.INVISIBLE
}

// Stops and releases the player kept in the view's tag
private fun releaseVideo(view: View){
    with(view.tag){
        // playWhenReady is cleared before release, and the attach listener and lifecycle observer
        // are detached so neither can call back into a released player.
        if (this is VideoPlayback){
            videoPlayer.playWhenReady = false
            videoPlayer.release()
            view.removeOnAttachStateChangeListener(onAttachStateChangeListener)

            lifecycleObserver?.let {
                lifecycleOwner?.lifecycle?.removeObserver(it)
            }
        }
    }
    // Cleared whatever the tag held, so a later release finds nothing to stop.
    view.tag = null
}

@BindingAdapter("autofocus")
fun View.autofocus(autofocus : Boolean){
    if (autofocus){
        // post defers the request until after the current binding pass.
        this.post {
            this.requestFocus()
        }
    }
}

/**
 * Getter half of checkedValue, paired with setCheckedValue and onCheckedChange.
 */
@InverseBindingAdapter(attribute = "checkedValue")
fun CompoundButton.getCheckedValue() : Boolean = this.isChecked

@InverseBindingAdapter(attribute = "textString")
fun EditText.getTextString() = text?.toString() ?: ""

@BindingAdapter("showSoftInput", "autofocus", requireAll = false)
fun EditText.setFocusAndSoftInput(showSoftInput : Boolean?, autofocus : Boolean?){
    if (showSoftInput != null)
        showSoftInputOnFocus = showSoftInput

    when {
        showSoftInput == false -> {
            // Replaces any focus listener already set on this EditText.
            onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    view.closeKeyboard()
                }
            }
            post {
                if (autofocus == true){
                    requestFocus()
                }
                closeKeyboard()
            }
        }
        autofocus == true -> {
            post{
                requestFocus()
            }
        }
    }
}

@BindingAdapter("setupLinks")
fun TextView.setLinkColor(color : Int?){
    // A non-null color also sets LinkMovementMethod so links respond to taps; null changes
    // neither.
    color?.let {index ->
        setLinkTextColor(index)
        movementMethod =  LinkMovementMethod.getInstance()
    }
}

@BindingAdapter("color")
fun View.bindBackgroundColor(@ColorInt color : Int?){
    // Null keeps the current background.
    color?.let {
        setBackgroundColor(it)
    }
}

@BindingAdapter("background", "tint")
fun View.setBackgroundTinted(background : Drawable?, tint : Int?){
    // mutate() keeps the color filter off other users of the same drawable; a null background
    // clears the view's background.
    val dbg = background?.mutate()
    if (dbg != null && tint != null){
       // With DST_OVER the drawable's own pixels stay on top and the tint fills only where it is
       // transparent.
       dbg.colorFilter = PorterDuffColorFilter(tint, PorterDuff.Mode.DST_OVER)
    }
    this.background = dbg
}

@BindingAdapter("checkedValue")
fun CompoundButton.setCheckedValue(value : Boolean?) {
    isChecked = value == true
}

@BindingAdapter("checkedValueAttrChanged")
fun CompoundButton.onCheckedChange(change : InverseBindingListener) {

    this.setOnCheckedChangeListener { _, _ ->
        change.onChange()
    }
}

@BindingAdapter("bgColor", "strokeColor", requireAll = false)
fun View.setRoundedBackground(bgColor : Int?, strokeColor : Int?){

    // The stroke shows as a 2dp band; if dpToPx(2.0f) gives 4.0, strokeWidth is 4px.
    val strokeWidth = dpToPx(2.0f).roundToInt()

    // Eight radii, an x and a y for each corner, all at Float.MAX_VALUE, round every corner as far
    // as the bounds allow.
    val outerRadius = FloatArray(8) { Float.MAX_VALUE }
    val shape = RoundRectShape(outerRadius, null, null)

    val strokeDrawable = ShapeDrawable(shape)
    strokeDrawable.paint.color = strokeColor ?: Color.TRANSPARENT

    val bgDrawable = ShapeDrawable(shape)
    bgDrawable.paint.color = bgColor ?: Color.TRANSPARENT

    // The stroke layer is drawn first, with the fill over it. The stroke is inset at the top and
    // the fill at the bottom; with strokeWidth 4 on a 40px view, the fill covers 0 to 36 and the
    // stroke 4 to 40, so the stroke shows as a band along the bottom.
    val ld = LayerDrawable(arrayOf(strokeDrawable, bgDrawable)).also {
        it.setPaddingMode(LayerDrawable.PADDING_MODE_STACK)
        //stroke layer top inset
        it.setLayerInsetTop(0, strokeWidth)
        //background layer bottom inset
        it.setLayerInsetBottom(1, strokeWidth)
    }

    background = ld
}

@BindingAdapter("numpadColor")
fun NumpadView.setNumpadColor(@ColorInt color : Int?){
    // Null is passed through to customColor.
    customColor = color
}

@BindingAdapter("lottieAssetSrc")
fun LottieAnimationView.setLottieSource(source: Pair<String, String>?){
    // A null pair leaves the current animation in place.
    if (source == null) return

    // Set before loading, so a failed URL load falls back to the default asset.
    setFailureListener {
        Timber.i("LOTTIE: Loading animation failed $it")
        setAnimation(source.extractDefaultAsset())
    }

    val jsonUrl = source.extractJsonUrl()

    // A null or blank URL goes straight to the default asset with no network load.
    if (jsonUrl == null || jsonUrl.isBlank()){
        setAnimation(source.extractDefaultAsset())
    } else {
        setAnimationFromUrl(source.extractJsonUrl())
    }
}

@BindingAdapter("onClickAction")
fun View.setOnClickAction(action: Runnable?){
    // Set even when action is null; a click then does nothing, but the view still becomes
    // clickable.
    setOnClickListener(object : View.OnClickListener{
        override fun onClick(v: View?) {
            action?.run()
        }
    })
}

@BindingAdapter("pressPadding")
fun CustomImageView.bindPressPadding(padding : Float){
    // toInt truncates, so 3.7 becomes 3.
    setPressPadding(padding.toInt())
}

@BindingAdapter("fullCode")
fun CountryCodePicker.setPhoneCountryCode(fullCode : String?){
    // Only a non-blank code that differs from the current selection is applied, which keeps
    // rebinding from re-selecting the country; the value must parse as an Int.
    if (!fullCode.isNullOrBlank() && !TextUtils.equals(selectedCountryCode, fullCode)){
        setCountryForPhoneCode(fullCode.toInt())
    }
}

@BindingAdapter("textString", "transform", requireAll = false)
fun EditText.setTextIfChanged(newText : String?, transform: ((text : String?) -> String?)?){
    var textString = newText
    // The transform's result replaces the text only when it is non-null; a null result keeps
    // newText.
    transform?.invoke(textString)?.let { textString = it }

    // Returning on equal text stops a two-way loop: typing "ab" updates the model, the model
    // rebinds "ab", and the call ends here without touching the text or cursor.
    if (text.toString() == textString) return

    // The Editable is edited in place; the cursor is then moved to the end, and a null text leaves
    // an empty field.
    text.clear()
    text.append(textString ?: "")

    textString?.let {
        setSelection(it.length)
    }
}

@BindingAdapter("textStringAttrChanged")
fun EditText.onTextChanged( change : InverseBindingListener) {

    this.addTextChangedListener(object : TextWatcher {
        // onChange fires after the edit is complete, so getTextString reads the final text.
        override fun afterTextChanged(s: Editable?) {
            change.onChange()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}

@BindingAdapter("setMatchWidthMatchConstraint")
fun View.setMatchWidthMatchConstraint(setMatchWidthMatchConstraint : Boolean){
    // The cast requires the view to sit in a ConstraintLayout; height 0 means match constraint.
    if (setMatchWidthMatchConstraint && resources.isPortraitConfig())
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).also {
            it.width = MATCH_PARENT
            it.height = 0
        }
}
