package live.hatch.kids

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.auth.AuthManager
import app.bridge.SdkFacade
import app.config.LicenseRegistry
import app.data.maps.withNewLocale
import app.executor.Executors
import app.executor.HandlerExecutor
import app.lifecycle.ActivityWatcher
import app.lifecycle.LifecycleDispatcher
import app.lifecycle.LifecycleListener
import app.session.SdkInstallTask
import app.session.SdkSession
import app.session.SdkStartTask
import app.session.isDebuggable
import app.version.SdkState
import com.jakewharton.threetenabp.AndroidThreeTen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import live.hatch.auth.method.amazon.AmazonConfig
import live.hatch.auth.method.google.GoogleConfig
import live.hatch.kids.di.Modules
import live.hatch.kids.di.supportDomain
import live.hatch.kids.infra.LocalSettings
import live.hatch.kids.service.ImageLoader
import live.hatch.kids.service.LeanplumService
import live.hatch.kids.support.SupportBridge
import live.hatch.kids.support.SupportPlatform
import live.hatch.kids.util.TelephonyUtil
import live.hatch.kids.util.isGoogleFamilyChild
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinComponent
import org.koin.core.context.startKoin
import org.koin.core.get
import timber.log.Timber
import java.util.Locale

class App : Application(), KoinComponent {

    /** Built only while LocalSettings has Leanplum enabled (LPToggleActivity sets it). */
    var leanplumService: LeanplumService? = null
        private set

    val imageLoader: ImageLoader by lazy { ImageLoader(this) }

    val telephonyUtil: TelephonyUtil by lazy { TelephonyUtil.getInstance(this) }

    /** Resources in the language the user chose in the settings, or the device's. */
    lateinit var localizedContext: Context
        private set

    val languageOrDefault: String get() = language ?: Locale.getDefault().language

    val isGoogleFamilyChild: Boolean get() = applicationContext.isGoogleFamilyChild()

    val appContext: Context get() = applicationContext

    val context: Context get() = this

    private val prefs by lazy { getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    private var language: String? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        language = prefs.getString(LANGUAGE_KEY, null)
        AndroidThreeTen.init(this)
        Timber.plant(Timber.DebugTree())
        localizedContext = language?.let { withNewLocale(Locale(it)) } ?: this
        startKoin {
            androidContext(this@App)
            modules(listOf(Modules.mainModule, Modules.repositoriesModule, Modules.databaseModule))
        }
        AuthManager.getInstance().apply {
            bindAuthenticationService(get())
            googleConfig = GoogleConfig(GOOGLE_SIGN_IN_REQUEST, getString(R.string.google_server_client_id), false)
            amazonConfig = AmazonConfig()
        }
        LicenseRegistry.registerLicenses()
        if (get<LocalSettings>().isLeanplumEnabled()) {
            leanplumService = LeanplumService(this, get(), get())
        }
        installSupport()
    }

    /**
     * The support SDK: its bridge, platform and session, then its install on the SDK's worker thread with the
     * settings' domain, API key and app id (its requests go to the support stand-in when `support.url` is set).
     * The SDK follows the app's sessions: in the foreground it starts where its install has not (SdkStartTask) and
     * the session's foreground and background work runs (SdkSession); when the network is back, the calls that
     * failed for want of it are retried.
     */
    private fun installSupport() {
        val platform = SupportPlatform(this)
        SdkFacade.bridge = SupportBridge(platform)
        SdkState.appContext = applicationContext
        val session = SdkSession(platform)
        SdkState.components = platform
        SdkState.session = session
        // The install reads these two; crashes go to the app's own crash reports.
        val config = hashMapOf<String, Any>("enableLogging" to isDebuggable(this), "disableErrorReporting" to true)
        val domain = supportDomain(getString(R.string.support_domain))
        val appId = getString(R.string.support_app_id)
        val install = SdkInstallTask(this, config, domain, getString(R.string.support_api_key), appId, appId)
        (Executors.executor as HandlerExecutor).workerHandler.post(install)
        val start = SdkStartTask(this, getString(R.string.support_api_key), domain, appId, config)
        synchronized(LifecycleDispatcher.lock) {
            LifecycleDispatcher.instance.listeners.addAll(listOf(object : LifecycleListener {
                override fun onForeground(context: Context) = start.run()

                override fun onBackground(context: Context) {}
            }, session))
        }
        LifecycleDispatcher.instance.owner = ActivityWatcher(this).also { it.listener = LifecycleDispatcher.instance }
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = session.container.autoRetry.onNetworkAvailable()
        })
    }

    /** Takes effect at once for contexts made from now on (MainActivity's when it is recreated). */
    suspend fun setLanguage(lang: String) {
        language = lang
        localizedContext = withNewLocale(Locale(lang))
        withContext(Dispatchers.IO) { prefs.edit().putString(LANGUAGE_KEY, lang).commit() }
    }

    companion object {
        private const val PREFS_NAME = "app"
        private const val GOOGLE_SIGN_IN_REQUEST = 9001
        private const val LANGUAGE_KEY = "language"

        lateinit var instance: App
            private set

        @JvmName("app")
        fun getInstance(): App = instance
    }
}
