package app.subtitles.download

import a6.G_2
import a6.x
import a6.x_2
import android.util.Log
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.player.PlayerActivity
import java.io.File

/**
 * A stream id and a file path are handled independently. Either, both or neither may be set.
 */
class LocalSubtitleLoader(
    private val streamId: Long?,
    private val activity: PlayerActivity,
    private val filePath: String?
) : suspend (x_2) -> Unit {
    override suspend fun invoke(scope: x_2) {
        streamId?.let { id ->
            val details: StreamDetails? = x(
                G_2.b,
                LoadStreamCoroutine(activity.viewModel, id)
            )
            Log.e("playerActivity", "FragmentResultListener -> details[${details != null}]")
            details?.let {
                activity.viewModel.reloadSubtitles(activity, it, true)
            }
        }
        filePath?.let { path ->
            val file = File(path)
            // A missing file is skipped. When the file exists, videoItem must be non-null or !!
            // throws.
            if (file.exists()) {
                activity.viewModel.addLocalSubtitle(activity, file, activity.videoItem!!)
            }
        }
    }
}
