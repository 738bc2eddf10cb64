/*
 * Publishes the current theme as LiveData streams built from the config repository, with bundled
 * resources as fallbacks. One shared instance maps each distinct theme from configs into colors,
 * asset references, a spinner drawable, menu sound sources and a loading-animation source. Streams
 * that need network or disk work use switchMap into IO liveData builders, so each new theme starts
 * a fresh load. Remote images and sound files are fetched through the client from ServiceProvider,
 * and sound files are stored in UrlCache.
 */
package live.hatch.kids

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import app.config.UrlCache
import app.config.findAsset
import app.analytics3.ServiceProvider

import kotlin.LazyThreadSafetyMode
import kotlin.Pair

import kotlinx.coroutines.Dispatchers

import live.hatch.data.ContentReference
import live.hatch.data.appconfig.Theme
import live.hatch.kids.repository.ConfigRepository
import live.hatch.kids.util.RotatingDrawable

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.Okio

import org.koin.core.KoinComponent
import org.koin.core.get

import timber.log.Timber

/**
 * Service handles the requests to themes and interaction with the cache
 */
class ThemeService private constructor() : KoinComponent {
    /**
     * Resolved from Koin on first use with no locking; the first use is in init, which runs on
     * whichever thread first calls getInstance.
     */
    private val configRepository: ConfigRepository by lazy(LazyThreadSafetyMode.NONE) { get() }
    /**
     * Read at construction, so App.instance must be set before getInstance is first called.
     */
    private val context: Context = App.instance.appContext
    private val clientProvider: ServiceProvider by lazy(LazyThreadSafetyMode.NONE) { get() }
    private val mediaCache: UrlCache

    private val themeSource: LiveData<Theme?>
    val spinner: LiveData<Drawable?>
    val primaryColor: LiveData<Int?>
    val darkBlueColor: LiveData<Int?>
    val playButton: LiveData<ContentReference?>
    val dialogHeader: LiveData<ContentReference?>
    val splash: LiveData<ContentReference?>
    val menuSounds: LiveData<List<Any>?>
    val animationSource: LiveData<Pair<String?, String>>

    /**
     * Builds a new LiveData on every call; it gives false both for a null theme and for a theme
     * without a play button asset.
     */
    fun hasPlayButton(): LiveData<Boolean> {
        return themeSource.map { theme: Theme? ->
            theme?.findAsset(ThemeAssetTypes.THEME_PLAY_BUTTON)
        }.map { it: ContentReference? -> it != null }
    }

    /**
     * Reads the cached config synchronously instead of waiting on LiveData, and gives false when
     * no config is cached yet.
     */
    fun hasSplash(): Boolean {
        val cached = configRepository.cachedConfig
        val ref = cached?.theme?.findAsset(ThemeAssetTypes.THEME_SPLASH)
        return ref != null
    }

    /**
     * Property initializers run in declaration order before the init block, so the client is ready
     * before init's streams are built.
     */
    private val httpClient: OkHttpClient = clientProvider.primaryScheduler

