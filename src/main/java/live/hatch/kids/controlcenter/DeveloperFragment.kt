/*
 * Shows a developer screen that lists diagnostic name/value rows and lets the user share them as
 * plain text. In onViewCreated the fragment takes the view model's diagnostic pairs and adds the
 * screen size and density. It then gives DetailsAdapter a copy with an extra share row at the top.
 * The adapter's click callback comes back here, where the text is built and sent in an ACTION_SEND
 * intent. The binding is set in onCreateView and cleared in onDestroy, so later uses go through
 * safe calls.
 */
package live.hatch.kids.controlcenter

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import live.hatch.kids.R
import live.hatch.kids.databinding.FragmentDeveloperBinding
import live.hatch.kids.databinding.DeveloperInfoItemBinding as ListItemDeveloerInfoBinding

class DeveloperFragment : Fragment() {

  private val viewModel: DeveloperViewModel by viewModels()
  private var binding: FragmentDeveloperBinding? = null

  /**
   * Fills a new DisplayMetrics from the activity's default display; requireActivity throws if the
   * fragment is detached, and in the code here this is called only from onViewCreated.
   */
  private fun screenMetrics(): DisplayMetrics {
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION")
    requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
    return metrics
  }

  /**
   * startActivity throws ActivityNotFoundException if no installed app accepts a text/plain
   * ACTION_SEND.
   */
  private fun shareText(text: String?) {
    val intent = Intent().apply {
      action = Intent.ACTION_SEND
      type = "text/plain"
      putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(intent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentDeveloperBinding.inflateInto(inflater, container, false)
    return binding!!.root
  }

  override fun onDestroy() {
    binding = null
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val metrics = screenMetrics()
    // The list is copied to a mutable list so that the two screen rows can be appended after the
    // view model's rows.
    val details = viewModel.getDiagnosticInfo().toMutableList().apply {
      add("Screen size" to "${metrics.widthPixels}x${metrics.heightPixels}")
      add("Screen density" to "${metrics.densityDpi}")
    }
    // The first row shares every detail at once, the other rows share only themselves
    binding?.recyclerView?.adapter = DetailsAdapter(details.toMutableList().apply {
      // The share row goes only into the adapter's copy, so details keeps N rows while the adapter
      // shows N+1, and the shared text never includes this row.
      add(0, "share" to "Share all details >")
    }) {
      if (it.first == "share") {
        // Rows are joined as "name: value" with a comma and newline between them, e.g. "App id:
        // live.hatch.kids,\nApp version: 2.3.5-bcf46c78".
        shareText(details.joinToString(",\n") { "${it.first}: ${it.second}" })
      } else {
        shareText("${it.first}: ${it.second}")
      }
    }

    binding?.actionButton?.setOnClickListener {
      findNavController().navigateUp()
    }

    // Tapping the title clears the developer-mode flag before leaving the screen.
    binding?.titleText?.setOnClickListener {
      viewModel.leaveDeveloperMode()
      findNavController().navigateUp()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Binds a fixed list of string pairs to rows and passes the tapped pair to the callback; the
   * list is never changed, so no change notifications are sent.
   */
  class DetailsAdapter(
    private val items: List<Pair<String, String>>,
    private val clickListener: (Pair<String, String>) -> Unit
  ) : RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder>() {

    override fun onBindViewHolder(holder: DetailsViewHolder, position: Int) {
      val item = items[position]
      holder.binding.valueView.text = item.first
      holder.binding.nameView.text = item.second
      // Even positions are orange and odd ones blue, so the share row at 0 is orange and the first
      // detail row is blue.
      holder.binding.root.setBackgroundColor(
        holder.binding.root.context.getColor(
          if (position % 2 == 0) R.color.orange else R.color.blue
        )
      )
      // The listener is replaced on each bind, so a recycled row reports the pair it currently
      // shows.
      holder.binding.root.setOnClickListener {
        clickListener(item)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailsViewHolder {
      val binding = ListItemDeveloerInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
      return DetailsViewHolder(binding)
    }

    override fun getItemCount() = items.size

    class DetailsViewHolder(val binding: ListItemDeveloerInfoBinding) : RecyclerView.ViewHolder(binding.root)
  }
}
