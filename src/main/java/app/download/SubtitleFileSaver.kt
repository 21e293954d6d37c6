package app.download

import android.net.Uri
import android.os.Environment
import android.util.Log
import app.archive.extractCompressedFile
import app.archive.isArchiveFileName
import app.details.LoadingDialog
import com.ralnerel.subtitlewithmovie.data.model.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Saves a subtitle download into the app's subtitle folder: the file is fetched with
 * [FileDownloader]; an archive is extracted beside it (into a folder of its own when it holds
 * several files) and then removed.
 */
object SubtitleFileSaver {
    /** The app's subtitle folder: "SubtitleWithMovie" in the public Downloads folder. */
    @JvmStatic
    fun subtitleFolder(): String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SubtitleWithMovie").absolutePath

    /**
     * Downloads [url] into the folder [dirPath] and returns the subtitle file or the folder of an
     * extracted archive; null when nothing was saved. The loading dialog is dismissed at the end.
     */
    suspend fun downloadFile(dialog: LoadingDialog, url: String, dirPath: String): File? {
        val context = dialog.context
        val dir = File(dirPath)
        try {
            withContext(Dispatchers.IO) { dir.mkdirs() }
            val name = Uri.parse(url).lastPathSegment ?: "subtitle"
            @Suppress("UNCHECKED_CAST")
            val result = FileDownloader(context).downloadFile(url, File(dir, name)) as Pair<File?, DownloadStatus>
            val file = result.first
            if (result.second != DownloadStatus.SUCCESS || file == null) return null
            if (!isArchiveFileName(file.name)) return file
            val extracted = withContext(Dispatchers.IO) { extractCompressedFile(dir, context, file) }
            file.delete()
            return extracted
        } catch (e: Exception) {
            Log.e("SubtitleFileSaver", "download $url", e)
            return null
        } finally {
            dialog.dismissDialog()
        }
    }

    /** The name SubtitleSearchJob uses for [downloadFile]. */
    suspend fun download(dialog: LoadingDialog, url: String, dirPath: String): File? =
        downloadFile(dialog, url, dirPath)
}
