package app.common.core.analytics

/**
 * Base of the services that write diagnostic trails (e.g. DebugService); it adds no members.
 */
abstract class AnalyticsService
