/*
 * Registers the app's main Koin beans on the receiving Module. Most are lazy singles built on
 * first lookup. Those with createdAtStart = true are built when Koin starts, and building them
 * resolves their dependencies through scope.get() right then. Declaration order here therefore
 * does not set creation order.
 */
package live.hatch.kids.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object MainModuleDefinition {
    fun Module.defineMainBeans() {
        single { SchedulersDefinition.createSchedulers(this) }
        single { DeviceInfoDefinition.createDeviceInfo(this) }
        single { DeviceConfigDefinition.createDeviceConfig(this) }
        // This resolves to the same AppLifecycleMonitor that the line above creates, now exposed
        // under a second type.
        single { CoreConfigDefinition.createCoreConfig(this) }
        single { SessionHolderDefinition.createSessionHolder(this) }
        single { LocalSettingsDefinition.createLocalSettings(this) }
        single { LocalStoreDefinition.createLocalStore(this) }
        single { TimerDefinition.createTimer(this) }

        single { InterceptorsDefinition.createInterceptors(this) }
        single { ApiClientDefinition.createApiClient(this) }
        single { AuthenticationServiceDefinition.createAuthenticationService(this) }
        single { SessionManagerDefinition.createSessionManager(this) }
        single { UserProfileServiceDefinition.createUserProfileService(this) }
        single { NetworkCacheDefinition.createNetworkCache(this) }
        single { HttpClientFactoryDefinition.createHttpClientFactory(this) }
        // Billing, the precache service and the telemetry tracker are built eagerly. The precache
        // service comes back from its factory already enabled and started.
        single(createdAtStart = true) { BillingDefinition.createBilling(this) }
        single(createdAtStart = true) { PurchaseMonitorDefinition.createPurchaseMonitor(this) }
        single(createdAtStart = true) { TelemetryClientDefinition.createTelemetryClient(this) }

        single { ProfileSourceDefinition.createProfileSource(this) }
        single { UserDataCacheDefinition.createUserDataCache(this) }
        single { CacheViewDefinition.createCacheView(this) }

        single { SinchVerificationDefinition.createSinchVerification(this) }
        single { SyncServiceDefinition.createSyncService(this) }
        single { EventSenderDefinition.createEventSender(this) }

        single { PrefsStoreDefinition.createPrefsStore(this) }
        single { NetworkStatusDefinition.createNetworkStatus(this) }
        // start() runs inside apply before Koin caches the OwnProfileViewModel, so every later
        // lookup receives an instance that has already been started.
        single(createdAtStart = true) { SignInManagerDefinition.createSignInManager(this).apply { start() } }


        single(createdAtStart = true) { AppsFlyerTrackerDefinition.createAppsFlyerTracker(this) }
        single(createdAtStart = true) { DebugToolsDefinition.createDebugTools(this) }

        // RoomsViewModel is a Koin viewModel definition, so each ViewModelStore owner gets its own
        // instance rather than sharing one app-wide singleton.
        viewModel { RoomsViewModelDefinition.createRoomsViewModel(this) }
    }
}
