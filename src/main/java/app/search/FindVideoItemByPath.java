/*
 * Coroutine body that loads one stored video item by its path, reading the row by hand through
 * Room's cursor helpers. The Uri is turned into the bound string with
 * CompositeHandler.uriToString. The row's columns are then turned back into a VideoItem: path goes
 * through CompositeHandler.parseUri and local_subtitle through CompositeHandler.parseFileList. The
 * whole query runs inside invokeSuspend, with no suspension point, on the thread that runs the
 * coroutine.
 */
package app.search;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.compat.CompositeHandler;
import app.data.db.SubtitleStore;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.util.ArrayList;

public final class FindVideoItemByPath extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Uri path;
    public final MediaViewModel viewModel;

    public FindVideoItemByPath(MediaViewModel mediaViewModel, Uri uri, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = mediaViewModel;
        this.path = uri;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new FindVideoItemByPath(this.viewModel, this.path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FindVideoItemByPath) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        SubtitleStore subtitleStore = this.viewModel.videoDao;
        // Reads the first stored video item whose path matches, or null
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoitem WHERE path = ?", 1);
        // The single placeholder gets the Uri's string form, so a row matches only when its stored
        // path string is exactly equal.
        query.bindString(1, CompositeHandler.uriToString(this.path));
        // The store's primary field is cast to AppDatabase to reach the database that runs the
        // query.
        AppDatabase database = (AppDatabase) subtitleStore.primary;
        // Room's guard that throws if this blocking query is issued from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        // maybeCopy is false and no cancellation signal is passed, so the cursor reads straight
        // from the database and the query cannot be cancelled midway.
        Cursor cursor = DBUtil.query(database, query, false, null);
        Object videoItem;
        try {
            // Every index is resolved by column name before the cursor moves;
            // getColumnIndexOrThrow throws if the result lacks any of these eleven columns, and
            // the finally block still runs.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int streamDetailsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamDetailsId");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp");
            int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "checked");
            int playbackSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "playbackSpeed");
            int subtitleTrackIndexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleTrackIndex");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int localSubtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_subtitle");
            videoItem = null;
            // Only the first row is read; if several rows share the path, the rest are ignored. An
            // empty result leaves videoItem null.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long duration = cursor.getLong(durationIndex);
                Uri uri = CompositeHandler.parseUri(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                // Nullable columns are checked with isNull first so that SQL NULL stays null
                // instead of becoming 0.
                Long streamDetailsId = cursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(cursor.getLong(streamDetailsIdIndex));
                Long timeStamp = cursor.isNull(timeStampIndex) ? null : Long.valueOf(cursor.getLong(timeStampIndex));
                Integer checkedValue = cursor.isNull(checkedIndex) ? null : Integer.valueOf(cursor.getInt(checkedIndex));
                // checked is stored as an integer: 0 gives false, any other value (1, 2, -1) gives
                // true, and NULL gives null.
                Boolean checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                Float playbackSpeed = cursor.isNull(playbackSpeedIndex) ? null : Float.valueOf(cursor.getFloat(playbackSpeedIndex));
                Integer subtitleTrackIndex = cursor.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(cursor.getInt(subtitleTrackIndexIndex));
                Long position = cursor.isNull(positionIndex) ? null : Long.valueOf(cursor.getLong(positionIndex));
                String localSubtitle = cursor.isNull(localSubtitleIndex) ? null : cursor.getString(localSubtitleIndex);
                // The stored local_subtitle string, which may be null here, is handed to
                // parseFileList to build the list passed to VideoItem.
                ArrayList localSubtitles = CompositeHandler.parseFileList(localSubtitle);
                videoItem = new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, localSubtitles);
            }
        } finally {
            // Both steps sit in finally so the cursor is closed and the pooled RoomSQLiteQuery
            // returned even when a column lookup or conversion throws.
            cursor.close();
            query.release();
        }
        return videoItem;
    }
}
