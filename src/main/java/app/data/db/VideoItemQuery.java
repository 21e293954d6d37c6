/*
 * Loads videos from Room for a SubtitleStore owner using a prepared RoomSQLiteQuery. Kind 0 runs
 * inside one transaction and returns a list of VideoWrapper. Each wrapper pairs a VideoItem with
 * StreamDetails, which are gathered by a first pass over the cursor and a call to
 * loadStreamDetails. Any other kind returns the first row as a bare VideoItem, or null when no row
 * matches, with no transaction or stream details. Both paths require every column to be present
 * and convert path and local_subtitle through CompositeHandler. The query stays held after call
 * returns and is released only when the object is finalized.
 */
package app.data.db;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import android.net.Uri;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import app.model.VideoWrapper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class VideoItemQuery implements Callable {
    /**
     * 0 selects the list-building path inside a transaction; every other value selects the
     * single-row lookup.
     */
    public final int kind;
    /**
     * Supplies the AppDatabase through primary and the CompositeHandler through tertiary; both are
     * cast on every call.
     */
    public final SubtitleStore owner;
    /**
     * Released in finalize, which ties the query's lifetime to this object rather than to a call.
     */
    public final RoomSQLiteQuery query;

    public VideoItemQuery(SubtitleStore owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void finalize() {
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                SubtitleStore subtitleStore = this.owner;
                AppDatabase database = (AppDatabase) subtitleStore.primary;
                CompositeHandler compositeHandler = (CompositeHandler) subtitleStore.tertiary;
                // The transaction covers both cursor passes and loadStreamDetails. It commits only
                // if setTransactionSuccessful was reached.
                database.beginTransaction();
                try {
                    Cursor queryCursor = DBUtil.query(database, this.query, true, null);
                    try {
                        // Each index lookup throws when its column is absent from the result, so
                        // the query must select all eleven columns. The reads below then need no
                        // -1 checks.
                        int idIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "id");
                        int nameIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "name");
                        int durationIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "duration");
                        int pathIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "path");
                        int streamDetailsIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "streamDetailsId");
                        int timeStampIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "time_stamp");
                        int checkedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "checked");
                        int playbackSpeedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "playbackSpeed");
                        int subtitleTrackIndexIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "subtitleTrackIndex");
                        int positionIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "position");
                        int localSubtitleIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "local_subtitle");
                        // First pass collects the stream detail keys so they can be loaded together.
                        LongSparseArray streamDetailsById = new LongSparseArray();
                        while (queryCursor.moveToNext()) {
                            Long streamDetailsId = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            if (streamDetailsId != null) {
                                streamDetailsById.put(streamDetailsId.longValue(), null);
                            }
                        }
                        // Rewinds so the second loop begins at row 0; without it the returned list
                        // would be empty.
                        queryCursor.moveToPosition(-1);
                        // The map holds each distinct non-null streamDetailsId with a null value.
                        // The second pass reads this same map, so an id left unfilled gives null
                        // details.
                        subtitleStore.loadStreamDetails(streamDetailsById);
                        ArrayList items = new ArrayList(queryCursor.getCount());
                        while (queryCursor.moveToNext()) {
                            // id and duration are read as primitive longs with no null check,
                            // unlike the nullable columns that follow.
                            long id = queryCursor.getLong(idIndex);
                            String name = queryCursor.isNull(nameIndex) ? null : queryCursor.getString(nameIndex);
                            long duration = queryCursor.getLong(durationIndex);
                            String path = queryCursor.isNull(pathIndex) ? null : queryCursor.getString(pathIndex);
                            // getClass throws NullPointerException when tertiary is null, although
                            // parseUri is static.
                            compositeHandler.getClass();
                            Uri uri = CompositeHandler.parseUri(path);
                            Long streamDetailsId = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            Long timeStamp = queryCursor.isNull(timeStampIndex) ? null : Long.valueOf(queryCursor.getLong(timeStampIndex));
                            Integer checkedValue = queryCursor.isNull(checkedIndex) ? null : Integer.valueOf(queryCursor.getInt(checkedIndex));
                            // 0 maps to false, any other stored integer such as 1 maps to true,
                            // and SQL NULL maps to null.
                            Boolean checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                            Float playbackSpeed = queryCursor.isNull(playbackSpeedIndex) ? null : Float.valueOf(queryCursor.getFloat(playbackSpeedIndex));
                            Integer subtitleTrackIndex = queryCursor.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(queryCursor.getInt(subtitleTrackIndexIndex));
                            Long position = queryCursor.isNull(positionIndex) ? null : Long.valueOf(queryCursor.getLong(positionIndex));
                            // Details are looked up by the row's streamDetailsId; a NULL id gives
                            // null details without touching the map.
                            items.add(new VideoWrapper(new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, CompositeHandler.parseFileList(queryCursor.isNull(localSubtitleIndex) ? null : queryCursor.getString(localSubtitleIndex))), queryCursor.isNull(streamDetailsIdIndex) ? null : (StreamDetails) streamDetailsById.get(queryCursor.getLong(streamDetailsIdIndex), null)));
                        }
                        // Reached only after every row converted. Any exception before it leaves
                        // the transaction to roll back when endTransaction runs.
                        database.setTransactionSuccessful();
                        return items;
                    } finally {
                        queryCursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            // Single-row path with no transaction and no stream-details lookup, returning a
            // VideoItem rather than a VideoWrapper.
            default: {
                SubtitleStore subtitleStore = this.owner;
                AppDatabase database = (AppDatabase) subtitleStore.primary;
                CompositeHandler compositeHandler = (CompositeHandler) subtitleStore.tertiary;
                Cursor queryCursor = DBUtil.query(database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "name");
                    int durationIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "duration");
                    int pathIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "path");
                    int streamDetailsIdIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "streamDetailsId");
                    int timeStampIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "time_stamp");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "checked");
                    int playbackSpeedIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "playbackSpeed");
                    int subtitleTrackIndexIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "subtitleTrackIndex");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "position");
                    int localSubtitleIndex = CursorUtil.getColumnIndexOrThrow(queryCursor, "local_subtitle");
                    VideoItem videoItem = null;
                    // Only the first row is used, so extra rows are ignored. An empty result
                    // leaves videoItem null.
                    if (queryCursor.moveToFirst()) {
                        long id = queryCursor.getLong(idIndex);
                        String name = queryCursor.isNull(nameIndex) ? null : queryCursor.getString(nameIndex);
                        long duration = queryCursor.getLong(durationIndex);
                        String path = queryCursor.isNull(pathIndex) ? null : queryCursor.getString(pathIndex);
                        compositeHandler.getClass();
                        Uri uri = CompositeHandler.parseUri(path);
                        Long streamDetailsId = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                        Long timeStamp = queryCursor.isNull(timeStampIndex) ? null : Long.valueOf(queryCursor.getLong(timeStampIndex));
                        Integer checkedValue = queryCursor.isNull(checkedIndex) ? null : Integer.valueOf(queryCursor.getInt(checkedIndex));
                        Boolean checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                        Float playbackSpeed = queryCursor.isNull(playbackSpeedIndex) ? null : Float.valueOf(queryCursor.getFloat(playbackSpeedIndex));
                        Integer subtitleTrackIndex = queryCursor.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(queryCursor.getInt(subtitleTrackIndexIndex));
                        Long position = queryCursor.isNull(positionIndex) ? null : Long.valueOf(queryCursor.getLong(positionIndex));
                        videoItem = new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, CompositeHandler.parseFileList(queryCursor.isNull(localSubtitleIndex) ? null : queryCursor.getString(localSubtitleIndex)));
                    }
                    return videoItem;
                } finally {
                    // Closes the cursor on both the return path and the exception path.
                    queryCursor.close();
                }
            }
        }
    }
}
