/*
 * Base class for full-screen dialogs that blur the activity behind them; subclasses fill the
 * shared layout in bindContent and react through onAccepted, onDeclined and onClosed. setupDialog
 * gives the window a transparent background and makes it non-focusable, and show then copies the
 * activity's system UI flags onto it before making it focusable again. A sound named by soundResId
 * is prepared in onCreate through DialogViewModel and played when the view is first created. When
 * the NAVIGATE_ARG argument is true, closing, declining or cancelling also pops navigation back to
 * the rooms destination.
 */
package live.hatch.kids.widget.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import eightbitlab.com.blurview.RenderScriptBlur
import live.hatch.auth.FullscreenDialogFragment
import live.hatch.kids.R
import live.hatch.kids.databinding.DialogBinding
import timber.log.Timber

abstract class Dialog : FullscreenDialogFragment() {

  /**
   * Read only in onCreate, so it must be set before the fragment is created; null means no sound
   * and a hidden replay button.
   */
  var soundResId: Int? = null

  private val viewModel by viewModels<DialogViewModel>()
  private var binding: DialogBinding? = null
  private var navigateToMain = false

  var dismissOnAction = true
  /**
   * Closes the dialog: onClosed runs first, then dismissal if dismissOnAction is set, then the
   * optional navigation back.
   */
  val dismissClickListener = View.OnClickListener {
    onClosed()
    if (dismissOnAction) {
      dismiss()
    }
    navigateToRoomsIfRequested()
  }

  var backPressAllowed = true
  var closeButtonVisible = false
  var headerVisible = true

  abstract fun bindContent(binding: DialogBinding): Unit

  abstract fun onAccepted()
  abstract fun onDeclined()
  abstract fun onClosed()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DialogBinding.inflate(inflater)
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.apply {
      lifecycleOwner = viewLifecycleOwner

      // Swallows clicks on the background so they don't reach views below
      backgroundView.setOnClickListener { }

      iconImage.visibility = if (headerVisible) View.VISIBLE else View.GONE

      // Tapping the content area counts as a decline and, like closing, may navigate back to the
      // rooms destination.
      contentBinding.root.setOnClickListener {
        onDeclined()
        if (dismissOnAction) dismiss()
        navigateToRoomsIfRequested()
      }
      // Tapping the header counts as an accept, which never triggers the rooms navigation.
      headerBinding.root.setOnClickListener {
        onAccepted()
        if (dismissOnAction) dismiss()
      }
      blurView.setOnClickListener(dismissClickListener)

      negativeButton.apply {
        visibility = if (closeButtonVisible) View.VISIBLE else View.GONE
        setOnClickListener(dismissClickListener)
      }

      // Returning true consumes the back key's ACTION_UP while backPressAllowed is false, so the
      // dialog is not cancelled.
      dialog?.setOnKeyListener { _, keyCode, event ->
        when {
          keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP &&
            !backPressAllowed -> true
          else -> false
        }
      }

      // savedInstanceState is null only on first creation, so the sound does not replay when the
      // view is rebuilt after a state restore.
      if (savedInstanceState == null) {
        viewModel.playSound()
      }
      positiveButton.apply {
        // isPrepared is false when sounds are disabled or no soundResId was set, which hides the
        // replay button.
        visibility = if(viewModel.isPrepared()) { View.VISIBLE } else { View.GONE }
        setOnClickListener {
          viewModel.playSound()
        }
      }

      bindContent(this)
    }
    // Read after the listeners are set, but they only fire on later clicks, by which point this
    // flag holds the argument's value.
    navigateToMain = arguments?.getBoolean(NAVIGATE_ARG, false) ?: false
  }

  private fun navigateToRoomsIfRequested() {
    if(navigateToMain) {
      val navController = NavHostFragment.findNavController(this)
      // Passing false pops every destination above roomsFragment while keeping roomsFragment
      // itself.
      navController.popBackStack(R.id.roomsFragment,false)
    }
  }

  override fun onStart() {
    super.onStart()
    binding?.apply {
      val decorView = activity?.window?.decorView
      val rootView = decorView?.findViewById<View>(android.R.id.content) as? ViewGroup

      rootView?.let {
        val windowBackground = rootView.background

        // The activity's content view is the blur source, and its background fills frames where
        // nothing is drawn.
        blurView.setupWith(rootView)
          .setFrameClearDrawable(windowBackground)
          .setBlurAlgorithm(RenderScriptBlur(context))
          .setBlurRadius(5f)
          .setHasFixedTransformationMatrix(true)
      }
    }
  }

  override fun show(manager: FragmentManager, tag: String?) {
    super.show(manager, tag)
    prepareWindow(manager)
  }

  override fun show(transaction: FragmentTransaction, tag: String?): Int {
    return super.show(transaction, tag).also {
        // The window is prepared only if the fragment is already added once the transaction call
        // returns.
        if (isAdded) prepareWindow(parentFragmentManager)
    }
  }

  private fun prepareWindow(manager: FragmentManager) {
    try {
      manager.apply {
        // Runs pending transactions so the dialog and its window exist before they are touched
        // below; failures are only logged.
        executePendingTransactions()
      }
    } catch(exp: Exception) {
      Timber.e(exp)
    }

    dialog?.window?.decorView?.apply {
      // Takes on the activity's system UI flags, or immersive sticky if there is no activity
      // window, while the window is still non-focusable.
      systemUiVisibility = activity?.window?.decorView?.systemUiVisibility
        ?: View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
    // Reverses the flag set in setupDialog, so the window can take input only after the flags
    // above are in place.
    dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
  }

  override fun setupDialog(dialog: android.app.Dialog, style: Int) {
    super.setupDialog(dialog, style)
    dialog.window?.apply {
      setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      )
      setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
  }

  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)
    onClosed()
    navigateToRoomsIfRequested()
  }

  override fun onDestroyView() {
    // Dropping the binding here is why every later use goes through binding?.
    binding = null
    super.onDestroyView()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // prepareSound creates a player only when none exists yet, so calling it again on a view model
    // that is kept across recreation does nothing.
    soundResId?.let { viewModel.prepareSound(it) }
  }

  companion object {
    const val NAVIGATE_ARG = "NAVIGATE_TO_MAIN_ON_DECLINE_OR_CANCEL"
  }

}
