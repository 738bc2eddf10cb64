/*
 * Lets the user change the avatar of an existing profile, whose id comes from the navigation
 * arguments. The view model receives that id first, then drives the shown image through observed
 * state. A picked avatar replaces the stored one on screen, and submitting sends the update, then
 * leaves on success.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.args.EditAvatarFragmentArgs
import app.runtime2.RequestOptions
import live.hatch.kids.App
import live.hatch.kids.R
import live.hatch.kids.infra.EitherK
import live.hatch.kids.service.ImageLoader

class EditAvatarFragment : AvatarFragment() {

    private val viewModel: EditAvatarViewModel by viewModels()
    private val navArgs: EditAvatarFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called before avatarResource and avatarState are read, so both refer to the edited
        // profile.
        viewModel.setProfileId(navArgs.editedProfileId)
        binding?.setText(viewModel.avatarResource)
        binding?.badge?.isEnabled = true
        // Tied to the view lifecycle, and the null-safe binding calls skip drawing once the view
        // is gone.
        viewModel.avatarState.observe(viewLifecycleOwner) { state ->
            binding?.avatarImage?.run {
                // When both avatars are null, neither branch runs and the image keeps its current
                // content.
                when {
                    // If a new avatar has been chosen, show it
                    state.newAvatar != null -> {
                        App.getInstance().imageLoader.loadPlaceholderResource(this, state.newAvatar)
                    }
                    // Otherwise try to load a potential old avatar
                    state.oldAvatar != null -> {
                        App.getInstance().imageLoader.loadImageWithPlaceholderId(
                                this,
                                state.oldAvatar,
                                ImageLoader.Mode.FIT_CENTER,
                                R.drawable.ic_child_profile_placeholder,
                                RequestOptions.DEFAULT
                        )
                    }
                }
            }
        }
    }

    /**
     * Navigates back only on success; the result reaches the base class either way.
     */
    override suspend fun submitAvatar(): EitherK<*> =
            viewModel.updateAvatar(navArgs.editedProfileId)
                    .doOnSuccess { findNavController().navigateUp() }

    override fun onAvatarChosen(category: Int, avatar: Int) {
        viewModel.selectAvatar(category, avatar)
    }

}
