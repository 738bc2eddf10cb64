/*
 * Hosts a streamed game inside a fragment. The fragment attach keeps the screen on, takes a
 * low-latency wifi lock and signals the lifecycle monitor. The view then fetches a profile id and
 * attaches a GameView sized to the requested orientation. ClientInfo events go to the shared
 * holder while the fragment is paused and to a fresh per-resume listener otherwise; exit and
 * connection codes from it lead to a restart, an error dialog or a quit. Pause state lives in
 * `paused` and reaches the server as control messages. After a non-resumable event, a progress bar
 * delays the unpause.
 */
package live.hatch.kids.game

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import app.layout.ViewLayoutUtils
import live.hatch.data.Orientation
import live.hatch.data.gamesession.GameSession
import app.config.AppLifecycleMonitor
import live.hatch.kids.MainActivity
import live.hatch.kids.databinding.FragmentGameBinding
import app.errors.ApiError
import live.hatch.kids.infra.EitherK
import app.nav.game.ClientStateHolder
import app.nav.game.GameFragmentArgs
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.closeKeyboard
import live.hatch.kids.util.isPortraitConfig
import live.hatch.kids.util.lockLandscape
import live.hatch.kids.util.lockPortrait
import live.hatch.kids.util.progressAnimator
import live.hatch.kids.util.showKeyboard
import local.glow.ClientConfig
import local.glow.ClientInfo
import local.glow.GameView
import org.koin.android.ext.android.inject
import org.koin.core.KoinComponent
import rx.functions.Action0
import timber.log.Timber

/**
 * Main game fragment
 */
class GameFragment : Fragment(), KoinComponent {

    /**
     * RETURN_KEY is written as -1 by the back button, handleBackPressed and quitGame.
     * clientStateHolder lives in the companion, so every instance shares it; it is the ClientInfo
     * listener whenever no resumed instance has installed its own.
     */
    companion object {
        /** Result key set on the previous back stack entry when leaving the game */
        const val RETURN_KEY = "key-returning-from-game"

        /**
         * How long the recovery progress bar runs before the game is unpaused automatically.
         */
        private const val PROGRESS_DURATION_MS = 2000L

        /** Client list listener shared by all instances */
        private val clientStateHolder = ClientStateHolder()
    }

    private val viewModelDelegate: GameViewModel by viewModels()
    private fun getViewModel() = viewModelDelegate

    private val navArgsDelegate: GameFragmentArgs by navArgs()
    private fun getNavArgs() = navArgsDelegate

    /**
     * Parsed once from the nav arg and read by onCreate, onViewCreated, attachGameView and
     * onConnectedChanged.
     */
    private val orientationDelegate by lazy { Orientation.from(getNavArgs().orientation) }
    private fun getOrientation() = orientationDelegate

    private val serviceDelegate: AppLifecycleMonitor by inject()
    private fun getGlowService() = serviceDelegate

    /**
     * resumable starts true; exit reasons 1, 3 and 12 and connected codes 7 and 9 set it false,
     * after which onResume shows the recovery bar and later 1/3/12 exits quit instead of
     * restarting.
     */
    fun isResumable() = resumable
    fun setResumable(resumable: Boolean) { this.resumable = resumable }

    /**
     * Null outside the view lifetime, so every use goes through a safe call.
     */
    private var binding: FragmentGameBinding? = null
    /**
     * Created only in attachGameView and released only through destroyGameView.
     */
    private var gameView: GameView? = null
    private lateinit var errorDisplay: ErrorDisplay
    private var wifiLock: WifiManager.WifiLock? = null
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Last pause state applied; onPause sets it true and it also gates handleBackPressed.
     */
    private var paused = false
    /**
     * Starts as the nav-arg session and is replaced by each startGame; listeners compare its id to
     * the nav-arg id to decide whether to restart.
     */
    private lateinit var ongoingSession: GameSession
    private var resumable = true
    /**
     * Bound to binding.title in debug mode and refreshed by frameListener.
     */
    private val debugOverlayText = MutableLiveData<String>()

