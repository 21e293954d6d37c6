/*
 * Reloads the video item on the IO dispatcher and pushes it into the fragment's subtitle adapter
 * with a chosen track index, then refreshes the adapter. When the list is empty and a stream id is
 * pending, it also launches a StreamDetailsLoader, which runs alongside and is not awaited.
 */
package app.subtitles.video

import androidx.lifecycle.lifecycleScope
import app.subtitles.download.LoadVideoItemCoroutine
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoItemRefresher(
    private val subtitles: List<*>,
    private val fragment: SubtitlesFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty list with a pending stream id also launches StreamDetailsLoader. The refresh
        // below runs either way.
        if (subtitles.isEmpty()) {
            fragment.pendingStreamId?.let { streamId ->
                fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = StreamDetailsLoader(fragment, streamId)
                )
            }
        }
        val videoItem: VideoItem = withContext(
            Dispatchers.IO, LoadVideoItemCoroutine(fragment.viewModel, fragment.streamId, null) as suspend CoroutineScope.() -> VideoItem
        )
        // The selected subtitle wins, then the item's own index, then 0. For example, with no
        // selection and an item index of 2, the index becomes 2.
        fragment.subtitleAdapter.trackIndex =
            (fragment.viewModel.selectedSubtitle.value as Int?) ?: (videoItem.subtitleTrackIndex ?: 0)
        fragment.subtitleAdapter.videoItem = videoItem
        // Both the track index and the video item are set before the refresh, so it sees them
        // together.
        fragment.subtitleAdapter.refresh()
    }
}
