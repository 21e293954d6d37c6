/*
 * Bottom sheet that reads a video id and an optional stream id from its arguments and takes the
 * player from the hosting PlayerActivity. It shows a SubtitleListAdapter in its recycler view. The
 * view model is scoped to the activity, so the sheet observes the same subtitleFiles data the
 * player screen holds. The binding exists only between onCreateView and onDestroyView.
 */
package app.subtitles.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import app.subtitles.download.PlayerViewModel
import app.subtitles.state.SubtitleListAdapter
import app.ui.callback.ObserverLambda
import app.ui.callback.UiResultLambda
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralnerel.subtitlewithmovie.player.PlayerActivity

/**
 * Bottom sheet of the player listing its subtitles (SubtitleListAdapter). Arguments: "id" the video
 * item's id, "details" the id of its downloaded stream, when there is one.
 */
class SubtitlesFragment : BottomSheetDialogFragment() {

    val viewModel: PlayerViewModel by activityViewModels()
    var player: ExoPlayer? = null
    /**
     * Null when the arguments have no "details" key, which keeps it distinct from a stored 0.
     */
    var pendingStreamId: Long? = null
    var streamId: Long = 0
    var binding: FragmentSubtitlesBinding? = null
    lateinit var subtitleAdapter: SubtitleListAdapter
    val adapter: SubtitleListAdapter get() = subtitleAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSubtitlesBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        streamId = args.getLong("id")
        pendingStreamId = if (args.containsKey("details")) args.getLong("details") else null
        // The cast requires the sheet to be shown over a PlayerActivity. The player read there can
        // still be null.
        player = (requireActivity() as PlayerActivity).player
        subtitleAdapter = SubtitleListAdapter(this)
        // onCreateView has already set binding by the time this runs.
        val binding = binding!!
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = subtitleAdapter
        // Index -1 tells the adapter that subtitles are off.
        binding.disableRadio.setOnClickListener { subtitleAdapter.select(-1) }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and binding
        // is cleared.
        viewModel.subtitleFiles.observe(viewLifecycleOwner, ObserverLambda(7, UiResultLambda(binding, 7, this)))
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed views while the fragment object itself may
        // live on.
        binding = null
        super.onDestroyView()
    }
}
