/*
 * Merges two views of one stream, a result loaded on the IO dispatcher and the details the
 * provider returns now, carrying download progress from the first onto the second. The IO step
 * finishes before the provider is asked, and the merged or fallback result is posted last.
 */
package app.search

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the stored details for [response] and the provider's current details,
 * marks the provider's links that were already downloaded as complete, and
 * posts the resulting [StreamDetails] into VideoViewModel.pendingVideos.
 */
suspend fun downloadStreamJob(
    context: Context,
    videoViewModel: VideoViewModel,
    response: StreamResponse
) {
    // Runs on the IO dispatcher and may yield null, which skips the merge below.
    val searchedDetails = withContext(Dispatchers.IO,
        FetchSubtitleJob(videoViewModel, response, null) as suspend CoroutineScope.() -> StreamDetails?
    )

    val provider = ProvidersManager.toClass(response.provider)
    var downloadedStreams: StreamDetails? = null
    try {
        // A thrown error leaves downloadedStreams null, so the IO result is posted instead.
        downloadedStreams = provider.getDetails(response)
    } catch (cause: Exception) {
        ToastUtils.show(Toast.LENGTH_LONG, context, cause.message ?: "ERROR")
    }

    if (downloadedStreams != null && searchedDetails != null) {
        downloadedStreams.downloadData = searchedDetails.downloadData
        searchedDetails.downloadData.mapIndexed { index, downloadingSubtitle ->
            Log.e("previewViewModel", "downloadData $index streamLink $downloadingSubtitle")
            val equalStream = downloadedStreams.data.firstOrNull { it.title == downloadingSubtitle.title }
            Log.e("previewViewModel", "equalStream $equalStream")
            Log.e("previewViewModel", "index ${downloadedStreams.data.indexOf(equalStream)}")
            // A link counts as downloaded only if title, lang and owner all match; of two
            // same-title links in different langs, only the one with the matching lang is marked.
            val streamLink = downloadedStreams.data.firstOrNull {
                it.title == downloadingSubtitle.title &&
                        it.lang == downloadingSubtitle.lang &&
                        it.owner == downloadingSubtitle.owner
            }
            streamLink?.apply {
                downloadState = DownloadState.COMPLETE
                subFile = downloadingSubtitle.subFile
            }
        }
        // The !! throws when id is null, ending the job before anything is posted.
        videoViewModel.queryTrigger.value = searchedDetails.id!!
        downloadedStreams.id = searchedDetails.id
    }
    // Both may be null, in which case null is posted.
    videoViewModel.pendingVideos.postValue(downloadedStreams ?: searchedDetails)
}
