/*
 * Shows one sign-in button for each listed authentication provider that AuthManager reports as
 * configured, and sends taps, activity results and the result listener to a fragment-scoped
 * AuthViewModel. Assigning providers does two things: it builds provider objects through
 * AuthProviderFactory, which needs an attached activity, and it redraws the buttons, which needs
 * the view. onAttach and onCreateView each repeat one of these steps, so the list can be set
 * before or after either lifecycle point. A tap calls selectProvider on the view model for that
 * provider type.
 */
package live.hatch.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.amazon.identity.auth.device.api.authorization.widget.SignInButton
import app.auth.core.AuthProviderFactory
import app.auth.binding.AuthViewBinding as ViewAuthproviderlistBinding
import app.auth.AuthListener
import app.auth.AuthManager
import live.hatch.auth.viewmodel.AuthViewModel
import live.hatch.data.authentication.AuthenticationProviderType

open class AuthProviderFragment : Fragment() {

    /**
     * Holds the built provider map, the provider listener and the result callback.
     */
    private val viewModel by viewModels<AuthViewModel>()
    lateinit var binding: ViewAuthproviderlistBinding
    var providers: List<AuthenticationProviderType>? = null
        set(value) {
            // Reassigning an equal list skips rebuilding and redrawing; assigning null leaves the
            // view model with an empty provider map.
            if (field != value) {
                field = value
                initProviders()
                redraw()
            }
        }

    /**
     * Does nothing while the fragment has no activity. Types the factory returns null for are
     * dropped, and a type listed twice ends up as a single map entry.
     */
    private fun initProviders() {
        activity?.let { activity ->
            viewModel.providers = (providers?.mapNotNull { provider ->
                AuthProviderFactory.createProvider(
                    provider,
                    activity,
                    viewModel.providerListener,
                    this
                )?.let { it ->
                    provider to it
                }
            }?.toMap() ?: emptyMap())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Creates any providers assigned before the fragment was attached.
        initProviders()
    }

    fun handleAuthResult(listener: AuthListener?) {
        // Stores the listener, which may be null, on the view model.
        viewModel.authCallback = listener
    }

    // Rebuilds the provider buttons; does nothing before the view has been created.
    private fun redraw() {
        if (::binding.isInitialized) {
            binding.apply {
                // Cleared first so that a reassigned list replaces the old buttons rather than
                // adding to them.
                container.removeAllViews()
                providers
                    ?.filter { item ->
                        AuthManager.getInstance().isProviderConfigured(item)
                    }
                    ?.forEach { item ->
                        createProviderView(item)?.let { view ->
                            container.addView(view)
                        }
                    }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewAuthproviderlistBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            // Ties the view model to the view's lifecycle, not the fragment's.
            viewLifecycleOwner.lifecycle.addObserver(this@AuthProviderFragment.viewModel)
            viewModel = this@AuthProviderFragment.viewModel
        }
        // Draws any providers that were assigned before the view existed.
        redraw()
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Open so subclasses can build different buttons; any other type returns null and gets no
     * button.
     */
    open fun createProviderView(provider: AuthenticationProviderType): View? =
        when (provider) {
            AuthenticationProviderType.PHONE_NUMBER_VERIFICATION -> {
                // Inflated with a null parent, so the layout attributes on the XML root are not
                // applied.
                View.inflate(context, R.layout.continue_with_phone_button, null).apply {
                    setOnClickListener(createClickListener(provider))
                }
            }
            AuthenticationProviderType.GOOGLE_ACCOUNT -> {
                // Fully qualified to keep it apart from the imported Amazon SignInButton.
                com.google.android.gms.common.SignInButton(context).apply {
                    setOnClickListener(createClickListener(provider))
                }
            }
            AuthenticationProviderType.AMAZON_ACCOUNT -> {
                SignInButton(context, null, 0).apply {
                    setOnClickListener(createClickListener(provider))
                }
            }
            else -> null
        }

    private fun createClickListener(provider: AuthenticationProviderType): View.OnClickListener {
        return View.OnClickListener {
            viewModel.selectProvider(provider)
        }
    }
}