    /**
     * Downloads a drawable from a url and returns it. May return null if no file could be downloaded
     *
     * @param url the url of the image to be downloaded
     *
     * @return the downloaded drawable if the url responded with a valid image. null otherwise
     */
    private fun downloadDrawable(url: String): Drawable? {
        return try {
            val request = Request.Builder()
                .url(url)
                .build()
            // use closes the response on every path, including the throw below.
            httpClient.newCall(request).execute().use { response ->
                if (response.isSuccessful && response.body() != null) {
                    // createFromStream yields null for bytes it cannot decode, which the caller
                    // then treats like a failed download.
                    Drawable.createFromStream(response.body()!!.byteStream(), "src name")
                } else {
                    // Thrown only so the catch below logs it and returns null.
                    throw Exception("File download failed")
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed loading image from url=$url")
            null
        }
    }

    /**
     * Bundled menu sounds used when the theme lists no sound URLs or while cached files are
     * missing.
     */
    private val roomRawIds: List<Int> = listOf(
        R.raw.room_1,
        R.raw.room_2,
        R.raw.room_3,
        R.raw.room_4,
        R.raw.room_5
    )

    companion object {

        @Volatile
        private var instance: ThemeService? = null

        @JvmStatic
        fun getInstance(): ThemeService {
            // Double-checked locking on the @Volatile field, so concurrent first calls build only
            // one instance.
            return instance ?: synchronized(this) {
                instance ?: ThemeService().also { instance = it }
            }
        }

        // Local file name paired with the theme's animation URL in animationSource.
        const val ANIMATION_FILE_NAME = "rainbow_loading_animation.zip"
    }

    init {
        mediaCache = UrlCache(context)

        // distinctUntilChanged relies on Theme equality, so re-emitted equal configs trigger no
        // new downloads.
        themeSource = configRepository.configs.map { it.theme }.distinctUntilChanged()

        // Falls back to colorPrimary when the theme, its config or its color is null.
        primaryColor = themeSource.map { theme ->
            theme?.config?.primaryColor?.colorValue ?: context.getColor(R.color.colorPrimary)
        }
        darkBlueColor = themeSource.map { theme ->
            theme?.config?.fontColor?.colorValue ?: context.getColor(R.color.dark_blue)
        }
        // The spinner is a drawable - this means we have to rotate drawables if we use the provided
        // loading spinner
        spinner = themeSource.map { theme ->
            theme?.findAsset(ThemeAssetTypes.THEME_SPINNER)
        }.switchMap { spinnerReference ->
            liveData<Drawable?>(Dispatchers.IO) {
                //Download the image internally
                val spinnerDrawable = spinnerReference?.url?.let { url ->
                    downloadDrawable(url)?.let { RotatingDrawable(RotateDrawable().apply { drawable = it }) }
                } ?: context.getDrawable(R.drawable.loading_200dp_rotate)
                // Emits once per theme; if the spinner URL is missing or its download fails, the
                // bundled rotating drawable is used.
                emit(spinnerDrawable)
            }
        }
        playButton = themeSource.map { theme ->
            theme?.findAsset(ThemeAssetTypes.THEME_PLAY_BUTTON)
        }
        dialogHeader = themeSource.map { theme ->
            theme?.findAsset(ThemeAssetTypes.THEME_DIALOG_HEADER)
        }
        splash = themeSource.map {
            it?.findAsset(ThemeAssetTypes.THEME_SPLASH)
        }

        // Elements are either Int raw resource ids or cache File objects, so consumers must handle
        // both types.
        menuSounds = themeSource.map { it?.config?.menuSounds }
            .distinctUntilChanged()
            .switchMap { urls ->
                liveData<List<Any>?>(Dispatchers.IO) {
                    // Only a null list uses raw ids; an empty list yields no cache files, passes
                    // the all-exist check and emits an empty list.
                    if (urls == null) {
                        emit(roomRawIds)
                        return@liveData
                    }
                    // Load based on front end urls
                    val caches = urls.let { mediaCache.getCacheFilesForUrls(it) }

                    //Check if all of those files exist
                    if (caches.all { it.exists() }) {
                        emit(caches)
                        return@liveData
                    }
                    //If not use Raw resources
                    emit(roomRawIds)
                    Timber.d("menuSounds: one or more missing - Start download")
                    // On any failure the stream keeps the raw ids; files saved before the failure
                    // stay in the cache for the next check.
                    try {
                        //Download the resources we don't yet have
                        urls.forEach { url ->
                            val cacheFile = mediaCache.getCacheFileForUrl(url)
                            if (!cacheFile.exists()) {
                                val request = Request.Builder()
                                    .url(url)
                                    .build()
                                httpClient.newCall(request).execute().use { response ->
                                    if (response.isSuccessful && response.body() != null) {
                                        try {
                                            Okio.buffer(Okio.sink(cacheFile)).use { sink ->
                                                sink.writeAll(response.body()!!.source())
                                            }
                                        } catch (e: Exception) {
                                            // Removes a partly written file so a later exists()
                                            // check does not treat it as complete.
                                            cacheFile.delete()
                                            throw e
                                        }
                                    } else {
                                        throw Exception("File download failed")
                                    }
                                }
                            }
                        }
                        //Now load from file cache
                        emit(caches)
                    } catch (e: Exception) {
                        // Something went wrong
                        Timber.e(e)
                    }
                }
            }

        // The URL may be null; distinctUntilChanged keeps theme changes that leave the URL
        // unchanged from emitting again.
        animationSource = themeSource.map { theme: Theme? ->
            val url = theme?.config?.gameLoadingLottieUrl
            Pair(url, ANIMATION_FILE_NAME)
        }.distinctUntilChanged()
    }
}
