/*
 * Inserts the fragment's video item through the DAO on the IO dispatcher, writes the returned id
 * back to the item and the fragment, then passes the subtitle file to onFileSelected;
 * SaveSubtitleFileCoroutine wraps it for launching.
 */
package app.details

import app.search.MediaViewModel
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveSubtitleFile(
    fragment: SubtitleSelectFragment, subtitleFile: File
) {
    withContext(Dispatchers.IO) {
        val viewModel = fragment.viewModelDelegate.value as MediaViewModel
        val videoItem = fragment.getVideoItem()
        val newVideoId = viewModel.videoDao.insertVideoItem(videoItem)
        val updatedVideoItem = fragment.getVideoItem().copy(id = newVideoId)
        fragment.videoItem = updatedVideoItem
        fragment.videoId = newVideoId
        fragment.job = null
    }
    // onFileSelected runs back on the caller's dispatcher, after videoId is set and job is
    // cleared.
    fragment.onFileSelected(subtitleFile)
}

/** The class form SubtitleSelectFragment.onFileSelected launches. */
class SaveSubtitleFileCoroutine(
    val fragment: SubtitleSelectFragment, val subtitleFile: File, unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveSubtitleFile(fragment, subtitleFile)
}
