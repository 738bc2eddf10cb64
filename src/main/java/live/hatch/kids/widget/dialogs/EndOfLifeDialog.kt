/*
 * Full-screen dialog that cannot be closed on its own: cancelling it finishes the host activity.
 * The companion shows it only when no fragment with its tag is already in the given manager.
 */
package live.hatch.kids.widget.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import live.hatch.auth.FullscreenDialogFragment
import live.hatch.kids.databinding.DialogEndOfLifeBinding
import live.hatch.kids.util.setOnUrlClickedListener

class EndOfLifeDialog : FullscreenDialogFragment() {

  private lateinit var binding: DialogEndOfLifeBinding
  
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Assigned here before onViewCreated reads it; the lateinit binding would throw if it were
    // read before this point.
    binding = DialogEndOfLifeBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.buttonText.setOnUrlClickedListener { _ ->
    }

  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCancel(dialog: DialogInterface) {
    // Finishes the whole host activity when the dialog is cancelled, instead of only removing the
    // dialog.
    requireActivity().finish()
  }

  companion object {

    fun showIfAbsent(fm: FragmentManager) {
      // Inside the companion, javaClass is the companion's own class, and the same name serves as
      // the tag for both lookup and show, so repeated calls add only one dialog while it is
      // present.
      if(fm.findFragmentByTag(javaClass.canonicalName) == null) {
        EndOfLifeDialog().show(fm, javaClass.canonicalName)
      }
    }
  }
}