    /**
     * Handed to createGameView; in debug mode each frame copies the view's overlay text into the
     * LiveData.
     */
    private val frameListener = object : ClientConfig.FrameListener {
        override fun onFrame() {
            if (getViewModel().isDebugMode) {
                debugOverlayText.value = gameView?.debugOverlayText
            }
        }
    }

    /**
     * Everything taken here (monitor flag, keep-screen-on, wifi lock) is given back in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Notify app is starting game
        getGlowService().inactiveSubject.onNext(true)

        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Keep Wifi in low latency mode while the game is attached
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            wifiLock = wifiManager?.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "GameWifiLock")
            wifiLock?.acquire()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ongoingSession = getNavArgs().gameSession
        // Until onResume installs this instance's own listener, ClientInfo events go to the shared
        // holder.
        ClientInfo.setClientListListener(clientStateHolder)

        if (getOrientation() == Orientation.PORTRAIT) {
            lockPortrait()
        } else {
            lockLandscape()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentGameBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    /**
     * The view model stops the game only when the fragment itself is destroyed, not when only its
     * view goes away.
     */
    override fun onDestroy() {
        getViewModel().stopGame()
        super.onDestroy()
    }

    override fun onDestroyView() {
        getViewModel().trackBackButton()
        // Unregister before dropping binding and the game view so no posted callback targets a
        // torn-down view.
        ClientInfo.setClientListListener(null)
        binding = null
        destroyGameView()
        super.onDestroyView()
    }

    override fun onDetach() {
        // Release wifi lock
        wifiLock?.release()
        wifiLock = null

        // Mirrors onAttach in the same resources, releasing the wifi lock first.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Notify app has finished game
        getGlowService().inactiveSubject.onNext(false)
        super.onDetach()
    }

    override fun onPause() {
        // Swapping back to the shared holder detaches this instance's listener; setPaused(true)
        // sends the pause message only if a game view exists.
        ClientInfo.setClientListListener(clientStateHolder)
        setPaused(true)
        gameView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.onGameFragmentResumed()
        // Resumes the game view and installs a fresh listener before the recovery step decides
        // whether to unpause.
        resumeClientListener()
        startRecoveryAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorDisplay = ErrorDisplay(this)
        Timber.i("Game view displaying")

        binding?.lifecycleOwner = viewLifecycleOwner

        // Starts only when the current configuration already matches the requested orientation,
        // e.g. a portrait configuration with a PORTRAIT arg; on a mismatch this call starts
        // nothing.
        val isPortrait = resources.isPortraitConfig()
        if (isPortrait == (getOrientation() == Orientation.PORTRAIT)) {
            lifecycleScope.launch {
                val result = startGame(ongoingSession)
                val error = result.error
                if (error != null) {
                    showGameError(error)
                }
            }
        }

        if (getViewModel().isDebugMode) {
            binding?.title = debugOverlayText
        }

        binding?.label?.isVisible = getViewModel().isDebugMode

        binding?.backButton?.setOnClickListener {
            findNavController().apply {
                // Tells the previous destination the user left the game before navigating up.
                previousBackStackEntry?.savedStateHandle?.set(RETURN_KEY, -1)
                navigateUp()
            }
        }

        binding?.dragView?.dragListener = {
            getViewModel().trackBackButton()
        }
    }

    /**
     * Handle the incoming back button press (from outside fragment).
     * Returns true if back button was handled, false otherwise.
     */
    fun handleBackPressed(): Boolean {
        // RETURN_KEY is written even when false is returned. The press is forwarded to GameView
        // and true returned only when native back is enabled and the game is not paused.
        findNavController().apply {
            previousBackStackEntry?.savedStateHandle?.set(RETURN_KEY, -1)
        }

        val b = getNavArgs().usesNativeBackButton && !paused
        if (b) {
            GameView.onBackPressed()
        }

        return b
    }

