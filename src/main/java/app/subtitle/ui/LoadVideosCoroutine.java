/*
 * Fetches one VideoItem from the database by its streamDetailsId value. invokeSuspend never
 * suspends: it runs a blocking Room query on whichever thread runs the coroutine. It maps the
 * first cursor row into a VideoItem, converting path and local_subtitle through CompositeHandler,
 * and returns that item, or null when no row matches. create copies the context and id into a new
 * instance, so every invoke starts from fresh state.
 */
package app.subtitle.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.data.db.SubtitleStore;
import app.compat.CompositeHandler;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.util.ArrayList;

public final class LoadVideosCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final Context context;
  /**
   * Bound to the streamDetailsId column of the query, not to the id column.
   */
  public final long videoId;
  public LoadVideosCoroutine(Context context, long videoId, Continuation completion) {
    super(2,completion);
    this.context = context;
    this.videoId = videoId;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new LoadVideosCoroutine(this.context, this.videoId, completion);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((LoadVideosCoroutine) create((CoroutineScope) scope, (Continuation) completion))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    // This body has no suspension point, so the only result it checks is the one it is started
    // with.
    ResultKt.throwOnFailure(result);
    AppDatabase.Companion companion = AppDatabase.Companion;
    Context context = this.context;
    Intrinsics.checkNotNullExpressionValue(context, "$context");
    SubtitleStore subtitleStore = companion.getInstance(context).subtitleStore();
    CompositeHandler composite = (CompositeHandler) subtitleStore.tertiary;
    long videoId = this.videoId;
    // The 1 is the argument count; the acquired statement comes from Room's shared pool and must
    // be released, which the finally block does.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE streamDetailsId = ?", 1);
    statement.bindLong(1, videoId);
    AppDatabase database = (AppDatabase) subtitleStore.primary;
    // Room check that fails when called within a suspending transaction, because this blocking
    // query cannot join it.
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // Column indices are looked up by name and throw IllegalArgumentException if the table lacks
      // any of them, before any row is read.
      int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int indexDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
      int indexPath = CursorUtil.getColumnIndexOrThrow(cursor, "path");
      int indexStreamDetailsId = CursorUtil.getColumnIndexOrThrow(cursor, "streamDetailsId");
      int indexTimeStamp = CursorUtil.getColumnIndexOrThrow(cursor, "time_stamp");
      int indexChecked = CursorUtil.getColumnIndexOrThrow(cursor, "checked");
      int indexPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(cursor, "playbackSpeed");
      int indexSubtitleTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitleTrackIndex");
      int indexPosition = CursorUtil.getColumnIndexOrThrow(cursor, "position");
      int indexLocal = CursorUtil.getColumnIndexOrThrow(cursor, "local_subtitle");
      VideoItem videoItem = null;
      // Only the first matching row is mapped; any further rows with the same streamDetailsId are
      // ignored.
      if (cursor.moveToFirst()) {
        // id and duration are read without a null check, unlike the columns below, which map SQL
        // NULL to a null field.
        long id = cursor.getLong(indexId);
        String name;
        if (cursor.isNull(indexTitle)) {
          name = null;
        } else {
          name = cursor.getString(indexTitle);
        }
        long duration = cursor.getLong(indexDuration);
        String path;
        if (cursor.isNull(indexPath)) {
          path = null;
        } else {
          path = cursor.getString(indexPath);
        }

        // Throws NullPointerException if the store's tertiary field is null, even though parseUri
        // is called statically.
        composite.getClass();
        Uri uri = CompositeHandler.parseUri(path);
        Long streamDetailsId;
        if (cursor.isNull(indexStreamDetailsId)) {
          streamDetailsId = null;
        } else {
          streamDetailsId = cursor.getLong(indexStreamDetailsId);
        }
        Long timeStamp;
        if (cursor.isNull(indexTimeStamp)) {
          timeStamp = null;
        } else {
          timeStamp = cursor.getLong(indexTimeStamp);
        }
        Integer checkedValue;
        if (cursor.isNull(indexChecked)) {
          checkedValue = null;
        } else {
          checkedValue = cursor.getInt(indexChecked);
        }
        Boolean checked;
        if (checkedValue == null) {
          checked = null;
        } else {
          // The integer column becomes a Boolean: 0 gives false, any other value such as 1, 2 or
          // -1 gives true, and NULL stays null.
          checked = checkedValue != 0;
        }
        Float playbackSpeed;
        if (cursor.isNull(indexPlaybackSpeed)) {
          playbackSpeed = null;
        } else {
          playbackSpeed = cursor.getFloat(indexPlaybackSpeed);
        }
        Integer subtitleTrackIndex;
        if (cursor.isNull(indexSubtitleTrackIndex)) {
          subtitleTrackIndex = null;
        } else {
          subtitleTrackIndex = cursor.getInt(indexSubtitleTrackIndex);
        }
        Long position;
        if (cursor.isNull(indexPosition)) {
          position = null;
        } else {
          position = Long.valueOf(cursor.getLong(indexPosition));
        }
        String localSubtitle;
        if (cursor.isNull(indexLocal)) {
          localSubtitle = null;
        } else {
          localSubtitle = cursor.getString(indexLocal);
        }
        // The single local_subtitle string, possibly null, is expanded into a list by
        // CompositeHandler.
        ArrayList localSubtitles = CompositeHandler.parseFileList(localSubtitle);

        videoItem = new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, localSubtitles);
      }
      return videoItem;
    } finally {
      // Runs on every exit, including mapping errors, so the cursor is closed and the statement
      // returned to the pool.
      cursor.close();
      statement.release();
    }
  }
}
