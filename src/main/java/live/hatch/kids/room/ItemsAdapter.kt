/*
 * Turns a room's title and blocks into a flat list of rows for a RecyclerView, diffs them through
 * ListAdapter, and tracks one focused row whose video reference is pushed into its binding.
 * setData is the only way in: it expands GRID blocks into half-width item rows, wraps every other
 * block as one full-width row, and submits the result. Each row's view type is a layout resource
 * id, which onCreateViewHolder inflates directly and ItemViewHolder binds through data binding
 * variables. setFocusedPosition moves focus by notifying the old and new rows with identity
 * payloads, which the payload bind turns into setFocused or clearFocused.
 */
package live.hatch.kids.room

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min
import live.hatch.data.ContentReference
import live.hatch.data.Orientation
import live.hatch.data.item.ItemDetails
import live.hatch.data.item.RoomBlock
import live.hatch.kids.BR
import live.hatch.kids.R
import live.hatch.kids.util.isEven

/**
 * clickListener receives the ItemDetails of a grid row or the RoomBlock of any other block row,
 * with the holder's adapter position at click time; title rows never call it.
 */
class ItemsAdapter(
    private val roomColor: LiveData<Int>,
    private val clickListener: (Any, Int) -> Unit,
    private val isUserPremium: LiveData<Boolean>,
    private val isPremiumRequired: (ItemDetails) -> LiveData<Boolean>,
    private val lifecycleOwner: LifecycleOwner,
    private val orientation: Orientation
) : ListAdapter<ItemsAdapter.ListItem, ItemsAdapter.ItemViewHolder>(createDiffCallback()) {

    /**
     * Index of the row whose binding gets a video reference; NO_POSITION means none.
     * setFocusedPosition only stores a position whose row has a content reference, or NO_POSITION.
     */
    private var focusedPosition = RecyclerView.NO_POSITION

    /**
     * A null title yields null, so setData adds no title row.
     */
    private fun createTitleItem(title: String?) = title?.let { ListItem.TitleItem(title) }

    // In portrait, each pair of neighbouring elements swaps places.
    private fun <T> List<T>.pairElements(): List<T> {
        if (orientation != Orientation.PORTRAIT) return this

        // For five items a to e this gives b, a, d, c, e: an odd trailing item has no partner and
        // stays in place.
        return mapIndexed { index, item ->
            if (index.isEven) {
                if (index + 1 < this.size) {
                    this[index + 1]
                } else {
                    item
                }
            } else {
                this[index - 1]
            }
        }
    }

    /**
     * Direct submission is rejected so every list is built by setData, which calls the superclass
     * submitList itself.
     */
    override fun submitList(list: MutableList<ListItem>?): Unit =
        throw UnsupportedOperationException("submitList() call is not allowed. Use setData() instead.")

    override fun submitList(list: MutableList<ListItem>?, commitCallback: Runnable?): Unit =
        throw UnsupportedOperationException("submitList() call is not allowed. Use setData() instead.")

    /**
     * Only the stored index is cleared; no row is notified, so bound views change on their next
     * bind.
     */
    fun resetFocus() {
        focusedPosition = RecyclerView.NO_POSITION
    }

    fun getClickListener() = clickListener
    fun getRoomColor() = roomColor

    fun getSpanConfig(position: Int) = getItem(position).spanConfig

    /**
     * Out-of-range positions count as empty, so this never calls getItem outside the list.
     */
    fun isEmptyPosition(position: Int) =
        position < 0 || position >= itemCount || getItemViewType(position) == R.layout.list_element_empty

    fun getPremiumRequiredCheck() = isPremiumRequired

    fun getUserPremium() = isUserPremium

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // The listener reads holder.adapterPosition when clicked, not the bind-time position, so
        // it reports the row's current place after list changes.
        val onClick = View.OnClickListener {
            when (item) {
                is ListItem.ItemDetailsItem ->
                    getClickListener()(item.itemDetails, holder.adapterPosition)
                is ListItem.RoomBlockItem ->
                    getClickListener()(item.roomBlock, holder.adapterPosition)
                is ListItem.TitleItem -> Unit
            }
        }
        holder.apply {
            bind(item, onClick)
            // A full bind always sets the focus state too, so a recycled holder does not keep the
            // previous row's video.
            if (position == focusedPosition) {
                setFocused(item)
            } else {
                clearFocused()
            }
        }
    }

    /**
     * A payload bind only toggles focus and leaves the rest of the binding in place. If both
     * payloads are present, the current focused position decides.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val item = getItem(position)
            // Payloads are matched by identity with the companion objects; any other payload is
            // ignored and nothing is rebound.
            if (payloads.contains(focusPayload) || payloads.contains(unfocusPayload)) {
                if (position == focusedPosition) {
                    holder.setFocused(item)
                } else {
                    holder.clearFocused()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // viewType is a layout resource id from getItemViewType, so it is inflated as is.
        val binding =
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        // The binding and the layout variable get the same owner, so LiveData variables such as
        // the room colour can update the view.
        binding.lifecycleOwner = lifecycleOwner
        binding.setVariable(BR.view_lifecycle_owner, lifecycleOwner)

        return ItemViewHolder(binding, roomColor, isUserPremium)
    }

    fun setData(
        title: String?,
        blocks: List<RoomBlock>,
        whenUpdated: () -> Unit
    ) {
        timber.log.Timber.d("Set data to $title data $blocks")

        val newData = mutableListOf<ListItem>()
        createTitleItem(title)?.let(newData::add)
        newData.addAll(blocks.flatMap { roomBlock ->
            when (roomBlock.type) {
                RoomBlock.Type.GRID -> {
                    // Null items give an empty list, so the GRID block adds no rows. Even indices
                    // start a pair and odd ones end it; an even last index has no partner and
                    // spans the full width. Example: five items get FIRST_HALF, SECOND_HALF,
                    // FIRST_HALF, SECOND_HALF, FULL, and in portrait pairElements reorders them to
                    // SECOND_HALF, FIRST_HALF, SECOND_HALF, FIRST_HALF, FULL.
                    roomBlock.items?.mapIndexed { index: Int, itemDetails: ItemDetails ->
                        ListItem.ItemDetailsItem(
                            itemDetails,
                            if (index.isEven && index == roomBlock.items?.lastIndex) SpanConfig.FULL
                            else if (index.isEven) SpanConfig.FIRST_HALF
                            else SpanConfig.SECOND_HALF
                        )
                    }?.pairElements() ?: listOf()
                }
                else -> listOf(
                    ListItem.RoomBlockItem(roomBlock)
                )
            }
        })

        // The superclass method is called directly because this class's overrides throw;
        // whenUpdated runs once the diffed list is committed.
        super.submitList(
            newData,
            Runnable(whenUpdated)
        )
    }

    fun setFocusedPosition(newFocusedPosition: Int, lastPosition: Int) {
        timber.log.Timber.d("Set data to focused position from ${Thread.currentThread().name}")
        // The search is capped at the last row. Example: newFocusedPosition 2, lastPosition 10 and
        // itemCount 6 check rows 2 to 5 and take the first with a content reference; if none has
        // one, or 2 lies outside 0 to 5, focus becomes NO_POSITION.
        val lastCheckedPosition = min(lastPosition, itemCount - 1)
        val validatedNewFocus: Int = if (newFocusedPosition >= 0 && newFocusedPosition <= lastCheckedPosition) {
            (newFocusedPosition..lastCheckedPosition).firstOrNull { getContentReference(getItem(it), getItemViewType(it)) != null } ?: RecyclerView.NO_POSITION
        } else RecyclerView.NO_POSITION
        // Unchanged focus sends no notifications.
        if (validatedNewFocus == focusedPosition) return
        val focusedPositionOld = focusedPosition
        // The payload bind reads focusedPosition when it runs, after the field below has changed,
        // so the old row clears and the new row gets its video.
        if (focusedPositionOld >= 0 && itemCount > focusedPositionOld) notifyItemChanged(focusedPositionOld, unfocusPayload)
        focusedPosition = validatedNewFocus
        val focusedPositionNew = focusedPosition
        if (focusedPositionNew >= 0 && itemCount > focusedPositionNew) notifyItemChanged(focusedPositionNew, focusPayload)
    }

    /**
     * View types are layout ids; block types not listed fall back to the empty layout, which
     * isEmptyPosition reports.
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is ListItem.TitleItem -> R.layout.list_room_title
        is ListItem.ItemDetailsItem -> R.layout.list_element_item
        is ListItem.RoomBlockItem -> when (item.roomBlock.type) {
            RoomBlock.Type.FEATURED -> R.layout.list_element_featured
            RoomBlock.Type.WIDE -> R.layout.list_element_wide
            RoomBlock.Type.SUBSECTION -> R.layout.list_element_text
            RoomBlock.Type.ROOM_LINK -> R.layout.list_element_link
            else -> R.layout.list_element_empty
        }
    }

    inner class ItemViewHolder(
        private val binding: ViewDataBinding,
        private val color: LiveData<Int>,
        private val isUserPremium: LiveData<Boolean>
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListItem, onClick: View.OnClickListener) {
            binding.apply {
                // The premium-required check is set only for item rows and for block rows with at
                // least one item, where the first item decides.
                setVariable(BR.item, item)
                setVariable(BR.room_color, color)
                setVariable(BR.item_click, onClick)
                setVariable(14, isUserPremium)
                (item as? ListItem.ItemDetailsItem)?.let {
                    setVariable(15, getPremiumRequiredCheck()(it.itemDetails))
                }
                (item as? ListItem.RoomBlockItem)?.let {
                    it.roomBlock.items?.getOrNull(0)?.let { firstItemDetails ->
                        setVariable(15, getPremiumRequiredCheck()(firstItemDetails))
                    }
                }
                // Only ROOM_LINK block rows get this layout, so the cast holds; the link image
                // depends on the adapter's orientation.
                if (itemViewType == R.layout.list_element_link)
                    setVariable(BR.link_image, (item as ListItem.RoomBlockItem).roomBlock.getRoomLinkReference(orientation))
            }
        }

        fun setFocused(item: ListItem) {
            // The reference is null for any row other than a featured or wide block with playback
            // enabled.
            binding.setVariable(BR.video, getContentReference(item, itemViewType))
        }

        fun clearFocused() {
            binding.setVariable(BR.video, null)
        }
    }

    /**
     * spanConfig feeds getSpanConfig; title and block rows always span the full width.
     */
    sealed class ListItem(val spanConfig: SpanConfig) {
        data class TitleItem(val title: String) : ListItem(SpanConfig.FULL) {
            /**
             * Titles have no id, so a title row matches only an equal title.
             */
            override fun isSameItem(other: ListItem): Boolean = this == other
        }
        /**
         * Grid rows match by item id, so a changed span or changed details for the same id is a
         * content change, not a new row.
         */
        data class ItemDetailsItem(val itemDetails: ItemDetails, val span: SpanConfig) : ListItem(span) {
            override fun isSameItem(other: ListItem): Boolean =
                (other is ItemDetailsItem && other.itemDetails.id == itemDetails.id)
        }
        data class RoomBlockItem(val roomBlock: RoomBlock) : ListItem(SpanConfig.FULL) {
            override fun isSameItem(other: ListItem): Boolean =
                other is RoomBlockItem && other.roomBlock.id == roomBlock.id
        }

        abstract fun isSameItem(other: ListItem): Boolean
    }

    enum class SpanConfig {
        FIRST_HALF,
        SECOND_HALF,
        FULL;

        fun isFull() = this == FULL
        /**
         * isHalf holds for both FIRST_HALF and SECOND_HALF.
         */
        fun isHalf() = !isFull()
    }

    companion object {
        /**
         * Fresh Any instances use identity equality, so no other payload can match them.
         */
        private val focusPayload = Any()
        private val unfocusPayload = Any()

        private fun createDiffCallback(): DiffUtil.ItemCallback<ListItem> = object : DiffUtil.ItemCallback<ListItem>() {
            // Contents compare by data class equality; rows matched by id but differing in any
            // field are rebound.
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.isSameItem(newItem)
        }

        fun getFocusPayload() = focusPayload
        fun getUnfocusPayload() = unfocusPayload

        /**
         * Only block rows give a reference: the first item's featuredVideo for the featured layout
         * and its wideVideo for the wide layout. It is null when playback is disabled, when the
         * block has no items, or for any other layout.
         */
        fun getContentReference(itemWrapper: ListItem, itemType: Int): ContentReference? = (itemWrapper as? ListItem.RoomBlockItem)?.roomBlock?.run {
            if (!this.videoPlaybackDisabled) this.items?.firstOrNull().let {
                when (itemType) {
                    R.layout.list_element_featured -> it?.featuredVideo
                    R.layout.list_element_wide -> it?.wideVideo
                    else -> null
                }
            } else null
        }
    }
}