    private fun registerKeyboardCallback() {
        gameView ?: return

        // The callback is static on GameView; posting to the view runs openTextInput on the UI
        // thread.
        GameView.setShowKeyboardCallback(object : GameView.ShowKeyboardCallback {
            override fun onShowKeyboard(currentText: String) {
                Timber.i("Opening keyboard")
                gameView?.post {
                    openTextInput(currentText)
                }
            }
        })
    }

    /** Clears keyboard callback for game view */
    private fun clearKeyboardCallback() {
        gameView ?: return

        GameView.setShowKeyboardCallback(null)
    }

    /** Fully destroys current game view */
    private fun destroyGameView() {
        // clearKeyboardCallback itself returns early without a view, so the static callback is
        // cleared only while one exists.
        clearKeyboardCallback()
        val v = gameView ?: return
        // Paused and destroyed before removal from its parent, then the field is dropped so later
        // calls see no view.
        v.onPause()
        v.onDestroy()
        (v.parent as? ViewGroup)?.removeView(gameView)
        gameView = null
    }

    private fun getSelectedColor(): Int? {
        return getNavArgs().contentColor?.colorValue
    }

    /** Shows the main menu and re-attaches a new game */
    private fun restartGame() {
        // Asks the view model for a new session of the same item and version. An error at either
        // the restart or the start step shows the error dialog; otherwise the new session is
        // started.
        showMainMenu()
        lifecycleScope.launch {
            val result = getViewModel().restartGame(getNavArgs().itemId, getNavArgs().itemVersionId)
            val error = result.error
            val session = if (error != null) {
                showGameError(error)
                null
            } else {
                result.value
            }
            session?.let {
                val startError = startGame(it).error
                if (startError != null) {
                    showGameError(startError)
                }
            }
        }
    }

    private fun showMainMenu() {
        (activity as? MainActivity)?.showMainMenu(false, true, getSelectedColor())
    }

    suspend fun startGame(session: GameSession): EitherK<*> {
        // The session is recorded before the binding check, so ongoingSession changes even when no
        // view exists and EitherK.empty() is returned.
        ongoingSession = session
        showMainMenu()
        val b = binding ?: return EitherK.empty()
        val layout = b.container ?: return EitherK.empty()

        // The game view is attached only on success, and the success value is the profile id.
        return getViewModel().getProfileId().doOnSuccess {
            // The success value becomes attachGameView's third argument.
            attachGameView(session, layout, it)
        }
    }

