package app.subtitles.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.recyclerview.widget.RecyclerView
import app.subtitles.download.PlayerViewModel
import app.subtitles.video.SubtitlesFragment
import app.subtitles.video.VideoItemRefresher
import app.ui.callback.ActionClickListener
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import kotlinx.coroutines.launch

/**
 * The subtitle list of the player's subtitles sheet: one row per subtitle configuration of the
 * player, the row of the selected text track checked. A row tap selects that track; the row's
 * more button opens the remove/view/share menu (ActionClickListener's player kind).
 */
class SubtitleListAdapter(private val fragment: SubtitlesFragment) :
    RecyclerView.Adapter<SubtitleListAdapter.SubtitleHolder>() {

    @JvmField
    val viewModel: PlayerViewModel = fragment.viewModel
    lateinit var videoItem: VideoItem
    var trackIndex = 0
    private var items: List<MediaItem.SubtitleConfiguration> = emptyList()

    class SubtitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radio: RadioButton = view.findViewById<RadioButton>(R.id.subtitle_radio)!!
        val name: TextView = view.findViewById<TextView>(R.id.subtitle_name)!!
        val language: TextView = view.findViewById<TextView>(R.id.subtitle_language)!!
        val more: ImageButton = view.findViewById<ImageButton>(R.id.subtitle_more)!!
    }

    /** Takes the player's subtitle list, then reloads the video item and the selected index. */
    fun setItems(list: List<*>) {
        items = list.filterIsInstance<MediaItem.SubtitleConfiguration>()
        fragment.viewLifecycleOwner.lifecycleScope.launch(block = VideoItemRefresher(list, fragment))
    }

    fun refresh() {
        fragment.binding?.disableRadio?.isChecked = trackIndex < 0
        notifyDataSetChanged()
    }

    /** Selects the text track at this index (-1 turns subtitles off). */
    fun select(index: Int) {
        trackIndex = index
        viewModel.selectedSubtitle.value = index
        refresh()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubtitleHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_player_subtitle, parent, false)
    )

    override fun onBindViewHolder(holder: SubtitleHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.label ?: item.uri.lastPathSegment
        holder.language.text = item.language
        holder.radio.isChecked = position == trackIndex
        holder.radio.setOnClickListener { select(holder.bindingAdapterPosition) }
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
        holder.more.setOnClickListener(ActionClickListener(this, 11, item))
    }
}
