/*
 * Resolves a download URL for a stream link through the provider named in the stream details, then
 * downloads the subtitle into the subtitle folder. On success it marks the link COMPLETE with its
 * file path and stores the link in the StreamDetails record, updating a matching row or inserting
 * a new one. The adapter's busy flag is released once the URL step fails or the download returns,
 * and the list is redrawn after each download outcome. The dialog and image view come from
 * DownloadClickListener.
 */
package app.subtitle.ui

import android.content.Context
import android.widget.ImageView
import app.details.LoadingDialog
import app.download.SubtitleFileSaver
import app.exception.AppException
import app.exception.ToastUtils
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import com.ralnerel.subtitlewithmovie.data.model.DownloadState
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class SubtitleDownloadTask(
    val details: StreamDetails,
    val link: StreamLink,
    val context: Context,
    val dialog: LoadingDialog,
    val adapter: ExpandableStreamAdapter,
    val view: ImageView,
) : suspend (CoroutineScope, ExpandableStreamAdapter) -> Unit {


    override suspend fun invoke(scope: CoroutineScope, receiver: ExpandableStreamAdapter) {
        val url: String? = try {


            var provider = ProvidersManager.toClass(details.provider)




            provider.getStreamLink(link)
        } catch (e: Exception) {
            // Exceptions without a message still produce a visible toast, using "ERROR" as the
            // text.
            val msg = e.message ?: "ERROR"
            ToastUtils.showMessage(1, context, msg)
            dialog.dismissDialog()
            // AppException propagates after the dialog is dismissed and the list is freed. Any other
            // failure becomes null and is reported below.
            if (e is AppException) {
                adapter.busy = false
                throw e
            }
            null
        }

        // A null url here means the provider returned none or threw something other than
        // AppException.
        if (url == null) {
            adapter.busy = false

            ToastUtils.showToast(context, R.string.error_downloading_subtitle)
            dialog.dismissDialog()
            return
        } else {

            val folder = SubtitleFileSaver.subtitleFolder()
            val saved: File? = SubtitleFileSaver.downloadFile(dialog, url, folder)
            // Busy is released before the database work, so rows accept clicks again while the
            // record is saved.
            adapter.busy = false

            if (saved == null) {
                // The state change is shown by redrawing the whole list.
                this.link.downloadState = DownloadState.FAILED
                ToastUtils.showToast(context, R.string.error_downloading_subtitle)
                adapter.notifyDataSetChanged()

                return

            } else {
                // The absolute path stored here is the folder DownloadClickListener later lists
                // for the subtitle popup.
                this.link.downloadState = DownloadState.COMPLETE
                this.link.subFile = saved.absolutePath
                view.setImageResource(R.drawable.trash)

                val dao = AppDatabase.getInstance(context).streamDetailsDao()
                // The data list is emptied before details is written or merged, so its contents
                // are not persisted.
                details.data = ArrayList()
                // The lookup runs on the IO dispatcher because the DAO call blocks.
                val matched: StreamDetails? =
                    withContext(Dispatchers.IO) { dao.findByUrl(details.url) }

                if (matched != null) {
                    // The duplicate check is against the stored list, but the in-memory list is
                    // what gets saved. For example, if stored has [A], in-memory has [B] and the
                    // link is C, the result is [B, C]. If the link were already in stored, it
                    // would be [B].
                    if (!matched.downloadData.contains(this.link)) {
                        details.downloadData.add(this.link)
                    }
                    matched.downloadData = details.downloadData
                    withContext(Dispatchers.IO) { dao.update(matched) }

                    adapter.notifyDataSetChanged()
                } else {
                    // With no stored record, the link is appended and the value dao.insert returns
                    // is passed to savedIdListener as a Long.
                    details.downloadData.add(this.link)
                    val rowId =
                        withContext(Dispatchers.IO) {
                            dao.insert(details)
                        }


                    // The list is redrawn after the new id is reported.
                    adapter.savedIdListener.invoke(rowId.toLong())
                    adapter.notifyDataSetChanged()
                }

            }

        }
    }
}
