/*
 * Serves a video table for authority media, built once in onCreate from the files in each
 * sub-folder of videosRoot, with one bucket per folder and ids counted up in sorted order. It
 * answers queries, paging and file opens from that table, and install registers it under
 * Robolectric.
 */
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in (test class path and README start) for the device's media store: a ContentProvider for
 * authority {@code media} that answers the MediaStore video queries the app makes
 * (MediaStore.Video.Media.EXTERNAL_CONTENT_URI, with projection, selection, sort order and the
 * LIMIT/OFFSET of a page, given as SQL or as query-argument Bundle keys) and opens the files.
 * Its rows are the real video files of a folder tree, one media-store "bucket" per sub-folder:
 * stubs/data/videos by default, another through -Dmedia.videos=DIR. Durations are read from each
 * file's mp4 header. Robolectric tests and the start register it with {@link #install()}.
 */
public final class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";

    private static final String[] COLUMNS = {
            "_id", "_display_name", "title", "duration", "_data", "_size", "mime_type", "bucket_id",
            "bucket_display_name", "relative_path", "date_added", "date_modified"};

    private SQLiteDatabase db;

    /** Registers the provider for authority "media" in the running Robolectric environment. */
    public static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, AUTHORITY);
    }

    /** The folder whose sub-folders hold the videos. */
    public static File videosRoot() {
        String dir = System.getProperty("media.videos");
        return new File(dir != null ? dir : "stubs/data/videos").getAbsoluteFile();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _display_name TEXT, title TEXT, duration INTEGER,"
                + " _data TEXT, _size INTEGER, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT,"
                + " relative_path TEXT, date_added INTEGER, date_modified INTEGER)");
        File root = videosRoot();
        File[] folders = root.listFiles(File::isDirectory);
        if (folders == null) {
            return true;
        }
        Arrays.sort(folders);
        long id = 1;
        for (File folder : folders) {
            File[] files = folder.listFiles(File::isFile);
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                ContentValues row = new ContentValues();
                row.put("_id", id++);
                row.put("_display_name", name);
                row.put("title", dot > 0 ? name.substring(0, dot) : name);
                row.put("duration", durationMs(file));
                row.put("_data", file.getPath());
                row.put("_size", file.length());
                row.put("mime_type", name.toLowerCase(Locale.ROOT).endsWith(".mp4") ? "video/mp4" : "video/*");
                row.put("bucket_id", (long) folder.getPath().hashCode());
                row.put("bucket_display_name", folder.getName());
                row.put("relative_path", folder.getName() + "/");
                row.put("date_added", file.lastModified() / 1000);
                row.put("date_modified", file.lastModified() / 1000);
                db.insert("video", null, row);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        if (queryArgs == null) {
            return select(uri, projection, null, null, null, null);
        }
        String sortOrder = queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] sortColumns = queryArgs.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sortOrder == null && sortColumns != null) {
            sortOrder = String.join(", ", sortColumns);
            if (queryArgs.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
                    == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING) {
                sortOrder += " DESC";
            }
        }
        String limit = null;
        if (queryArgs.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = queryArgs.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) + ", " + queryArgs.getInt(ContentResolver.QUERY_ARG_LIMIT);
        }
        return select(uri, projection, queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sortOrder, limit);
    }

    /** A query on one video's uri (…/media/ID) selects that row. */
    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            selection = selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
            args.add(last);
        }
        return db.query("video", projection != null ? projection : COLUMNS, selection,
                args.toArray(new String[0]), null, null, sortOrder, limit);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = null;
        try (Cursor cursor = select(uri, new String[]{"_data"}, null, null, null, null)) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        }
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode argument is ignored and the file always opens read-only, whereas the platform
        // media store honours write modes such as w and rw.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String last = uri.getLastPathSegment();
        // Every single item reports video/mp4 here, whatever its mime_type column holds, whereas
        // the platform store returns that item's own mime type.
        return last != null && last.matches("\\d+") ? "video/mp4" : "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserts are ignored and give null here, whereas the platform media store adds the row
        // and returns its new item uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes change nothing and report 0 rows, unlike the platform media store, which removes
        // the matching items.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and report 0 rows, unlike the platform media store, which applies
        // the values to the matching items.
        return 0;
    }

    /** Duration in ms from the mp4 movie header (mvhd): duration / timescale. */
    static long durationMs(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            for (int i = 4; i + 4 < bytes.length; i++) {
                if (bytes[i] == 'm' && bytes[i + 1] == 'v' && bytes[i + 2] == 'h' && bytes[i + 3] == 'd') {
                    int p = i + 4;
                    boolean v1 = bytes[p] == 1;
                    p += 4 + (v1 ? 16 : 8);
                    long timescale = readUInt(bytes, p, 4);
                    long duration = readUInt(bytes, p + 4, v1 ? 8 : 4);
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static long readUInt(byte[] b, int p, int n) {
        long v = 0;
        for (int k = 0; k < n; k++) {
            v = (v << 8) | (b[p + k] & 0xff);
        }
        return v;
    }
}
