/*
 * Shows user profiles in a RecyclerView list followed by one extra row with no profile, and
 * reports taps through a callback that receives the profile id or null. Callers fill it with
 * setData, which appends that empty ProfileItem. Direct submitList calls throw, so every list the
 * adapter displays ends with that row. getItemViewType picks a layout from whether the row's
 * profile is null, onCreateViewHolder inflates the matching binding, and onBindViewHolder wires
 * the click and fills in the name and avatar only for real profiles.
 */
package app.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.data.maps.ItemDiffs
import app.runtime2.RequestOptions
import live.hatch.data.user.UserProfile
import live.hatch.kids.App
import live.hatch.kids.R
import live.hatch.kids.databinding.ProfileSwitcherItemBinding as ItemProfileswitcherProfileBinding
import live.hatch.kids.databinding.ItemProfileswitcherProfileEditBinding
import live.hatch.kids.service.ImageLoader

/**
 * clickListener gets the tapped profile's id, or null for the trailing row.
 */
class ProfileSwitcherAdapter(
    val clickListener:(String?)->Unit
):ListAdapter<ProfileItem, BindingViewHolder>(ItemDiffs.createItemCallback()){
    /**
     * Blocking both submitList overloads keeps callers on setData, which is what adds the trailing
     * empty row.
     */
    override fun submitList(list: List<ProfileItem>?) {
        throw UnsupportedOperationException("submitList() call is not allowed. Use setData() instead.")
    }

    override fun submitList(list: List<ProfileItem>?, commitCallback: Runnable?) {
        throw UnsupportedOperationException("submitList() call is not allowed. Use setData() instead.")
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val profile = getItem(position).profile
        // The empty row gets only a click handler that passes null; no text or image is bound to
        // it.
        if(profile == null){
            holder.binding.root.setOnClickListener {
                clickListener.invoke(null)
            }
            return
        }
        // This cast relies on getItemViewType returning the profile layout for non-null profiles,
        // so onCreateViewHolder inflated this binding type.
        val b = holder.binding as ItemProfileswitcherProfileBinding
        b.root.setOnClickListener {
            clickListener.invoke(profile.id)
        }
        b.profileName.text = profile.nickname

        // Loads the avatar fit-centered into the icon, passing the child-profile placeholder
        // drawable.
        App.getInstance().imageLoader.load(b.profileIcon, profile.avatar, ImageLoader.Mode.FIT_CENTER, R.drawable.ic_child_profile_placeholder, RequestOptions.DEFAULT)
    }

    /**
     * The view type is a layout resource id from getItemViewType, so the edit layout id selects
     * the edit binding and any other id selects the profile binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val i = LayoutInflater.from(parent.context)
        return when(viewType){
            R.layout.item_profileswitcher_profile_edit->BindingViewHolder(
                ItemProfileswitcherProfileEditBinding.inflate(i, parent, false)
            )
            else->{
                BindingViewHolder(
                    ItemProfileswitcherProfileBinding.inflate(i, parent, false)
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val profile = getItem(position).profile
        return if(profile == null)R.layout.item_profileswitcher_profile_edit else R.layout.item_profileswitcher_profile
    }

    /**
     * For example, two profiles A and B give the list [A, B, empty], and an empty list gives just
     * the single empty row.
     */
    fun setData(profiles:List<UserProfile>){
        super.submitList(profiles.map { ProfileItem(it) }+ProfileItem())
    }

    /**
     * Same as the overload above, but forwards onCommit to the list differ so the caller can run
     * code once the new list is applied.
     */
    fun setData(profiles: List<UserProfile>, onCommit:Runnable?){
        super.submitList(profiles.map { ProfileItem(it) } + ProfileItem(), onCommit)
    }
}
