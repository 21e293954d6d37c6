package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.exception.ToastUtils
import app.subtitle.ui.ContentQueryTask
import app.subtitle.ui.VideoItemAdapter
import com.ralnerel.subtitlewithmovie.R
import kotlinx.coroutines.flow.FlowCollector
import video.paging.VideoPagingSource

/**
 * The videos of one folder (argument "folder", a folder name) or of a name search (argument
 * "query"), page by page; a tap opens the subtitle search for the video. Opened from a folder row
 * (ActionClickListener kind 4) over android.R.id.content, with back stack.
 */
class AlbumFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.setBackgroundResource(R.color.screen_background)
        // The list covers the screen below it, so taps must not fall through.
        recyclerView.isClickable = true
        recyclerView.layoutManager = GridLayoutManager(inflater.context, 1)
        val adapter = VideoItemAdapter(false, parentFragmentManager)
        recyclerView.adapter = adapter
        val folder = arguments?.getString("folder")
        val query = arguments?.getString("query")
        val context = requireContext().applicationContext
        val videos = Pager(PagingConfig(20)) {
            ContentQueryTask(context, query, folder, 1).invoke() as VideoPagingSource
        }.flow
        ToastUtils.collectFlow(videos, viewLifecycleOwner, FlowCollector { adapter.submitData(it) })
        return recyclerView
    }
}
