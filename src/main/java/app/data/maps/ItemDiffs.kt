/*
 * Creates a DiffUtil callback that uses equals for both of its checks.
 */
package app.data.maps

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class ItemDiffs {

    companion object {
        fun <T : Any> createItemCallback(): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
            // Item identity also uses equals, so an item whose fields change counts as removed and
            // reinserted rather than changed.
            @SuppressLint("DiffUtilEquals")
            override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        }
    }
}
