/*
 * Runs a Room query as a Callable and turns its rows into VideoWrapper objects, each pairing a
 * VideoItem with its StreamDetails. For kind 0 the target supplies the AppDatabase through primary
 * and the CompositeHandler through tertiary, and the argument is the query to run. Inside one
 * transaction the cursor is read twice. The first pass gathers streamDetailsId keys. After
 * loadStreamDetails is given the shared map, the second pass builds the items and looks up their
 * details in it. Columns absent from the query are tolerated and give default or null fields.
 */
package app.data.db;

import android.database.Cursor;
import android.net.Uri;

import androidx.collection.LongSparseArray;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import app.model.VideoWrapper;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    /**
     * Chooses the work done by call; only 0 is handled, and any other value makes call return null
     * without touching target or argument.
     */
    public final int kind;
    /**
     * For kind 0 this must be a SubtitleStore, or the cast in call throws ClassCastException.
     */
    public final Object target;
    /**
     * For kind 0 this must be a SupportSQLiteQuery; its selected columns decide which VideoItem
     * fields get filled.
     */
    public final Object argument;

    public BackgroundTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                SubtitleStore subtitleStore = (SubtitleStore) this.target;
                AppDatabase database = (AppDatabase) subtitleStore.primary;
                // Both cursor passes and the loadStreamDetails call share this transaction.
                // setTransactionSuccessful is reached only when no step throws, so endTransaction
                // commits only then.
                database.beginTransaction();
                try {
                    Cursor queryCursor = DBUtil.query(database, (SupportSQLiteQuery) this.argument, true, null);
                    try {
                        // Columns missing from the result are reported as -1.
                        int idIndex = CursorUtil.getColumnIndex(queryCursor, "id");
                        int nameIndex = CursorUtil.getColumnIndex(queryCursor, "name");
                        int durationIndex = CursorUtil.getColumnIndex(queryCursor, "duration");
                        int pathIndex = CursorUtil.getColumnIndex(queryCursor, "path");
                        int streamDetailsIdIndex = CursorUtil.getColumnIndex(queryCursor, "streamDetailsId");
                        int timeStampIndex = CursorUtil.getColumnIndex(queryCursor, "time_stamp");
                        int checkedIndex = CursorUtil.getColumnIndex(queryCursor, "checked");
                        int playbackSpeedIndex = CursorUtil.getColumnIndex(queryCursor, "playbackSpeed");
                        int subtitleTrackIndexIndex = CursorUtil.getColumnIndex(queryCursor, "subtitleTrackIndex");
                        int positionIndex = CursorUtil.getColumnIndex(queryCursor, "position");
                        int localSubtitleIndex = CursorUtil.getColumnIndex(queryCursor, "local_subtitle");
                        // First pass collects the stream detail keys so they can be loaded together.
                        LongSparseArray streamDetailsById = new LongSparseArray();
                        while (queryCursor.moveToNext()) {
                            Long streamDetailsId = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            // Null keys are skipped, and a key shared by several rows is stored
                            // once, since a second put on the same long replaces the entry.
                            if (streamDetailsId != null) {
                                streamDetailsById.put(streamDetailsId.longValue(), null);
                            }
                        }
                        // Rewinds to before the first row so the second loop's first moveToNext
                        // lands on row 0 again; without it the second loop would see no rows.
                        queryCursor.moveToPosition(-1);
                        // The map holds every wanted id with a null value, and the later get reads
                        // this same map, so an entry left null gives that row null details.
                        subtitleStore.loadStreamDetails(streamDetailsById);
                        // Sized by row count, e.g. 3 rows give capacity 3 and exactly 3 wrappers,
                        // one per row in cursor order.
                        ArrayList items = new ArrayList(queryCursor.getCount());
                        while (queryCursor.moveToNext()) {
                            // A missing id or duration column yields 0 rather than null, as both
                            // are primitive longs.
                            long id = idIndex == -1 ? 0L : queryCursor.getLong(idIndex);
                            String name = nameIndex == -1 || queryCursor.isNull(nameIndex) ? null : queryCursor.getString(nameIndex);
                            long duration = durationIndex == -1 ? 0L : queryCursor.getLong(durationIndex);
                            CompositeHandler compositeHandler = (CompositeHandler) subtitleStore.tertiary;
                            Uri uri;
                            if (pathIndex == -1) {
                                uri = null;
                            } else {
                                String path = queryCursor.isNull(pathIndex) ? null : queryCursor.getString(pathIndex);
                                // getClass throws NullPointerException when tertiary is null, even
                                // though parseUri is called statically.
                                compositeHandler.getClass();
                                uri = CompositeHandler.parseUri(path);
                            }
                            Long streamDetailsId = streamDetailsIdIndex == -1 || queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            Long timeStamp = timeStampIndex == -1 || queryCursor.isNull(timeStampIndex) ? null : Long.valueOf(queryCursor.getLong(timeStampIndex));
                            Boolean checked;
                            if (checkedIndex == -1) {
                                checked = null;
                            } else {
                                Integer checkedValue = queryCursor.isNull(checkedIndex) ? null : Integer.valueOf(queryCursor.getInt(checkedIndex));
                                // Stored as an integer: 0 becomes false, any other value such as 1
                                // or 2 becomes true, and SQL NULL stays null.
                                checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                            }
                            Float playbackSpeed = playbackSpeedIndex == -1 || queryCursor.isNull(playbackSpeedIndex) ? null : Float.valueOf(queryCursor.getFloat(playbackSpeedIndex));
                            Integer subtitleTrackIndex = subtitleTrackIndexIndex == -1 || queryCursor.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(queryCursor.getInt(subtitleTrackIndexIndex));
                            Long position = positionIndex == -1 || queryCursor.isNull(positionIndex) ? null : Long.valueOf(queryCursor.getLong(positionIndex));
                            ArrayList localSubtitles;
                            if (localSubtitleIndex == -1) {
                                localSubtitles = null;
                            } else {
                                String localSubtitle = queryCursor.isNull(localSubtitleIndex) ? null : queryCursor.getString(localSubtitleIndex);
                                compositeHandler.getClass();
                                localSubtitles = CompositeHandler.parseFileList(localSubtitle);
                            }
                            VideoItem item = new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, localSubtitles);
                            Long streamKey = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            // get with a null default returns null both for keys absent from the
                            // map and for keys whose value was never filled.
                            StreamDetails details = streamKey != null ? (StreamDetails) streamDetailsById.get(streamKey.longValue(), null) : null;
                            items.add(new VideoWrapper(item, details));
                        }
                        // Marks the transaction for commit only after every row converted; the
                        // cursor still closes before endTransaction runs in the outer finally.
                        database.setTransactionSuccessful();
                        return items;
                    } finally {
                        queryCursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            default:
                return null;
        }
    }
}