    /** Creates the listener that handles client info updates for this fragment */
    private fun createClientListener(): ClientInfo.ClientListListener {
        // Each callback posts to the root view, so it runs on the UI thread; if binding is already
        // null the call is dropped.
        return object : ClientInfo.ClientListListener {

            override fun onRequestExit(i: Int) {
                Timber.i("Glow request exit, reason: $i")
                binding?.root?.post {
                    // Reasons 1, 3 and 12 share one rule: while resumable, restart if the ongoing
                    // session is still the nav-arg session, otherwise show a connection error;
                    // once resumable is false, quit. E.g. a first reason 3 on the original session
                    // restarts, and a second reason 3 quits. Reason 2 shows a connection error, 4,
                    // 5, 8, 14 and 15 quit, and any other value shows a generic error.
                    when (i) {
                        1, 3 -> {
                            val isRestartable = isResumable() // Non-restartable games will quit instead
                            setResumable(false)
                            if (isRestartable) {
                                if (ongoingSession.id == getNavArgs().gameSession.id) {
                                    Timber.i("Initial session was already killed, restart it")
                                    restartGame()
                                } else {
                                    reportConnectionError(i)
                                }
                            } else {
                                quitGame()
                            }
                        }

                        2 -> {
                            reportConnectionError(i)
                        }

                        4, 5, 8 -> {
                            quitGame()
                        }

                        12 -> {
                            val isRestartable = isResumable()
                            setResumable(false)

                            if (isRestartable) {
                                if (ongoingSession.id == getNavArgs().gameSession.id) {
                                    Timber.i("Initial session was already killed, restart it")
                                    restartGame()
                                } else {
                                    reportConnectionError(i)
                                }
                            } else {
                                quitGame()
                            }
                        }

                        14, 15 -> {
                            quitGame()
                        }

                        else -> {
                            showGameError(ApiError.GenericError(Exception("Glow unexpected disconnect, reason: $i")))
                        }
                    }
                }
            }

            override fun onReconnect(): ClientInfo.NetworkInfo {
                return ClientInfo.NetworkInfo().apply {
                    // Supplies the view model's current network type and subtype to the reconnect.
                    mNetworkType = getViewModel().networkType
                    mNetworkSubType = getViewModel().networkSubType
                }
            }

            override fun onOrientationChanged(isLandScape: Boolean) {
                Timber.i("Orientation changed, landscape: $isLandScape")
                binding?.root?.post {
                    // Follows the orientation the game reports, overriding the nav-arg lock until
                    // codes 7 or 9 restore it.
                    if (isLandScape) this@GameFragment.lockLandscape() else this@GameFragment.lockPortrait()
                }
            }

            override fun onConnectedChanged(i: Int) {
                binding?.root?.post {
                    // Codes 7 and 9 mark the game non-resumable, hide the menu, restore the
                    // nav-arg orientation lock and resend the current pause state; any other code
                    // shows the menu.
                    when (i) {
                        in setOf(7, 9) -> {
                            setResumable(false)
                            returnToMain()
                            if (getOrientation() == Orientation.PORTRAIT) {
                                this@GameFragment.lockPortrait()
                            } else {
                                this@GameFragment.lockLandscape()
                            }
                            // Unlike setPaused, this resends the state even when it has not
                            // changed.
                            applyPaused(paused)
                        }

                        else -> {
                            showMainMenu()
                        }
                    }
                }
            }

            /**
             * Pause changes, client list updates and broadcasts are ignored here.
             */
            override fun onPausedChanged(isPaused: Boolean) {
            }

            override fun onClientListUpdated(clients: MutableList<ClientInfo>?) {
            }

            override fun onBroadcastReceived(
                clientId: Int, name: String, value: String, clientType: String
            ) {
            }
        }
    }

    /** Resumes listening for client state changes */
    private fun resumeClientListener() {
        gameView?.onResume()
        // A new listener is built on every resume; dispatchTo then passes it to the shared holder.
        val listener = createClientListener()
        ClientInfo.setClientListListener(listener)
        clientStateHolder.dispatchTo(listener)
    }

