/*
 * Base screen for picking an avatar, which fills a list with five fixed avatars and leaves the
 * choice and the upload to subclasses through onAvatarChosen and submitAvatar. Tapping an item
 * moves the adapter's selection, animates the old and new items through payload rebinds, and
 * reports the avatar unless a submission is running. Tapping the badge runs submitAvatar in a
 * coroutine with the badge disabled and isSubmitting set, and shows a retryable error on failure.
 * The binding exists only between onCreateView and onDestroyView, so every use is null-safe.
 */
package live.hatch.kids.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import live.hatch.kids.R
import live.hatch.kids.databinding.AvatarRegistrationBinding
import live.hatch.kids.infra.EitherK
import live.hatch.kids.util.ErrorDisplay
import live.hatch.kids.util.unlockOrientation

abstract class AvatarFragment : Fragment() {
    companion object {
        const val SELECTED_TAG = "selected"
        const val UNSELECTED_TAG = "unselected"
    }

    var binding: AvatarRegistrationBinding? = null

    /**
     * The setter mirrors the flag into the layout's isSelected variable; when there is no binding,
     * only the field changes.
     */
    var isSubmitting: Boolean = false
        set(value) {
            field = value
            binding?.isSelected = value
        }

    private lateinit var errorDisplay: ErrorDisplay

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = AvatarRegistrationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        unlockOrientation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorDisplay = ErrorDisplay(this)

        binding?.lifecycleOwner = this.viewLifecycleOwner

        binding?.list?.adapter = AvatarAdapter(
            listOf(
                Avatar(R.drawable.avatar_red, R.raw.avatar_red),
                Avatar(R.drawable.avatar_pink, R.raw.avatar_pink),
                Avatar(R.drawable.avatar_blue, R.raw.avatar_blue),
                Avatar(R.drawable.avatar_yellow, R.raw.avatar_yellow),
                Avatar(R.drawable.avatar_green, R.raw.avatar_green)
            )
        ) {
            // Taps during a submission still move the highlight in the adapter but are not passed
            // on to the subclass.
            if (!isSubmitting) {
                onAvatarChosen(it.drawableRes, it.rawRes)
            }
        }

        binding?.badge?.setOnClickListener {
            submit()
        }

        binding?.button?.setOnClickListener {
            findNavController().navigateUp()
        }

        // Resets through the setter so the freshly inflated binding receives the current state.
        isSubmitting = false
    }

    abstract fun onAvatarChosen(@DrawableRes drawableRes: Int, @RawRes rawRes: Int)

    private fun submit() {
        // The disabled badge blocks a second submit, and the flag stops avatar choices while the
        // coroutine below runs.
        isSubmitting = true
        binding?.badge?.isEnabled = false

        lifecycleScope.launch {
            val result = submitAvatar()
            val error = result.error
            if (error != null) {
                // On failure, the error display gets a lambda that calls submitAvatar again and a
                // no-action cancel. The flag and badge are reset once displayActionError returns,
                // not after a retry.
                errorDisplay.displayActionError(error, { submitAvatar() }, ErrorDisplay.CANCEL_NO_ACTION)
            } else {
                result.value
            }

            isSubmitting = false
            binding?.badge?.isEnabled = true
        }
    }

    abstract suspend fun submitAvatar(): EitherK<*>

    data class Avatar(@DrawableRes val drawableRes: Int, @RawRes val rawRes: Int)

    inner class AvatarAdapter(
        private val items: List<Avatar>,
        private val onClick: (Avatar) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Index of the highlighted item, -1 (NO_POSITION) until the first tap; only clicks change
        // it.
        private var selectedPosition = RecyclerView.NO_POSITION

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.avatar_carousel_item, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView)
                .setImageDrawable(context?.getDrawable(items[position].drawableRes))
            // The listener keeps the position from this bind. Tapping a new item sends
            // UNSELECTED_TAG to the old one (skipped while none is selected) and SELECTED_TAG to
            // the new one, so only those two rebind through the payload overload. Tapping the
            // current item changes nothing but still calls onClick. For example, with 1 selected,
            // tapping 3 animates 1 out and 3 in, and selectedPosition becomes 3.
            holder.itemView.setOnClickListener {
                if (position != selectedPosition) {
                    if (selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition, UNSELECTED_TAG)
                    }
                    selectedPosition = position
                    notifyItemChanged(position, SELECTED_TAG)
                }
                onClick(items[position])
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            when {
                // With no payload, such as on first display, this is a full bind done by the
                // two-argument overload.
                payloads.isEmpty() -> {
                    onBindViewHolder(holder, position)
                }
                // SELECTED_TAG is checked first, so if both tags are queued for one item, the
                // selection animation wins.
                payloads.contains(SELECTED_TAG) -> {
                    holder.itemView.apply {
                        clearAnimation()
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.avatar_selected
                            ).apply {
                                // When the first selection animation ends, avatar_selected_2 is
                                // started on the same view, chaining the two.
                                setAnimationListener(object : Animation.AnimationListener {
                                    override fun onAnimationStart(animation: Animation?) {
                                    }

                                    override fun onAnimationEnd(animation: Animation?) {
                                        clearAnimation()
                                        startAnimation(
                                            AnimationUtils.loadAnimation(
                                                context,
                                                R.anim.avatar_selected_2
                                            )
                                        )
                                    }

                                    override fun onAnimationRepeat(animation: Animation?) {
                                    }
                                })
                            }
                        )
                    }
                }
                payloads.contains(UNSELECTED_TAG) -> {
                    holder.itemView.apply {
                        // Clearing first cancels any running or chained selection animation before
                        // the unselect animation starts.
                        clearAnimation()
                        startAnimation(
                            AnimationUtils.loadAnimation(
                                context,
                                R.anim.avatar_unselected
                            )
                        )
                    }
                }
            }
        }

        override fun getItemCount() = items.size
    }
}
