package app.archive

import android.content.Context
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs on the main thread when an archive entry is already on disk (kind = the reader that found
 * it: 0 rar, 1 zip, 2 other formats): tells the user the subtitle is already there.
 */
class OverwritePrompt(
    val context: Context,
    completion: Continuation<Unit>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ToastUtils.showToast(context, R.string.subtitle_already_exists)
    }
}
