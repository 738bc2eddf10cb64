/*
 * Parent control-center menu screen. It inflates a view binding and shares a
 * ControlCenterViewModel scoped to the control-center navigation graph. Its buttons lead to
 * settings, support, subscription management and closing the screen. The manage-subscription row
 * is shown only when the view model reports a Samsung subscription or a Google subscription id,
 * and this is checked again each time ownProfile emits. The portrait lock and the menu tracking
 * call run on every resume.
 */
package live.hatch.kids.controlcenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import live.hatch.kids.R
import app.data.maps.ParentalPin
import app.data.maps.navigateSafeWithEventNoOptions
import live.hatch.kids.databinding.FragmentControlCenterBinding
import live.hatch.kids.util.lockPortrait

/**
 * Main menu of the parent control center.
 */
class ControlCenterFragment : Fragment() {
    /**
     * Set only between onCreateView and onDestroyView, and cleared so the destroyed view hierarchy
     * is not kept alive.
     */
    private var binding: FragmentControlCenterBinding? = null
    private val viewModel: ControlCenterViewModel by navGraphViewModels(R.id.nav_graph_control_center)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentControlCenterBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        lockPortrait()
        viewModel.trackShowMenu()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return

        binding.lifecycleOwner = viewLifecycleOwner
        binding.firstLabel.setOnClickListener {
            findNavController().navigateSafeWithEventNoOptions(
                R.id.action_controlCenterMain_to_controlCenterSettings,
                "context" to "menu",
            )
        }
        binding.thirdLabel.setOnClickListener {
            viewModel.openSupport(requireActivity())
        }

        // The profile value itself is ignored. Each emission of ownProfile only triggers a fresh
        // read of the two subscription fields.
        viewModel
            .ownProfile
            .map { profile -> viewModel.hasSamsungSubscription || viewModel.googleSubscriptionId != null }
            .observe(viewLifecycleOwner, SubscriptionVisibilityObserver(binding))

        binding.secondLabel.setOnClickListener {
            viewModel.trackManageSubscription()
            // The Galaxy Store page opens only when both the device check and the Samsung
            // subscription hold. Otherwise a Google subscription id opens the Play page, formatted
            // with that id and the package name. With no id, the purchase flow opens instead.
            if (ParentalPin.isSamsungDevice() && viewModel.hasSamsungSubscription) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.config_galaxy_store_subscriptions_page))))
            } else {
                viewModel.googleSubscriptionId?.also {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.config_google_play_subscriptions_page, it, "live.hatch.kids"))))
                } ?: findNavController().navigateSafeWithEventNoOptions(R.id.action_global_purchase)
            }
        }

        binding.actionButton.setOnClickListener {
            viewModel.trackCloseDialog()
            findNavController().popBackStack()
        }
    }

    /**
     * Each emitted value is cast to Boolean, so this observer must only be attached to Boolean
     * data.
     */
    class SubscriptionVisibilityObserver<T>(private val binding: FragmentControlCenterBinding) : Observer<T> {
        override fun onChanged(t: T) {
            val boolean = t as Boolean
            binding.secondLabel.visibility = if (boolean) View.VISIBLE else View.GONE
        }

    }
}
