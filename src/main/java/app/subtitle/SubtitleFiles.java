/*
 * Builds lists of Folder entries for subtitle files, keeping only files whose extension is in
 * ArchiveUtils.SUBTITLE_EXTENSIONS. query reads the media store's Downloads collection; collect
 * walks a directory tree depth-first. Both fill the Folder fields after size the same way, but ids
 * differ: query uses the media store _ID, collect uses the list position.
 */
package app.subtitle;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import app.archive.ArchiveUtils;

import com.ralnerel.subtitlewithmovie.data.model.Folder;

import java.io.File;
import java.util.ArrayList;

import kotlin.io.FilesKt;

/**
 * The subtitle files SubtitleFileLoader lists: from the media store's Downloads (API 30 and up)
 * or by walking a folder.
 */
public final class SubtitleFiles {
    /**
     * Only static methods; no instances are made.
     */
    private SubtitleFiles() {
    }

    /** Subtitle files among the media store's downloads, only those in the folder dirName when given. */
    @RequiresApi(30)
    public static ArrayList<Folder> query(Context context, String dirName) {
        ArrayList<Folder> folders = new ArrayList<>();
        // The column order fixes the indexes read below: 0 id, 1 display name, 2 date modified, 3
        // size, 4 file path.
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        // The name is matched anywhere in RELATIVE_PATH. For example "Subs" matches both
        // "Download/Subs/" and "Download/OldSubs/", and a % or _ inside dirName acts as a LIKE
        // wildcard.
        String selection = dirName != null ? MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?" : null;
        String[] args = dirName != null ? new String[]{"%" + dirName + "%"} : null;
        // try-with-resources closes the cursor even if a row throws; a null cursor skips the loop
        // and gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(4));
                // The extension is the text after the last dot and is compared exactly, so
                // "movie.SRT" is kept only if the set holds "SRT".
                String extension = FilesKt.getExtension(file);
                if (ArchiveUtils.SUBTITLE_EXTENSIONS.contains(extension)) {
                    folders.add(new Folder(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3), 0, file, true, extension));
                }
            }
        }
        return folders;
    }

    /** Adds the subtitle files under dir, its sub folders included, to folders. */
    public static void collect(File dir, ArrayList folders) {
        // listFiles gives null when dir is not a readable directory, and then nothing is added.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, folders);
            } else if (ArchiveUtils.SUBTITLE_EXTENSIONS.contains(FilesKt.getExtension(child))) {
                // The id is the list size before adding. If the list already holds 3 entries, the
                // next file gets id 3; on an empty list the ids are 0, 1, 2 and so on.
                folders.add(new Folder(folders.size(), child.getName(), child.lastModified(), child.length(), 0, child, true, FilesKt.getExtension(child)));
            }
        }
    }
}
