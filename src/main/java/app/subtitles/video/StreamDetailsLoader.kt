/*
 * Fetches stream details for one id on the IO dispatcher. It reloads them into the fragment's view
 * model using the fragment's context.
 */
package app.subtitles.video

import app.subtitles.download.LoadStreamCoroutine
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamDetailsLoader(
    private val fragment: SubtitlesFragment,
    private val streamId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val details: StreamDetails? = withContext(
            Dispatchers.IO,
            LoadStreamCoroutine(fragment.viewModel, streamId, null) as suspend CoroutineScope.() -> StreamDetails?
        )
        // No reload happens without details or without a player. requireContext throws if the
        // fragment is detached by then.
        if (details != null && fragment.player != null) {
            fragment.viewModel.reloadSubtitles(fragment.requireContext(), details, false)
        }
    }
}
