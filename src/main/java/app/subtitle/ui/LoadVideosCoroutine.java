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

/**
 * Loads one VideoItem for a stream without suspending; the result is that item, or null when no
 * row matches.
 */
public final class LoadVideosCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

  public final Context context;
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
  public final Object invoke(Object p1, Object p2) {
    return ((LoadVideosCoroutine) create((CoroutineScope) p1, (Continuation) p2))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    AppDatabase.Companion provider = AppDatabase.Companion;
    Context context = this.context;
    Intrinsics.checkNotNullExpressionValue(context, "$context");
    SubtitleStore subtitleStore = provider.getInstance(context).subtitleStore();
    CompositeHandler composite = (CompositeHandler) subtitleStore.tertiary;
    long videoId = this.videoId;
    // videoId is bound to streamDetailsId, so the lookup is by owning stream, not by item id.
    RoomSQLiteQuery fetch = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE streamDetailsId = ?", 1);
    fetch.bindLong(1, videoId);
    AppDatabase database = (AppDatabase) subtitleStore.primary;
    database.assertNotSuspendingTransaction();
    // The cursor and query are released in finally, whether mapping returns or throws.
    Cursor query = DBUtil.query(database, fetch, false, null);
    try {
      // Each index throws if its column is missing, so a schema lacking any of these names fails
      // before a row is read.
      int indexId = CursorUtil.getColumnIndexOrThrow(query, "id");
      int indexTitle = CursorUtil.getColumnIndexOrThrow(query, "name");
      int indexDuration = CursorUtil.getColumnIndexOrThrow(query, "duration");
      int indexPath = CursorUtil.getColumnIndexOrThrow(query, "path");
      int indexStreamDetailsId = CursorUtil.getColumnIndexOrThrow(query, "streamDetailsId");
      int indexTimeStamp = CursorUtil.getColumnIndexOrThrow(query, "time_stamp");
      int indexChecked = CursorUtil.getColumnIndexOrThrow(query, "checked");
      int indexPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(query, "playbackSpeed");
      int indexSubtitleTrackIndex = CursorUtil.getColumnIndexOrThrow(query, "subtitleTrackIndex");
      int indexPosition = CursorUtil.getColumnIndexOrThrow(query, "position");
      int indexLocal = CursorUtil.getColumnIndexOrThrow(query, "local_subtitle");
      VideoItem arrayList = null;
      // Only the first matching row is mapped; further rows for the same stream are ignored.
      if (query.moveToFirst()) {
        long id = query.getLong(indexId);
        String str;
        if (query.isNull(indexTitle)) {
          str = null;
        } else {
          str = query.getString(indexTitle);
        }
        long duration = query.getLong(indexDuration);
        String str2;
        if (query.isNull(indexPath)) {
          str2 = null;
        } else {
          str2 = query.getString(indexPath);
        }

        // getClass() only checks composite for null; parseUri is called statically.
        composite.getClass();
        Uri parseUri = CompositeHandler.parseUri(str2);
        Long valueOf;
        if (query.isNull(indexStreamDetailsId)) {
          valueOf = null;
        } else {
          valueOf = query.getLong(indexStreamDetailsId);
        }
        Long valueOf2;
        if (query.isNull(indexTimeStamp)) {
          valueOf2 = null;
        } else {
          valueOf2 = query.getLong(indexTimeStamp);
        }
        Integer valueOf3;
        if (query.isNull(indexChecked)) {
          valueOf3 = null;
        } else {
          valueOf3 = query.getInt(indexChecked);
        }
        Boolean valueOf4;
        // checked is stored as an integer: null stays null, 0 is false and any other value, such
        // as 2, is true.
        if (valueOf3 == null) {
          valueOf4 = null;
        } else {
          valueOf4 = valueOf3 != 0;
        }
        Float valueOf5;
        if (query.isNull(indexPlaybackSpeed)) {
          valueOf5 = null;
        } else {
          valueOf5 = query.getFloat(indexPlaybackSpeed);
        }
        Integer valueOf6;
        if (query.isNull(indexSubtitleTrackIndex)) {
          valueOf6 = null;
        } else {
          valueOf6 = query.getInt(indexSubtitleTrackIndex);
        }
        Long valueOf7;
        if (query.isNull(indexPosition)) {
          valueOf7 = null;
        } else {
          valueOf7 = Long.valueOf(query.getLong(indexPosition));
        }
        String str3;
        if (query.isNull(indexLocal)) {
          str3 = null;
        } else {
          str3 = query.getString(indexLocal);
        }
        // local_subtitle holds the file list as one string, parsed back here.
        ArrayList localSubtitles = CompositeHandler.parseFileList(str3);

        // Nullable columns stay null rather than taking defaults, so VideoItem must accept null
        // for each of them.
        arrayList = new VideoItem(id, str, duration, parseUri, valueOf, valueOf2, valueOf4, valueOf5, valueOf6, valueOf7, localSubtitles);
      }
      return arrayList;
    } finally {
      query.close();
      fetch.release();
    }
  }
}
