package live.hatch.kids.service

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.analytics3.ServiceProvider
import app.data2.NamedValue
import app.imageload.ImageLoader2
import app.layout.LinkUtils
import app.runtime2.RequestOptions
import com.squareup.picasso.Picasso
import live.hatch.data.ContentReference
import live.hatch.service.IImageLoadService
import org.koin.core.KoinComponent
import org.koin.core.get
import rx.Observable
import timber.log.Timber

/**
 * The app's image loader: hands every request to the Picasso-based [ImageLoader2], which sizes
 * the request to the view and keeps the view's request state in its tags.
 */
class ImageLoader(context: Context) : KoinComponent {

    enum class Mode { FIT_CENTER, FILL_CENTER }

    private val loader = ImageLoader2()

    init {
        // NetworkService installs the app's Picasso singleton (disk cache, request interceptor).
        get<ServiceProvider>().resetSession()
    }

    /** Loads a remote image, showing [placeholder] (a drawable resource, 0 for none) until it arrives. */
    fun load(view: ImageView, image: NamedValue?, mode: Mode, placeholder: Int, options: RequestOptions?) =
        subscribe(loader.loadRemoteTarget(view, image, mode.toService(), placeholder, options.toService()))

    fun loadImageWithPlaceholderId(view: ImageView, image: NamedValue?, mode: Mode, placeholder: Int, options: RequestOptions?) =
        load(view, image, mode, placeholder, options)

    fun loadPlaceholderResource(view: ImageView, placeholder: Int) = loader.setPlaceholder(view, placeholder)

    fun showPlaceholder(view: ImageView, placeholder: Drawable?) = loader.setDrawable(view, placeholder)

    /** Keeps the view's height and sizes its width to the content's aspect ratio. */
    fun loadContentFixedHeight(view: ImageView, content: ContentReference?, mode: Mode, local: Drawable?, options: RequestOptions?) {
        if (content?.url == null) return showPlaceholder(view, local)
        subscribe(loader.loadContent(view, content, mode.toService(), 0, options.toService()))
    }

    /** Keeps the view's width and sizes its height to the content's aspect ratio. */
    fun loadContentFixedWidth(view: ImageView, content: ContentReference?, mode: Mode, local: Drawable?, options: RequestOptions?) {
        if (content?.url == null) return showPlaceholder(view, local)
        subscribe(loader.loadContentAsync(view, content, mode.toService(), 0, options.toService()))
    }

    /** Loads the content at the view's size; [local] is shown when there is no content. */
    fun loadImageSource(
        view: ImageView, content: ContentReference?, mode: Mode, local: Drawable?, options: RequestOptions?,
        priority: Picasso.Priority = Picasso.Priority.NORMAL
    ) {
        if (content?.url == null) return showPlaceholder(view, local)
        subscribe(loader.loadTransformed(
            view, LinkUtils.parseUri(content.url), mode.toService(), 0, false, null, 0,
            // NORMAL is Picasso's default; setting it again throws on the preview requests, which carry their own
            // priority already: only the full request takes the asked one.
            { request -> if (priority == Picasso.Priority.NORMAL) request else try { request.priority(priority) } catch (e: IllegalStateException) { request } },
            options.toService(), content.value
        ))
    }

    private fun subscribe(request: Observable<*>) {
        request.subscribe({}, { Timber.e(it, "Image load failed") })
    }

    private fun Mode.toService() = IImageLoadService.Mode.valueOf(name)

    private fun RequestOptions?.toService() =
        this?.let { IImageLoadService.RequestOptions(it.isEnableRecolor, it.recolor, it.isDisableJpgConversion) }
}
