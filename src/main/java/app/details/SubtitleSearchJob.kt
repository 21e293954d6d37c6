/*
 * Searches a subtitle provider for a video query, picks a result, fetches its details, keeps the
 * entries in the requested language and downloads one of them. It then stores that entry against
 * the host's video item in the database. The caller reads the outcome through the shared foundFlag
 * and messageRes refs: run shows messageRes as a toast and dismisses the loader only when
 * foundFlag ends false. Steps run in a fixed order: search, optional season list, details, stream
 * link, file download, database insert or update, video item update, host callback, optional
 * playback.
 */
package app.details

import android.widget.Toast
import app.data.db.SubtitleStore
import app.download.SubtitleFileSaver
import app.exception.AppException
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import app.fragment.PreviewFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Background job that searches for subtitles matching a video, downloads the
 * best match in the requested language (or hands the match off directly when
 * [autoSelect] is set), persists it against the matching [StreamDetails], and
 * optionally starts playback once finished.
 */
class SubtitleSearchJob(
    private val host: SubtitleSelectFragment,
    private val query: String,
    private val foundFlag: Ref.BooleanRef,
    private val loader: LoadingDialog,
    private val autoSelect: Boolean,
    private val messageRes: Ref.IntRef,
    private val playAfter: Boolean,
    private val language: String,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Delegating to run lets the job itself be launched as a coroutine block.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        execute()
        // Not every early return clears the flag, so some failures end with no toast.
        if (!foundFlag.element) {
            loader.dismissDialog()
            ToastUtils.showResource(host.requireView(), messageRes.element)
        }
    }

    private suspend fun execute() {
        val provider = host.subtitleProvider
        // A failed search is logged, toasted if a context exists, and treated as zero results.
        val results = try {
            provider.search(query)
        } catch (e: Exception) {
            e.printStackTrace()
            host.context?.let {
                ToastUtils.error(Toast.LENGTH_LONG, it, e.message ?: "error")
            }
            emptyList()
        }
        foundFlag.element = results.isNotEmpty()
        if (!foundFlag.element) return

        loader.setMessage(R.string.pref_download_sub_title)

        // Prefers the first title containing the query with case kept: "Dune" matches "Dune
        // (2021)" but not "dune".
        var chosen = results.firstOrNull { it.title.contains(query) } ?: results.first()

        // Hands the match to the preview screen without downloading; foundFlag stays true, so run
        // shows no toast.
        if (autoSelect) {
            PreviewFragment.open(host.requireActivity(), chosen)
            loader.dismissDialog()
            host.onSearchFinished()
            return
        }

        // For a result with seasons, the last session entry replaces it; a throw, null or empty
        // list keeps the original.
        if (!chosen.seasons.isNullOrEmpty()) {
            chosen = try {
                provider.getSessionList(chosen)
            } catch (e: Exception) {
                null
            }?.lastOrNull() ?: chosen
        }

        var details: StreamDetails? = try {
            provider.getDetails(chosen)
        } catch (e: Exception) {
            host.context?.let { ToastUtils.error(Toast.LENGTH_LONG, it, e.message ?: "ERROR") }
            null
        }
        foundFlag.element = details != null

        // Empty data ends the job like a failed fetch, leaving messageRes as the caller set it.
        if (details == null || details.data.isEmpty()) {
            foundFlag.element = false
            return
        }

        foundFlag.element = true

        // Case-insensitive substring test, so "en" matches "English".
        val localeMatches = details.data.filter { it.lang.lowercase().contains(language.lowercase()) }
        if (localeMatches.isEmpty()) {
            foundFlag.element = false
            messageRes.element = R.string.err_subtitle_not_found_in_language
            return
        }

        val bestMatch = localeMatches.firstOrNull { it.title.contains(query) } ?: localeMatches.first()
        val downloaded = try {
            provider.getStreamLink( bestMatch)
        } catch (e: Exception) {
            host.context?.let { ToastUtils.error(Toast.LENGTH_LONG, it, e.message ?: "ERROR") }
            // AppException propagates out of run after the toast; other exceptions become null.
            if (e is AppException) throw e
            null
        }
        if (downloaded == null) {
            foundFlag.element = false
            messageRes.element = R.string.fetch_error_stream_url
            loader.dismissDialog()
            return
        }

        // A null download returns with foundFlag still true.
        val subtitleFile = SubtitleFileSaver.download(
            loader,
            downloaded,
            SubtitleFileSaver.subtitleFolder()
        ) ?: return
        bestMatch.downloadState = DownloadState.COMPLETE
        bestMatch.subFile = subtitleFile.absolutePath
        val dao = host.database.streamDetailsDao()
        // Lookup by URL decides between inserting a new row and updating the stored one.
        val persisted = withContext(Dispatchers.IO) { dao.findByUrl(details.url) }
        if (persisted == null) {
            // The new row stores only the downloaded entry, and gets its generated id before the
            // video item is linked.
            val fresh = details
            fresh.data = ArrayList()
            fresh.downloadData.add(bestMatch)
            val id = withContext(Dispatchers.IO) { dao.insert(fresh) }
            fresh.id = id
            details = fresh
            host.getVideoItem().streamDetailsId = details.id
        } else {
            details = persisted
            details.data = ArrayList()
            // The contains check, based on equals, keeps repeat downloads from adding duplicate
            // entries.
            if (!details.downloadData.contains(bestMatch)) {
                details.downloadData.add(bestMatch)
            }
            withContext(Dispatchers.IO) { dao.update(details) }
            host.getVideoItem().streamDetailsId = details.id
        }
        val subtitleStore: SubtitleStore = host.database.subtitleStore()
        // Saved after streamDetailsId is set in either branch, so the link persists.
        withContext(Dispatchers.IO) {
            subtitleStore.updateVideoItem(host.getVideoItem())
        }
        host.onSearchFinished()
        // Playback starts only after persisting, using the stored row's id.
        if (playAfter) {
            host.startPlayback(host.getVideoItem(), details.id)
        }
    }
}