    /**
     * Shows a progress bar that unpauses the game when it finishes or is tapped
     */
    private fun startRecoveryAnimation() {
        // Only with a live game view after a non-resumable event is the unpause delayed; the bar
        // restarts from 0 and a tap skips the wait.
        if (gameView != null && !isResumable()) {
            binding?.busy = true
            binding?.progressBar?.apply {
                progress = 0
                setOnClickListener {
                    // Cancelling also fires the animator's onAnimationEnd, so setPaused(false)
                    // runs twice; the change check in setPaused sends only one message.
                    progressAnimator?.cancel()
                    binding?.busy = false
                    setPaused(false)
                }
            }
            progressAnimator?.cancel()
            binding?.root?.post {
                progressAnimator = binding?.progressBar?.let { progressAnimator(it) }?.apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            binding?.busy = false
                            setPaused(false)
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                    // With the 2000 ms duration, the game unpauses two seconds after the animation
                    // starts unless the bar is tapped.
                    duration = PROGRESS_DURATION_MS
                    start()
                }
            }
        } else {
            // Resumable or no view: unpause immediately.
            setPaused(false)
        }
    }

    /** Pauses/resumes the game */
    private fun setPaused(b: Boolean) {
        // Repeated values are ignored. The server is messaged only when a game view exists, but
        // `paused` is updated either way.
        if (paused != b) {
            paused = b
            gameView?.also {
                applyPaused(b)
            }
        }
    }

    /** Sends "resume"/"pause" message to server */
    private fun applyPaused(paused: Boolean) {
        Timber.i("Apply game paused: $paused gameView: $gameView")
        if (paused) {
            // Control message 0 is sent when pausing and 1 when resuming.
            ClientInfo.sendCtrlMessage(0)
        } else {
            ClientInfo.sendCtrlMessage(1)
        }
    }

    /** Creates game view and attaches to layout */
    private fun attachGameView(gameSession: GameSession, layout: FrameLayout, baseUrl: String) {
        val v = layout.rootView
        ViewLayoutUtils.runWhenLaidOut(v, Action0 {
            // Skips the attach if the fragment has lost its context by the time layout finishes.
            val context = context ?: return@Action0
            val width = v.width
            val height = v.height
            val smaller = width.coerceAtMost(height)
            val bigger = width.coerceAtLeast(height)
            // Sizes come from the root view, so for a 1080x2340 root PORTRAIT gives w=1080, h=2340
            // and LANDSCAPE gives w=2340, h=1080.
            val (w, h) = if (getOrientation() == Orientation.PORTRAIT) smaller to bigger else bigger to smaller

            // Destroys any previous view first so the layout holds at most one game view.
            destroyGameView()
            val gameView = getViewModel().createGameView(
                gameSession,
                baseUrl,
                getNavArgs().itemId,
                context,
                w,
                h,
                frameListener
            )

            gameView.configureAudioGameOnly(requireActivity())

            layout.addView(gameView)
            gameView.onResume()
            this.gameView = gameView
            // Runs after the field is set, because registerKeyboardCallback returns early while
            // gameView is null.
            registerKeyboardCallback()
        }, true, false)
    }

    /** Shows error dialog whose actions restart or quit the game */
    private fun showGameError(error: ApiError) {
        // Hides the main menu, then offers restart or quit as the dialog's two actions.
        returnToMain()
        errorDisplay.displayActionErrorU(
            error,
            {
                restartGame()
            },
            {
                quitGame()
            }
        )
    }

    private fun reportConnectionError(i: Int) {
        // Wraps the reason code in a NetworkError so the shared error dialog is used.
        showGameError(ApiError.NetworkError(Exception("Glow connection error: $i")))
    }

    private fun openTextInput(currentText: String?) {
        binding?.inputField?.apply {
            // Replaces the field's text with the game's current text; a null currentText leaves it
            // empty.
            val editable = text
            editable?.clear()
            currentText?.let {
                editable?.append(currentText)
            }
            isVisible = true

            keyboardHideAction = {
                clearKeyboard()
            }

            // Only Done sends the text and hides the field; other actions return false so the IME
            // handles them.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        GameView.sendKeyboardStringToServer(text.toString())
                        clearKeyboard()
                        return@setOnEditorActionListener true
                    }

                    else -> false
                }
            }

            // Posted so focus and the keyboard are requested after the visibility change.
            post {
                requestFocus()
                showKeyboard()
            }
        }
    }

    private fun returnToMain() {
        (activity as? MainActivity)?.hideMainMenu()
    }

    /**
     * Empties and hides the field and closes the keyboard.
     */
    private fun clearKeyboard() {
        binding?.inputField?.apply {
            text?.clear()
            isVisible = false
            requestFocus()
            closeKeyboard()
        }
    }

    private fun quitGame() {
        Timber.i("Quit game")
        // Exit paths run from posted callbacks and dialogs, so navigation happens only while the
        // fragment is still added.
        if (isAdded) {
            findNavController().previousBackStackEntry?.savedStateHandle?.set(RETURN_KEY, -1)
            findNavController().navigateUp()
        }
    }

}
