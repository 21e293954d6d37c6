/*
 * Stores the fragment's video item through the DAO on the IO dispatcher, copies the returned id
 * onto the item and the fragment, and then starts playback; LoadVideoItemCoroutine wraps it for
 * launching.
 */
package app.details

import app.search.MediaViewModel
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadVideoItem(
    fragment: SubtitleSelectFragment,
    videoId: Long?,
    videoItem: VideoItem
) {
    withContext(Dispatchers.IO) {
        val viewModel = fragment.viewModelDelegate.value as MediaViewModel
        val newVideoId = viewModel.videoDao.insertVideoItem(videoItem)
        val updatedVideoItem = videoItem.copy(id = newVideoId)
        fragment.videoItem = updatedVideoItem
        fragment.videoId = newVideoId
        // job is reset to null once the insert has finished.
        fragment.job = null
    }
    val currentVideoItem = fragment.getVideoItem()
    // Playback receives the videoId given at construction, not newVideoId.
    fragment.startPlayback(currentVideoItem, videoId)
}

/** The class form SubtitleSelectFragment.startPlayback launches. */
class LoadVideoItemCoroutine(
    val fragment: SubtitleSelectFragment, val videoId: Long?, val videoItem: VideoItem, unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadVideoItem(fragment, videoId, videoItem)
}
