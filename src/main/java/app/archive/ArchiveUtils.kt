/*
 * Counts the files inside an archive and sorts file names into archive and subtitle types by their
 * extension. RAR files are read with junrar. Other files are read with java.util.zip on older
 * Android versions, or with Commons Compress, which detects the format from the stream. A small
 * extension renames a file within its own directory.
 */
@file:JvmName("ArchiveUtils")
package app.archive

import android.content.Context
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.ArchiveException
import org.apache.commons.compress.archivers.ArchiveInputStream
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import com.github.junrar.Archive
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

@JvmField
val SUBTITLE_EXTENSIONS = listOf("srt", "sub", "ass", "ssa", "vtt", "sbv")

/**
 * If an ArchiveException is thrown, counting stops and the number counted up to then is returned.
 */
suspend fun countArchiveEntries(context: Context, file: File): Int {
    var count = 0
    try {
        when (file.extension.lowercase()) {
            "rar" -> {
                Archive(file).use { archive ->
                    var entry = archive.nextFileHeader()
                    while (entry != null) {
                        // 0xe0 in the header flags marks a directory entry
                        if ((entry.flags.toInt() and 0xe0) != 0xe0) count++
                        entry = archive.nextFileHeader()
                    }
                }
            }
            else -> {
                // Up to API 24, every non-RAR file is read as a ZIP whatever its extension.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                    ZipInputStream(file.inputStream()).use { zis ->
                        var entry = zis.nextEntry
                        while (entry != null) {
                            if (!entry.isDirectory) count++
                            entry = zis.nextEntry
                        }
                    }
                } else {
                    FileInputStream(file).use { input ->
                        BufferedInputStream(input).use { buffer ->
                            val ais = ArchiveStreamFactory().createArchiveInputStream<ArchiveInputStream<*>>(buffer)
                            var entry = ais.nextEntry
                            while (entry != null) {
                                if (!entry.isDirectory) count++
                                entry = ais.nextEntry
                            }
                        }
                    }
                }
            }
        }
    } catch (e: ArchiveException) {
        withContext(Dispatchers.Main) {
        }
    }
    return count
}

fun isArchiveFileName(name: String): Boolean {
    // Only the text after the last dot counts, so "show.tar.gz" gives "gz" and matches, while a
    // name with no dot matches nothing.
    val ext = name.substringAfterLast(".", "").lowercase()
    val exts = listOf("zip", "rar", "7z", "tar", "gz", "xz")
    return exts.contains(ext)
}

fun isSubtitleFileName(name: String): Boolean {
    val ext = name.substringAfterLast(".", "").lowercase()
    return SUBTITLE_EXTENSIONS.contains(ext)
}

fun File.renameFile(name: String): File? {
    val newFile = File(this.parentFile, name)
    // renameTo reports failure as false, so null means the file kept its old name.
    return newFile.takeIf { this.renameTo(it) }
}
