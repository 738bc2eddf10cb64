/*
 * A fullscreen dialog whose view teardown adds nothing beyond the base fragment's.
 */
package live.hatch.auth.method.sinch

import live.hatch.auth.FullscreenDialogFragment

class SinchAuthDialog : FullscreenDialogFragment() {

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
