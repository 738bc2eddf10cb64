/*
 * Runs the item details screen and starts games from it. onCreate picks the item key from the
 * navigation arguments and initializes the view model. onViewCreated binds the view model and
 * observes item details, paywall, premium-required, close and start-result signals; onResume adds
 * an observer that launches the game in the background on each details emission. startGame passes
 * the view model's game Job to the activity's loading overlay, and startResults later hides the
 * overlay and opens the game or shows an error. binding, player and launchObserverAdded belong to
 * the current view and are cleared in onDestroyView.
 */
package live.hatch.kids.details

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import live.hatch.data.ContentReference
import live.hatch.kids.MainActivity
import live.hatch.kids.R
import live.hatch.kids.infra.EitherK
import app.nav.itemdetails.ItemDetailsFragmentArgs
import live.hatch.kids.databinding.FragmentItemDetailsBinding as FragmentItemdetailsBinding
import app.data.maps.navigateDailyTrialEnd
import app.data.maps.navigateSafe
import app.nav.game.GameFragmentArgs
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.isPortraitConfig
import live.hatch.kids.util.unlockOrientation
import timber.log.Timber

class ItemDetailsFragment : Fragment() {
    private val viewModel by viewModels<ItemViewModel>()

    private val navArgs by navArgs<ItemDetailsFragmentArgs>()
    /**
     * Lazy and dependent on requireContext, so it must first be read while attached; without a
     * color argument it uses colorPrimary.
     */
    private val accentColor by lazy {
        navArgs.color?.colorValue ?: requireContext().getColor(R.color.colorPrimary)
    }
    /**
     * Set through the binding's playerListener and stopped in launchGame so the trailer does not
     * keep playing behind the loading overlay.
     */
    private var player: Player? = null

    private lateinit var errorDisplay: ErrorDisplay
    /**
     * Set only when slug, playSlug and id are all absent.
     */
    private var argsMissing = false
    private var expanded = false
    /**
     * Keeps onResume from adding a second launch observer each time the screen resumes; reset in
     * onDestroyView so the next view gets its own.
     */
    private var launchObserverAdded = false

    private var binding: FragmentItemdetailsBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val slug = navArgs.slug

        // Precedence is slug, then playSlug, then numeric id; each later branch is tried only when
        // the earlier argument is null.
        if (slug != null) {
            viewModel.initializeWithSlug(slug)
        } else navArgs.playSlug?.let {
            viewModel.initializeWithSlug(it)
        } ?: navArgs.id?.let {
            viewModel.initialize(it)
        } ?: run {
            argsMissing = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val dataBinding = FragmentItemdetailsBinding.inflate(layoutInflater, container, false)
        binding = dataBinding

        return dataBinding.root
    }

