/*
 * Holds analytics parameter keys and the Yes and No strings used as their values.
 */
package app.runtime2

object AnalyticsKeys {
  const val ENVIRONMENT: String = "environment"
  const val IS_SIGNED_IN: String = "isSignedIn"
  const val KIDS_RELEASE: String = "kids_release"
  const val FLAVOUR: String = "flavour"

  object AnalyticsValues {
    const val YES: String = "Yes"
    const val NO: String = "No"
  }
}
