package app.search

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the stream details for [streamDetailsId] on the IO dispatcher and hands them to [onResult]. */
suspend fun streamDetailsJob(
    viewModel: MediaViewModel,
    streamDetailsId: Long,
    onResult: (StreamDetails) -> Unit
) {
    val details = withContext(Dispatchers.IO,
        StreamDetailsByIdJob(viewModel, streamDetailsId, null) as suspend CoroutineScope.() -> StreamDetails
    )
    // Runs after withContext returns, so onResult is called back on the caller's dispatcher.
    onResult(details)
}
