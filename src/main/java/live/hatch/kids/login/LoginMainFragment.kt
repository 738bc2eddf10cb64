/*
 * Shows the login entry screen and leaves it once a real profile exists. The two option buttons
 * log the choice and navigate to the phone or email flow, and the close icon logs an event and
 * navigates up. A child provider fragment shows the other sign-in buttons and reports results to
 * the view model's listener.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import live.hatch.kids.databinding.LoginMainBinding as FragmentLoginMainBinding
import app.navigation.args.LoginMainNavDirections
import app.data.maps.navigateSafeDirections
import live.hatch.auth.AuthProviderFragment
import live.hatch.kids.R
import live.hatch.kids.util.setOnUrlClickedListener
import live.hatch.kids.util.unlockOrientation

class LoginMainFragment : Fragment() {

    /**
     * Scoped to the login navigation graph, so other fragments in that graph share this instance
     * while the graph stays on the back stack.
     */
    private val viewModel: LoginMainViewModel by navGraphViewModels(R.id.nav_graph_login)

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * after its view is gone.
     */
    private var binding: FragmentLoginMainBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentLoginMainBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        unlockOrientation()

        // Runs on every resume, so the app config is fetched again each time the screen returns to
        // the front.
        viewModel.onDisplayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData handed to the binding below update the layout only while the view's
        // lifecycle is active.
        binding?.lifecycleOwner = viewLifecycleOwner

        binding?.setSecondClickListener {
            viewModel.onLoginOptionSelected("PHONE")
            findNavController().navigateSafeDirections(LoginMainNavDirections.actionToLoginPhone())
        }

        binding?.setFirstClickListener {
            viewModel.onLoginOptionSelected("email")
            findNavController().navigateSafeDirections(LoginMainNavDirections.actionToLoginEmail())
        }

        binding?.iconButton?.setOnClickListener {
            viewModel.showCloseAppDialog()
            findNavController().navigateUp()
        }

        // Leave the login screen once a non-anonymous profile is present.
        viewModel.ownProfile.observe(viewLifecycleOwner) { profile ->
            if (profile == null || profile.isAnonymous())
                // A null or anonymous profile keeps the user on this screen.
                return@observe

            findNavController().navigateUp()
        }

        binding?.setFirstData(viewModel.phoneAuthAvailable)
        binding?.setSecondData(viewModel.emailAuthAvailable)

        binding?.footerLabel?.setOnUrlClickedListener(viewModel::onUrlOpened)

        // Google and Amazon buttons for the sign-in methods the config lists
        val providersFragment = childFragmentManager.findFragmentById(R.id.auth_providers) as? AuthProviderFragment
            ?: AuthProviderFragment().also { childFragmentManager.beginTransaction().replace(R.id.auth_providers, it).commitNow() }
        // An existing child is reused after recreation; otherwise commitNow adds a new one
        // synchronously before the listener and provider list are attached.
        providersFragment.handleAuthResult(viewModel.authListener)
        // Each config emission replaces the child's provider list.
        viewModel.authProviders.observe(viewLifecycleOwner) { providersFragment.providers = it }
    }
}
