/*
 * Loads pages of 20 videos from the MediaStore external video collection for the Paging library,
 * keyed by page number from 0. Each load builds an optional LIKE filter, queries the resolver
 * newest-first and turns each row into a `GalleryData`. On API 29 and up it uses Bundle query
 * arguments, and below that a sort-order string with LIMIT. It returns the rows with previous and
 * next page keys.
 */
package video.paging;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import app.search.GalleryData;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;

public final class VideoPagingSource extends PagingSource<Integer, GalleryData> {

    public final ContentResolver resolver;

    public final String query;

    public final String folder;
    public final String tag;

    public VideoPagingSource(final ContentResolver resolver, final String query, final String folder) {

        this.resolver = resolver;
        this.query = query;
        this.folder = folder;
        this.tag = "VideoDataSource";
    }

    /** Refresh starts again from the first page. */
    @Override
    public Integer getRefreshKey(PagingState<Integer, GalleryData> state) {
        return null;
    }

    /**
     * The page is returned directly and the continuation is never used, so the query runs on
     * whichever thread calls `load`.
     */
    @Override
    public final Object load(LoadParams<Integer> params, Continuation<? super LoadResult<Integer, GalleryData>> continuation) {
        String currentQuery = this.query;
        String message = "load query " + currentQuery;
        Log.e(this.tag, message);
        Integer key = params.getKey();
        // A null key is the first load, page 0. Page 3 gives offset 60 and `limitClause` "60, 20",
        // meaning rows 60 to 79.
        int pageNumber = key != null ? key : 0;
        int offset = pageNumber * 20;
        final String limitClause = offset + ", 20";
        ArrayList videos = new ArrayList();
        String[] projection = new String[]{"_id", "_display_name", "duration", "_data"};

        // A search query matches on the file name, otherwise the folder matches on the path.
        String[] selectionArgs;
        // A non-null but empty query gives no filter at all. The folder is read only when query is
        // null, so an empty query lists every video.
        if (currentQuery != null) {
            if (currentQuery.length() > 0) {
                selectionArgs = new String[]{"%" + currentQuery + "%"};
            } else {
                selectionArgs = null;
            }
        } else {
            final String folderPath = this.folder;
            if (folderPath != null && folderPath.length() != 0) {
                // Folder "Movies" becomes "%/Movies/%", which matches any `_data` path that
                // contains that directory.
                selectionArgs = new String[]{"%/" + folderPath + "/%"};
            } else {
                selectionArgs = null;
            }
        }

        final String selection;
        if (selectionArgs != null) {
            // A non-null query means the args came from the query branch, so the column here
            // always matches the pattern built above.
            selection = currentQuery != null ? "_display_name LIKE ?" : "_data LIKE ?";
        } else {
            selection = null;
        }

        final Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Bundle queryArgs = new Bundle();
            String firstArg;
            if (selectionArgs != null) {
                if (selectionArgs.length == 0) {
                    throw new NoSuchElementException("Array is empty.");
                }
                firstArg = selectionArgs[0];
            } else {
                firstArg = null;
            }

            String logLine = " selectionArgs " + firstArg + " query " + currentQuery;
            Log.e(this.tag, logLine);
            if (selectionArgs != null) {
                // With no filter the selection is left unset and the whole collection is queried.
                queryArgs.putString("android:query-arg-sql-selection", selection);
                queryArgs.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
            }

            // On API 29 and up, offset and limit travel as arguments instead of the LIMIT suffix
            // used in the older branch.
            queryArgs.putInt("android:query-arg-offset", offset);
            queryArgs.putInt("android:query-arg-limit", 20);
            // Newest added first, as the sort order string gives below API 29.
            queryArgs.putStringArray("android:query-arg-sort-columns", new String[]{"date_added"});
            queryArgs.putInt("android:query-arg-sort-direction", ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
            cursor = this.resolver.query(contentUri, projection, queryArgs, null);
        } else {
            // Paging below API 29 rests on appending "LIMIT offset, 20", SQLite's skip-then-count
            // form, to the sort order.
            cursor = this.resolver.query(contentUri, projection, selection, selectionArgs, "date_added DESC LIMIT " + limitClause);
        }

        // A null cursor leaves `videos` empty, so `nextKey` becomes null and paging stops.
        if (cursor != null) {
            try {

                // A missing column throws here, and the catch below closes the cursor before
                // rethrowing.
                int idIndex = cursor.getColumnIndexOrThrow("_id");
                final int nameIndex = cursor.getColumnIndexOrThrow("_display_name");
                final int durationIndex = cursor.getColumnIndexOrThrow("duration");
                final int dataIndex = cursor.getColumnIndexOrThrow("_data");

                while (cursor.moveToNext()) {

                    final long id = cursor.getLong(idIndex);
                    final String name = cursor.getString(nameIndex);
                    final long duration = cursor.getLong(durationIndex);
                    final String path = cursor.getString(dataIndex);
                    // Each item's content URI is the collection URI with the row id appended as a
                    // path segment.
                    final Uri uri = Uri.withAppendedPath(contentUri, String.valueOf(id));
                    videos.add(new GalleryData(id, name, "", uri, path, duration, 1408));
                }
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    // Close the cursor, keeping the failure that occurred while reading it.
                    CloseableKt.closeFinally(cursor, error);
                }
            }

            // The normal path closes the cursor with no pending error.
            CloseableKt.closeFinally(cursor, null);
        }

        Integer prevKey;
        // Page 0 has no previous page.
        if (pageNumber > 0) {
            prevKey = new Integer(pageNumber - 1);
        } else {
            prevKey = null;
        }

        Integer nextKey;
        // Only an empty page ends forward paging. After a short last page, for example 5 rows, one
        // more load returns nothing before paging stops.
        if (!videos.isEmpty()) {
            nextKey = pageNumber + 1;
        } else {
            nextKey = null;
        }

        String summary = "videos[" + videos.size() + "] pageNumber " + pageNumber + " prevKey " + prevKey + " nextKey " + nextKey;
        Log.e(this.tag, summary);
        // `Integer.MIN_VALUE` for items before and after is the Paging library's undefined-count
        // value, so no placeholders are shown.
        return new LoadResult.Page<Integer, GalleryData>(videos, prevKey, nextKey, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
