/*
 * Runs as a coroutine body that fetches video frames for a seek bar one at a time, storing each
 * bitmap in the bar's cache keyed by its position. Each frame request runs on the IO dispatcher
 * and is awaited before the next starts; a failed frame is reported to Crashlytics and skipped.
 */
package app.thumbnail

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ralnerel.subtitlewithmovie.player.widget.ThumbnailSeekBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

internal class ThumbnailCacheLoader(
    private val seekBar: ThumbnailSeekBar
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = loadThumbnails()

    /**
     * Positions run 0, 10000, 20000 and so on, stopping below mediaDuration; a duration of 25000
     * gives three frames, and a duration of zero gives none.
     */
    suspend fun loadThumbnails() {
        (0L until seekBar.mediaDuration step 10000L).forEach { pos ->
            val thumbnail = loadFrame(pos)
            thumbnail?.let {
                seekBar.bitmapCache.put(pos, it)
            }
        }
    }

    private suspend fun loadFrame(pos: Long): Bitmap? = withContext(Dispatchers.IO) {
        try {
            // 프레임 위치는 마이크로초 단위
            val request = seekBar.thumbnailRequest.apply(RequestOptions().frame(1000 * pos))
            suspendCoroutine<Bitmap?> { continuation ->
                request.into(FrameTarget(continuation))
            }
        } catch (exception: Exception) {
            // The position and duration are wrapped into the reported exception, and null is
            // returned so the loop moves on without caching anything.
            FirebaseCrashlytics.getInstance().recordException(
                Exception("pos[$pos] duration[${seekBar.mediaDuration}]", exception)
            )
            null
        }
    }
}
