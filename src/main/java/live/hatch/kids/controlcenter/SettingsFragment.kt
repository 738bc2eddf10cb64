/*
 * Runs the control-center settings screen and wires each label to its action: login,
 * delete-account and developer screens, support, external privacy and terms pages, a licenses
 * dialog, a language spinner and sign-out. The binding exists only between onCreateView and
 * onDestroyView. Every handler works through one view model scoped to the nav graph. Taps on the
 * version label count down toward developer mode, and the count resets on each resume. Once the
 * handlers are wired, the profile is refreshed in a coroutine.
 */
package live.hatch.kids.controlcenter

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import live.hatch.kids.databinding.FragmentSettingsBinding
import app.data.maps.locale
import app.data.maps.navigateSafeWithEvent
import app.data.maps.navigateSafeWithEventNoOptions
import de.psdev.licensesdialog.LicensesDialogFragment
import kotlinx.coroutines.launch
import live.hatch.kids.R
import live.hatch.kids.util.lockPortrait

class SettingsFragment : Fragment() {

    /**
     * Set to null in onDestroyView so the fragment doesn't keep the old view hierarchy; outside
     * the view's lifetime it reads as null.
     */
    private var binding: FragmentSettingsBinding? = null
    /**
     * Scoped to the nav graph, so every destination in that graph shares one instance; internal so
     * LanguageSelectionListener can call it.
     */
    internal val viewModel by navGraphViewModels<ControlCenterViewModel>(R.id.nav_graph_control_center)
    /**
     * Taps on the version label still needed before developer mode is switched on.
     */
    private var tapCount = DEFAULT_TAP_COUNT

    companion object {
        private const val DEFAULT_TAP_COUNT = 10
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        // Restarted on every resume, so the taps must fall in one visible session: starting at 10,
        // the tenth tap in a row brings it to 0.
        tapCount = DEFAULT_TAP_COUNT
        super.onResume()

        lockPortrait()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Lets the layout's data-bound expressions observe LiveData for as long as the view
            // exists.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@SettingsFragment.viewModel

            closeButton.setOnClickListener {
                findNavController().navigateUp()
            }

            fourthLabel.setOnClickListener {
                findNavController().navigateSafeWithEventNoOptions(
                    R.id.action_global_login,
                    "context" to "settings"
                )
            }

            subtitleView.setOnClickListener {
                this@SettingsFragment.viewModel.openSupport(requireActivity())
            }

            val languages = resources.getStringArray(R.array.supported_languages_codes)

            // Falls back to "en" when the context reports no locale.
            val currentLocale = requireContext().locale?.language ?: "en"

            // indexOf gives -1 for a code that isn't in the array, so the spinner then starts on
            // the first entry.
            val currentLanguageIndex = languages.indexOf(currentLocale).takeIf { it != -1 } ?: 0
            languageSpinner.setSelection(currentLanguageIndex)
            // The listener checks each pick against the running language, so a callback for the
            // entry already shown doesn't recreate the activity.
            languageSpinner.onItemSelectedListener = LanguageSelectionListener(languages, this@SettingsFragment)

            firstLabel.setOnClickListener {
                this@SettingsFragment.viewModel.trackOpenPrivacyPolicy()
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.url_privacy_policy))
                    )
                )
            }

            secondLabel.setOnClickListener {
                this@SettingsFragment.viewModel.trackOpenTermsOfService()
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.url_terms_of_service))
                    )
                )
            }

            fifthLabel.setOnClickListener {
                this@SettingsFragment.viewModel.trackOpenOpenSourceLicenses()

                val noticeXmlId = R.raw.open_source_software_notices
                val defaultStyleName = requireContext().getString(R.string.notices_default_style)
                val dialog = LicensesDialogFragment()
                val args = Bundle()
                // The dialog reads these keys from its arguments: it shows summary notices rather
                // than full license text, and it adds the app's own license.
                args.putInt("ARGUMENT_NOTICES_XML_ID", noticeXmlId)
                args.putBoolean("ARGUMENT_FULL_LICENSE_TEXT", false)
                args.putBoolean("ARGUMENT_INCLUDE_OWN_LICENSE", true)
                args.putString("ARGUMENT_NOTICE_STYLE", defaultStyleName)
                args.putInt("ARGUMENT_THEME_XML_ID", 0)
                args.putInt("ARGUMENT_DIVIDER_COLOR", 0)
                dialog.setArguments(args)
                dialog.show(childFragmentManager, "oss-licences")
            }

            valueView.text = getString(R.string.version) + " 2.3.5"

            nameView.setOnClickListener {
                // Comparing with == false matches only false itself, so both true and a still-null
                // value fall through to signOut.
                if (this@SettingsFragment.viewModel.showUpgradeOption.value == false) {
                    findNavController().navigateSafeWithEventNoOptions(
                        R.id.action_global_login,
                        "context" to "settings"
                    )
                    return@setOnClickListener
                }

                this@SettingsFragment.viewModel.signOut()
            }

            descriptionView.setOnClickListener {
                findNavController().navigateSafeWithEvent(R.id.action_settings_to_deleteAccount)
            }

            // Repeated taps on the version label count down until developer mode is on
            valueView.setOnClickListener {
                // Once developer mode is on, taps open the developer screen and the
                // countdown no longer runs.
                if (this@SettingsFragment.viewModel.isDeveloperMode()) {
                    findNavController().navigateSafeWithEvent(R.id.action_settings_to_developer)
                    return@setOnClickListener
                }

                tapCount -= 1

                // The check is <= 0, so every tap after the tenth turns developer mode on again.
                if (tapCount <= 0) {
                    this@SettingsFragment.viewModel.setDeveloperMode(true)
                }
            }
        }

        // Launched in the fragment's lifecycleScope rather than the view's, so it is cancelled
        // only when the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.refreshProfile()
        }
    }
}
