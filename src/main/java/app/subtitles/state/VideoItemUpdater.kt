/*
 * Saves the adapter's video item with its local subtitles replaced by only the File entries of the
 * given list. Any other element types are dropped.
 */
package app.subtitles.state

import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the video item with the given subtitles.
 */
class VideoItemUpdater(
    private val state: SubtitleListAdapter,
    private val subtitles: List<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val db = state.viewModel.database
        val subtitleStore = db.subtitleStore()
        val videoItem = state.videoItem
        subtitleStore.updateVideoItem(
            videoItem.copy(localSubtitles = subtitles.filterIsInstance<File>())
        )
    }
}
