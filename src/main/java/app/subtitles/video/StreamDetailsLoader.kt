package app.subtitles.video

import a6.G_2
import a6.x
import a6.x_2
import app.subtitles.download.LoadStreamCoroutine
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails

class StreamDetailsLoader(
    private val fragment: SubtitlesFragment,
    private val streamId: Long
) : suspend (x_2) -> Unit {
    override suspend fun invoke(scope: x_2) {
        val details: StreamDetails? = x(
            G_2.b,
            LoadStreamCoroutine(fragment.viewModel, streamId)
        )
        // Subtitles reload only when details were found and the fragment still holds a player.
        // Otherwise the result is dropped.
        if (details != null && fragment.player != null) {
            fragment.viewModel.reloadSubtitles(fragment.requireContext(), details, false)
        }
    }
}
