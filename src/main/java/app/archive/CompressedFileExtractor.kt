/*
 * Extracts subtitle entries from a RAR, ZIP or other archive and returns what was written. The
 * count from countArchiveEntries decides first whether output goes into a new subfolder. The file
 * extension then picks the reader: junrar for "rar", ZipInputStream on API 24 and below, or
 * commons-compress above that. Every reader skips directories, returns at once when an entry's
 * target already exists, and writes only the entries isSubtitleFileName accepts.
 */
package app.archive

import app.exception.ToastUtils
import app.util.NavigationHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.github.junrar.Archive
import android.content.Context
import android.os.Build
import android.util.Log
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.ArchiveInputStream
import org.apache.commons.compress.archivers.ArchiveStreamFactory

/**
 * The receiver scope is handed to NavigationHelper.confirm when an entry's target already exists.
 */
suspend fun CoroutineScope.extractCompressedFile(outputDir: File, context: Context, archiveFile: File): File? {

    // Both the normal return and the API 30 error path read these three vars.
    var localOutputDir = outputDir
    var isSeries = false
    var outFile: File? = null

    // Creates missing parent folders and then an empty file, because FileOutputStream does not
    // create parent directories.
    fun prepareEntryFile(entryFile: File) {
        if (!entryFile.exists()) {
            entryFile.parentFile?.let { parent ->
                if (!parent.exists()) parent.mkdirs()
            }

            Log.e("extractZip", "entryFile [e:${entryFile.exists()}|path ${entryFile.absolutePath}|name ${entryFile.name}]")
            entryFile.createNewFile()
        }
    }

    try {
        val subCount = countArchiveEntries(context, archiveFile)
        Log.e("extractCompressedFile", "archiveCount $subCount")

        // Archives holding several entries are extracted into their own folder
        if (subCount >= 2) {
            isSeries = true
            // For example, "show.zip" with 3 entries gives subCount 3, so output goes to a folder
            // named from safeName(normalizeName("show.zip", false)). A one-entry archive writes
            // straight into outputDir.
            localOutputDir = File(outputDir, ToastUtils.safeName(ToastUtils.normalizeName(archiveFile.name, false)))
            if (!localOutputDir.exists()) localOutputDir.mkdirs()
        }

        // Locale.ROOT keeps the match independent of the device language, so "RAR" also takes the
        // junrar branch. Every other extension is read as a stream.
        when (archiveFile.extension.lowercase(Locale.ROOT)) {
            "rar" -> Archive(archiveFile).use { rar ->
                with(rar) {
                    var header = nextFileHeader()
                    while (header != null) {

                        if (!header.isDirectory) {

                            val entry = File(localOutputDir, ToastUtils.safeName(header.fileNameString))

                            // An entry that already exists ends the extraction
                            if (entry.exists()) {
                                // This returns the existing file, not the subfolder, even for a
                                // multi-entry archive. The last OverwritePrompt argument is 0
                                // here, and 1 and 2 in the other branches.
                                NavigationHelper.confirm(this@extractCompressedFile, prompt = OverwritePrompt(context, null, 0))
                                return entry
                            }

                            if (isSubtitleFileName(entry.name)) {
                                if (!entry.exists()) {
                                    entry.parentFile?.let { parent ->
                                        if (!parent.exists()) parent.mkdirs()
                                    }
                                    entry.createNewFile()
                                }
                                // outFile is replaced for each subtitle written, so it ends as the
                                // last one.
                                outFile = entry
                                FileOutputStream(entry).use { out ->
                                    extractFile(header, out)
                                }
                            }
                        }

                        // The loop ends when junrar returns null.
                        header = nextFileHeader()
                    }
                }
            }
            else -> FileInputStream(archiveFile).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                        ZipInputStream(bis).use { zis ->
                            var zipEntry: ZipEntry?
                            while (zis.nextEntry.also { nextEntry -> zipEntry = nextEntry } != null) {
                                if (zipEntry!!.isDirectory) continue
                                val entry = File(localOutputDir, ToastUtils.safeName(zipEntry!!.name))

                                if (entry.exists()) {
                                    NavigationHelper.confirm(this@extractCompressedFile, prompt = OverwritePrompt(context, null, 1))
                                    return entry
                                }

                                if (isSubtitleFileName(entry.name)) {
                                    prepareEntryFile(entry)
                                    outFile = entry
                                    // copyTo stops at the end of the current entry, because
                                    // ZipInputStream reports end of stream there.
                                    FileOutputStream(entry).use { out ->
                                        zis.copyTo(out)
                                    }
                                }
                            }
                        }
                    } else {
                        // With no format named, the factory detects it from the stream. An
                        // unrecognised format throws and falls into the catch below.
                        val archiveInput = ArchiveStreamFactory().createArchiveInputStream<ArchiveInputStream<*>>(bis)
                        var archiveEntry: ArchiveEntry?
                        while (archiveInput.nextEntry.also { nextEntry -> archiveEntry = nextEntry } != null) {
                            if (archiveEntry!!.isDirectory) continue
                            val entry = File(localOutputDir, ToastUtils.safeName(archiveEntry!!.name))

                            if (entry.exists()) {
                                NavigationHelper.confirm(this@extractCompressedFile, prompt = OverwritePrompt(context, null, 2))
                                return entry
                            }

                            if (isSubtitleFileName(entry.name)) {
                                prepareEntryFile(entry)
                                outFile = entry
                                FileOutputStream(entry).use { out ->
                                    archiveInput.copyTo(out)
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.e("extractSubtitle", "isSeries $isSeries outDir ${localOutputDir.absolutePath} || outFile ${outFile?.absolutePath}")
        // The result is null when no entry passed isSubtitleFileName and the archive had fewer
        // than two entries.
        return if (isSeries) localOutputDir else outFile
    } catch (e: Exception) {
        // Cancellation of the caller passes on unchanged
        if (e is CancellationException) throw e
        // On API 30 an IOException keeps whatever was extracted so far
        if (e is IOException && Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // This returns the same value as the normal path, so files written before the failure
            // are kept.
            return if (isSeries) localOutputDir else outFile
        }
        val msg = "ExtractCompressed -> compressedFile[path: ${archiveFile.absolutePath}| name:${archiveFile.name}| exist: ${archiveFile.exists()}] "
        Log.e("extractCompressedFile", msg, e)
        // The wrapped exception records the archive path, its name and whether it still exists,
        // and keeps the original as its cause.
        throw Exception(msg, e)
    }
}