    override fun onDestroyView() {
        // Dropping the binding and player stops the fragment holding views after they are
        // destroyed.
        binding = null
        player = null
        launchObserverAdded = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        unlockOrientation()

        if (!launchObserverAdded) {
            launchObserverAdded = true
            // Bound to viewLifecycleOwner, so every details emission while the view exists starts
            // a background launch.
            viewModel.itemDetails.observe(viewLifecycleOwner) {
                lifecycleScope.launch {
                    viewModel.launchGameInBackground(it)
                }
            }
        }

        // A coroutine refresh runs, and triggerRefresh is then called directly.
        lifecycleScope.launch {
            viewModel.refresh(false)
        }

        viewModel.triggerRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorDisplay = ErrorDisplay(this, backgroundColor = accentColor)
        // The first callback retries by refreshing, and the second leaves the screen.
        errorDisplay.displayContentErrors(viewModel.errorEvents, {
            viewModel.refresh()
        }) {
            findNavController().navigateUp()
        }

        binding?.let { binding ->
            binding.viewModel = viewModel
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewLifecycleOwner = viewLifecycleOwner

            // With a game session already active, the newly bound player is paused and stopped at
            // once.
            binding.playerListener = { player ->
                this@ItemDetailsFragment.player = player
                if (viewModel.isSessionActive) {
                    player.playWhenReady = false
                    player.stop()
                }
            }

            viewModel.itemDetails.observe(viewLifecycleOwner) { details ->
                val isPortrait = resources.isPortraitConfig()
                // For example, in portrait the image is the ITEM_PORTRAIT art, and in landscape it
                // is the ITEM_HERO content art.
                val providedAppearance = if (isPortrait) "ITEM_PORTRAIT" else "ITEM_HERO"
                // Portrait layouts take the item's own art, landscape layouts take its content art
                val findArt = if (isPortrait) details::findArtReference else details::findContentReference

                // Only the image falls back, to ITEM_FEATURED art; the trailer stays null when no
                // video matches.
                binding.contentReference = findArt(
                    providedAppearance,
                    ContentReference.MediaType.IMAGE,
                    null,
                ) ?: details?.findArtReference("ITEM_FEATURED", ContentReference.MediaType.IMAGE, null)
                binding.trailerReference = findArt(
                    providedAppearance,
                    ContentReference.MediaType.VIDEO,
                    null,
                )

                // Auto-starts only when the screen was opened by slug, not by playSlug or id, and
                // the item can be played free.
                if (navArgs.slug != null && viewModel.canPlayFree()) {
                    startGame()
                }
            }

            binding.playButton?.setOnClickListener {
                viewModel.trackPlayGame()
                findNavController().navigateUp()
            }

            binding.index = accentColor

            binding.clipView?.setBackgroundColor(accentColor)

            // Each tap flips expanded: the expanded state uses a white clip background, and the
            // collapsed state uses the accent color.
            binding.backgroundImage?.setOnClickListener {
                expanded = !expanded
                if (expanded) {
                    binding.motionLayout?.transitionToState(R.id.end)
                    binding.clipView?.setBackgroundColor(Color.WHITE)
                } else {
                    binding.motionLayout?.transitionToState(R.id.start)
                    binding.clipView?.setBackgroundColor(accentColor)
                }
            }

            binding.thumbnail?.setOnClickListener {
                viewModel.itemDetails.value?.let {
                    // A premium item with no active daily trial, while a trial can still start,
                    // leads to the trial-end screen; a null dailyTrialActive does not equal false,
                    // so it falls through to playing.
                    if (viewModel.canStartTrial() && viewModel.dailyTrialActive.value == false && it.isPremium) {
                        findNavController().navigateDailyTrialEnd(requireContext(), "itemId" to navArgs.id.orEmpty())
                    } else {
                        lifecycleScope.launch {
                            viewModel.onPlayRequested()
                            startGame()
                        }
                    }
                }
            }
        }

        viewModel.paywallState.observe(viewLifecycleOwner) {
            // Only a true value navigates; null or false does nothing.
            val showPaywall = it.getContentIfNotHandled()
            if (showPaywall == true) {
                findNavController().navigateDailyTrialEnd(requireContext(), "itemId" to navArgs.id.orEmpty())
            }
        }

        viewModel.shouldClose.observe(viewLifecycleOwner) { shouldClose ->
            if (shouldClose) {
                findNavController().navigateUp()
            }
        }

        viewModel.premiumRequired.observe(viewLifecycleOwner) { premiumRequired ->
            if (premiumRequired) lifecycleScope.launch {
                viewModel.onDailyTrialEnded()
                if (viewModel.isOfferEligible().value == true) {
                    val args = bundleOf("NAVIGATE_TO_MAIN_ON_DECLINE_OR_CANCEL" to true)
                    findNavController().navigateSafe(R.id.startTrialDialog, args)
                } else if (viewModel.isGameJobActive()) {
                    findNavController().navigateUp()
                } else if (viewModel.canStartTrial().not()) {

                    viewModel.isSessionActive = true
                    val args = bundleOf("NAVIGATE_TO_MAIN_ON_DECLINE_OR_CANCEL" to true)
                    findNavController().navigateSafe(R.id.gamePremiumLockedDialog, args)
                }
            }
        }

        viewModel.startResults.observe(viewLifecycleOwner) { result ->
            exitToMain()
            result?.let {
                val launchedGame = result.first
                val error = result.second
                when {
                    launchedGame != null -> {
                        findNavController().navigateSafe(
                            R.id.fragmentGame,
                            GameFragmentArgs(
                                launchedGame.itemId,
                                launchedGame.itemVersionId,
                                launchedGame.gameSession,
                                launchedGame.orientation.intValue,
                                launchedGame.usesNativeBackButton,
                                navArgs.color,
                            ).toBundle()
                        )
                    }
                    error != null -> {
                        errorDisplay.displayActionError(error, {
                            // Retry starts the game again and returns an empty EitherK.
                            startGame()
                            EitherK.empty()
                        }, { EitherK.empty() })
                    }
                }
                // Clearing the value stops LiveData from handing the same result again to an
                // observer attached on a later view.
                viewModel.startResults.value = null
            }
        }

        // After the view is recreated with an active session, the overlay is shown again for the
        // existing game job; otherwise any leftover overlay is hidden.
        if (viewModel.isSessionActive) {
            viewModel.gameJob?.let(::launchGame)
        } else {
            exitToMain()
        }

        val navController = NavHostFragment.findNavController(this)

        navController.currentBackStackEntry?.savedStateHandle?.let {
            // Watches an Int under key-returning-from-game on the current back stack entry.
            it.getLiveData<Int>("key-returning-from-game")
                .observe(viewLifecycleOwner, ReturningFromGameObserver(it, this))
        }
    }

    private fun exitToMain() {
        (activity as? MainActivity)?.hideLoadingOverlay()
    }

    /**
     * Stops the trailer, then shows the activity overlay in the accent color, tied to job.
     */
    private fun launchGame(job: Job) {
        player?.stop()
        (activity as? MainActivity)?.showLoadingOverlay(true, true, accentColor, job)
    }

    private fun startGame() {
        // tryStartGame supplies the Job that the overlay tracks.
        launchGame(viewModel.tryStartGame())
    }

    private class ReturningFromGameObserver(
        private val savedStateHandle: SavedStateHandle,
        private val fragment: ItemDetailsFragment,
    ) : Observer<Int> {
        override fun onChanged(result: Int?) {
            if (result != null) {
                Timber.d("DAILY_TRIAL: savedStateLiveData emission of KEY_RETURNING_BACK_FROM_GAME")
                fragment.viewModel.onReturnedFromGame()

                // Resetting the key to null stops the same return from being handled twice; the
                // null emission this causes is ignored by the check above.
                savedStateHandle.getLiveData<Int>("key-returning-from-game").value = null
            }
        }
    }
}
