package app.subtitles.video

import a6.G_2
import a6.p
import a6.x
import a6.x_2
import androidx.lifecycle.g
import app.subtitles.download.LoadVideoItemCoroutine
import com.ralnerel.subtitlewithmovie.data.model.VideoItem

class VideoItemRefresher(
    private val subtitles: List<*>,
    private val fragment: SubtitlesFragment
) : suspend (x_2) -> Unit {
    override suspend fun invoke(scope: x_2) {
        // An empty list with a pending stream id also hands StreamDetailsLoader to p. The refresh
        // below runs either way.
        if (subtitles.isEmpty()) {
            fragment.pendingStreamId?.let { streamId ->
                p(
                    g(fragment.viewLifecycleOwner),
                    null,
                    0,
                    StreamDetailsLoader(fragment, streamId),
                    3
                )
            }
        }
        val vi: VideoItem = x(
            G_2.b, LoadVideoItemCoroutine(fragment.viewModel, fragment.streamId)
        )
        // A selected subtitle wins over the stored index, which falls back to 0. For example, no
        // selection and a stored 2 gives 2. A non-Int value makes the cast throw.
        fragment.playerState.trackIndex =
            (fragment.viewModel.selectedSubtitle.value as Int?) ?: (vi.subtitleTrackIndex ?: 0)
        fragment.playerState.videoItem = vi
        fragment.playerState.refresh()
    }
}
