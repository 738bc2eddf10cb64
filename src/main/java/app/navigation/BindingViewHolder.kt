/*
 * Holds a ViewDataBinding so RecyclerView rows can reach their bound views.
 */
package app.navigation

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(
  val binding: ViewDataBinding
) : RecyclerView.ViewHolder(binding.root)
