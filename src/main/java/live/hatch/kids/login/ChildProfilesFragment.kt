/*
 * Shows the account's child profiles as a carousel, followed by an "add" tile whenever more
 * profiles may still be created. Profile data, the premium flag and the load status come from a
 * view model shared across the main navigation graph, and the fragment refreshes it on every
 * resume. The adapter wraps each profile in an ItemWrapper and diffs the list with
 * ProfileDiffCallback. Tapping a profile tile opens the avatar editor for that profile, and
 * tapping the add tile starts the register flow; both tell the view model before navigating.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.data.maps.navigateSafe
import app.data.maps.navigateSafeWithEventNoOptions
import app.navigation.args.EditAvatarFragmentArgs
import app.navigation.args.withAppended
import app.runtime2.RequestOptions
import live.hatch.data.user.OwnProfile
import live.hatch.kids.App
import live.hatch.kids.R
import live.hatch.kids.databinding.FragmentChildProfilesBinding
import live.hatch.kids.service.ImageLoader
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.unlockOrientation

class ChildProfilesFragment : Fragment() {

    /**
     * Scoped to nav_graph_main, so the same instance and its state are shared with the other
     * destinations in that graph and outlive this fragment's view.
     */
    private val viewModel: ChildProfilesViewModel by navGraphViewModels(R.id.nav_graph_main)

    /**
     * Set in onCreateView and nulled in onDestroy, so later code reaches the views through safe
     * calls.
     */
    private var binding: FragmentChildProfilesBinding? = null

    private lateinit var errorDisplay: ErrorDisplay

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChildProfilesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        unlockOrientation()
        // Runs on every resume, including when returning from the avatar editor or the register
        // flow, so the list reflects any changes made there.
        viewModel.refresh(manual = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorDisplay = ErrorDisplay(this)
        // Retry calls refresh with its default arguments, unlike the non-manual refresh in
        // onResume, and cancel leaves the screen.
        errorDisplay.displayContentErrors(viewModel.status, retry = {
            viewModel.refresh()
        }, cancel = {
            findNavController().navigateUp()
        })

        val adapter = CarouselAdapter()
        binding?.profilesList?.adapter = adapter
        viewModel.combinedProfiles.observe(viewLifecycleOwner) {
            // The pair holds the profile list and the premium flag. The free slots are the
            // max_child_profiles resource minus the current count: with a maximum of 4 and 3
            // profiles, 1 slot remains; with 4 or more profiles the result is zero or negative and
            // no add tile appears.
            adapter.submitProfiles(it.first, it.second, resources.getInteger(R.integer.max_child_profiles) - it.first.size)
        }

        binding?.addButton?.setOnClickListener {
            // The view model is notified before the fragment navigates up.
            viewModel.onBackPressed()
            findNavController().navigateUp()
        }
    }

    fun openEditAvatar(profile: OwnProfile){
        // Profiles without an id are ignored. Otherwise the id is recorded in the view model and
        // also passed to the editor as its argument.
        profile.id?.let {
            viewModel.onEditProfiles(it)
            findNavController().navigateSafe(
                R.id.editAvatarFragment,
                EditAvatarFragmentArgs(editedProfileId = it).toBundle()
            )
        }
    }

    private fun navigateToRegister() {
        viewModel.onAddProfile()
        findNavController().navigateSafeWithEventNoOptions(R.id.action_global_register)
    }

    private inner class CarouselAdapter :
        ListAdapter<ItemWrapper, ViewHolder>(ProfileDiffCallback()) {
        /**
         * Each view type is a layout resource id, as returned by getItemViewType, so this maps it
         * back to the matching holder; any other value throws.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            when (viewType) {
                R.layout.avatar_carousel_item_add -> AddViewHolder(parent)
                R.layout.avatar_carousel_item_editor -> ProfileViewHolder(parent)
                else -> throw Exception("unknown view type: $viewType")
            }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (val item = getItem(position)) {
                is ItemWrapper.AddItem -> (holder as AddViewHolder).bind(item.isPremium, item.newProfilesRemaining)
                is ItemWrapper.ProfileItem -> (holder as ProfileViewHolder).bind(item.profile)
            }
        }

        override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is ItemWrapper.AddItem -> R.layout.avatar_carousel_item_add
                is ItemWrapper.ProfileItem -> R.layout.avatar_carousel_item_editor
            }

        fun submitProfiles(profiles: List<OwnProfile>, isPremium: Boolean, newProfilesRemaining: Int) {
            val wrappedProfiles = profiles.map { ItemWrapper.ProfileItem(it) }
            // The add tile is appended last, and only while at least one slot remains.
            submitList(if (newProfilesRemaining > 0) {
                wrappedProfiles.withAppended(ItemWrapper.AddItem(isPremium, newProfilesRemaining))
            } else {
                wrappedProfiles
            })
        }
    }

    /**
     * Pairs each carousel entry with the content comparison that ProfileDiffCallback uses.
     */
    private sealed class ItemWrapper {
        abstract fun isSameItem(other: ItemWrapper): Boolean

        data class ProfileItem(val profile: OwnProfile) : ItemWrapper() {
            override fun isSameItem(other: ItemWrapper): Boolean {
                return other is ProfileItem && other.profile.id == profile.id
            }
        }

        data class AddItem(val isPremium: Boolean, val newProfilesRemaining: Int) : ItemWrapper() {
            override fun isSameItem(other: ItemWrapper): Boolean {
                return other is AddItem && other.newProfilesRemaining == newProfilesRemaining && other.isPremium == isPremium
            }
        }
    }

    private class ProfileDiffCallback : DiffUtil.ItemCallback<ItemWrapper>() {
        override fun areItemsTheSame(
            oldItem: ItemWrapper,
            newItem: ItemWrapper
        ): Boolean {
            // Identity uses full data-class equality, so a profile whose fields change counts as a
            // different item rather than the same item with new contents.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ItemWrapper,
            newItem: ItemWrapper
        ): Boolean {
            // Contents are compared by profile id, or by the count and premium flag for the add
            // tile.
            return oldItem.isSameItem(newItem)
        }

    }

    private inner class ProfileViewHolder(parent: ViewGroup) :
        ViewHolder(layoutInflater.inflate(R.layout.avatar_carousel_item_editor, parent, false)) {
        private val avatarView = itemView.findViewById<ImageView>(R.id.avatar)
        private val nameView = itemView.findViewById<TextView>(R.id.name)

        fun bind(profile: OwnProfile) {
            App.instance.imageLoader.loadImageWithPlaceholderId(
                avatarView,
                profile.avatar,
                ImageLoader.Mode.FIT_CENTER,
                R.drawable.ic_child_profile_placeholder,
                RequestOptions.DEFAULT
            )
            nameView.text = profile.nickname

            // The listener is reset on each bind so that a recycled holder opens the profile it
            // currently shows.
            itemView.setOnClickListener { openEditAvatar(profile) }
        }
    }

    private inner class AddViewHolder(parent: ViewGroup) : ViewHolder(layoutInflater.inflate(R.layout.avatar_carousel_item_add, parent, false)) {
        private val actionText = itemView.findViewById<TextView>(R.id.action_text)
        private val remainingText = itemView.findViewById<TextView>(R.id.profiles_remaining)

        init {
            // Set once here because the click does not depend on the bound data.
            itemView.setOnClickListener {
                navigateToRegister()
            }
        }

        fun bind(isPremium: Boolean, remaining: Int) {
            if(isPremium) {
                actionText.setText(R.string.child_profile_create)
                // The remaining count serves as both the plural quantity and the format argument.
                // If the fragment has no context, the text becomes null.
                remainingText.text = context?.resources?.getQuantityString(R.plurals.child_profiles_remaining, remaining, remaining)
                remainingText.visibility = View.VISIBLE
            } else {
                actionText.setText(R.string.child_profile_create_premium_blocked)
                remainingText.visibility = View.GONE
            }
        }
    }
}
