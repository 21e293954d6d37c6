/*
 * Suspend helpers for UI callbacks that search for a stream, load subtitles from a file or a
 * content Uri, and remove a stored download. The search asks the provider at index 0 and reports
 * through the shared BooleanRef whether anything was found; it then opens a preview or shows a
 * toast, and dismisses the LoadingDialog either way. Both subtitle loaders parse first, switch to
 * Dispatchers.Main to show the result, and only afterwards dismiss the dialog through
 * NavigationHelper.runInScope. Download removal updates the database record, deletes the file,
 * then refreshes the adapter on Main.
 */
package app.ui.callback

import ass.readAssSubtitles
import app.subtitle.ui.ClearSubFileCoroutine
import app.subtitle.ui.ExpandableStreamAdapter
import app.subtitle.ui.ShowToastCoroutine
import app.data.db.StreamDetailsDao
import app.details.LoadingDialog
import app.util.NavigationHelper
import app.subtitle.ui.DeferredDialogAction
import app.fragment.PreviewFragment
import text.sanitize
import app.exception.ToastUtils
import app.subtitle2.SubtitleParser
import app.subtitle2.Subtitle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralnerel.subtitlewithmovie.MainActivity
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import android.net.Uri
import android.util.Log
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import kotlin.jvm.internal.Ref

object SubtitleCoroutine {
    suspend fun searchStreams(query: String, activity: MainActivity, found: Ref.BooleanRef, messageDialog: LoadingDialog){
        val provider = ProvidersManager.getProvidersByIndex(0)
        // A provider exception is shown as a toast and turned into an empty list, so it ends in
        // the same "no stream found" path as a search with no results.
        var streams = try {
            provider.search(query.sanitize(false))
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMessage(
                1,
                activity,
                e.message ?: "error"
            )
            emptyList()
        }
        found.element = streams.isNotEmpty()
        if (found.element) {
            messageDialog.setMessage(R.string.the_movie_is_loaded)
            var streamResponse =
                streams.firstOrNull { it.title.contains(query.sanitize(false), false) }
            if (streamResponse == null) {
                // no title match: fall back to a stream from the results
                streamResponse = streams.first() as StreamResponse
            }
            Log.e("MainActivity", "streamResponse $streamResponse")
            found.element = true
            PreviewFragment.open(activity, streamResponse)
            messageDialog.dismissDialog()
        }
        // Reached both for an empty result and for a failed search, so the dialog is dismissed in
        // every outcome.
        if (!found.element) {
            messageDialog.dismissDialog()
            ToastUtils.showMessageRes(activity, R.string.no_stream_found)
        }
    }

    suspend fun loadSubtitleFile(scope: CoroutineScope, view: View, subtitleFile: File, messageDialog: LoadingDialog){
        val context = view.context

        // The format is chosen by a case-sensitive substring of the file name, so "movie.SRT"
        // matches no branch and yields null, and "a.srt.ass" takes the SRT branch.
        val subtitleList: List<Subtitle?>? = if(subtitleFile.name.contains(".srt", ignoreCase = false)){
            SubtitleParser.parse(FileInputStream(subtitleFile.absolutePath)) as List<Subtitle?>?
        }else if(subtitleFile.name.contains(".ass", ignoreCase = false)
            || subtitleFile.name.contains(".ssa", ignoreCase = false)){
            // Each ASS/SSA cue takes its list position as index, and its start and end times as
            // their toString text.
            subtitleFile.readAssSubtitles().mapIndexed { index, assSub ->
                Subtitle(
                    index,
                    0x70,
                    assSub.start.toString(),
                    assSub.end.toString(),
                    assSub.text()
                )
            }
        }else{
            null
        }
        withContext(Dispatchers.Main) {
            // As LoadSubtitlesJob: no cues gives a message, else the cues are shown in a dialog.
            if (subtitleList.isNullOrEmpty()) ToastUtils.show(context, R.string.unsupported_subtitle_format)
            else DeferredDialogAction(context, 0, subtitleList).invoke() }
        // Runs only after the Main block returns, so the loading dialog stays up until the cues or
        // the error are shown.
        NavigationHelper.runInScope(scope) { messageDialog.dismissDialog() }
    }

    suspend fun removeDownload(dialogBuilder: MaterialAlertDialogBuilder,
                               streamLink: StreamLink,
                               adapter: ExpandableStreamAdapter,
                               subtitleFile: File){
        val context = dialogBuilder.context
        // Nothing happens, and no toast appears, when the adapter has no stream.
        adapter.stream?.let { stream ->
            val streamDetailsDao: StreamDetailsDao =
                AppDatabase.getInstance(context).streamDetailsDao()
            // The record is looked up by the stream's url, not by the link being removed.
            val streamDetails = streamDetailsDao.findByUrl(stream.url)
            if (streamDetails != null) {
                val downloadMap = streamDetails.downloadData
                downloadMap.remove(streamLink)
                // The edited map is assigned back to the entity before update, so the removal is
                // written to the database.
                streamDetails.downloadData = downloadMap
                streamDetailsDao.update(streamDetails)
                // The file is deleted only after the record is updated; if the record is missing,
                // the file is kept and a toast is shown instead.
                subtitleFile.delete()
                withContext(Dispatchers.Main, ClearSubFileCoroutine(streamLink, adapter, null) as suspend CoroutineScope.() -> Any?)
            } else {
                withContext(Dispatchers.Main, ShowToastCoroutine(dialogBuilder, null) as suspend CoroutineScope.() -> Any?)
            }
        }
    }

    suspend fun openFromUri(scope: CoroutineScope, view: View, uri: Uri, messageDialog: LoadingDialog) {
        val context = view.context
        // The subtitle behind the Uri is read and shown as loadSubtitleFile shows a file.
        val subtitleList = context.contentResolver.openInputStream(uri)?.use { SubtitleParser.parse(it) } as List<Subtitle?>?
        withContext(Dispatchers.Main) {
            // A Uri that cannot be opened gives null and takes the same toast as an unparsable
            // file; use closes the stream once parsing finishes.
            if (subtitleList.isNullOrEmpty()) ToastUtils.show(context, R.string.unsupported_subtitle_format)
            else DeferredDialogAction(context, 0, subtitleList).invoke() }
        NavigationHelper.runInScope(scope) { messageDialog.dismissDialog() }
    }
}
