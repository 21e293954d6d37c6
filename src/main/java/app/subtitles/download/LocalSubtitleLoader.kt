/*
 * Loads subtitles into the player activity's view model when run as a coroutine, from up to two
 * sources in order: a stream id whose details are fetched on the IO dispatcher and then reloaded,
 * and a local file path. Each source is skipped when its argument is null, and both can run in one
 * call.
 */
package app.subtitles.download

import android.util.Log
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalSubtitleLoader(
    private val streamId: Long?,
    private val activity: PlayerActivity,
    private val filePath: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        streamId?.let { id ->
            val details: StreamDetails? = withContext(
                Dispatchers.IO,
                LoadStreamCoroutine(activity.viewModel, id, null) as suspend CoroutineScope.() -> StreamDetails?
            )
            Log.e("playerActivity", "FragmentResultListener -> details[${details != null}]")
            details?.let {
                // This call passes true, where SubtitleDownloadJob passes false for the same
                // reload.
                activity.viewModel.reloadSubtitles(activity, it, true)
            }
        }
        filePath?.let { path ->
            val file = File(path)
            if (file.exists()) {
                // The non-null assertion throws if the activity has no video item yet.
                activity.viewModel.addLocalSubtitle(activity, file, activity.videoItem!!)
            }
        }
    }
}
