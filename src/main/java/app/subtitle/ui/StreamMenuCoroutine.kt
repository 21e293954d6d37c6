package app.subtitle.ui

import android.content.Context
import android.view.MenuItem
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.VideoItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wires the more-menu of a saved subtitle set row (ActionClickListener mode 1): loads the video
 * linked to the set (LoadVideosCoroutine); play is shown only when there is one and plays it
 * (StreamMenuClickListener mode 0); copy title searches by the set's title
 * (TitleCopyClickListener); remove asks, then deletes the files and the row (StreamMenuClickListener
 * mode 1).
 */
class StreamMenuCoroutine(
    val details: StreamDetails,
    val castItem: MenuItem,
    val copyItem: MenuItem,
    val deleteItem: MenuItem,
    val context: Context,
    val owner: DownloadItemAdapter,
    unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val id = details.id
        val videoItem = if (id == null) null else withContext(Dispatchers.IO) {
            LoadVideosCoroutine(context, id, null).invoke(this, null) as VideoItem?
        }
        castItem.isVisible = videoItem != null
        if (videoItem != null) {
            castItem.setOnMenuItemClickListener(StreamMenuClickListener(owner, videoItem, details, 0))
        }
        copyItem.setOnMenuItemClickListener(TitleCopyClickListener(owner, details))
        deleteItem.setOnMenuItemClickListener(StreamMenuClickListener(owner, context, details, 1))
    }
}
