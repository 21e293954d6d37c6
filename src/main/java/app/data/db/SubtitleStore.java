/*
 * Serves one of two roles, depending on which constructor ran. Built from views, it acts as a
 * ViewBinding whose getRoot casts the first slot by kind. Built from an AppDatabase, it acts as a
 * Room data-access object over the videoitem and StreamDetails tables. The six Object slots are
 * shared storage: in the database form primary holds the database, secondary the insert adapter,
 * tertiary a CompositeHandler used to convert stored text, quinary the update adapter and senary
 * an upsertion adapter. Every database method casts primary to AppDatabase, so calling one on a
 * view-built instance throws ClassCastException.
 */
package app.data.db;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import app.compat.CompositeHandler;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public final class SubtitleStore implements ViewBinding {
    /**
     * Selects the cast used in getRoot; the database constructor sets it to 0, and the view
     * constructor takes it from the caller.
     */
    public final int kind;
    /**
     * What each slot holds depends on the constructor; see both constructors for what is stored
     * where.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    /**
     * Fills a map whose keys are the wanted ids. Each key found in StreamDetails gets its value
     * replaced with a newly built row, while keys with no matching row keep their old value. An
     * empty map returns before any query is made.
     */
    public void loadStreamDetails(LongSparseArray destination) {
        CompositeHandler compositeHandler = (CompositeHandler) this.tertiary;
        if (destination.size() == 0) {
            return;
        }
        // Process keys in batches of 999.
        if (destination.size() > 999) {
            // Chunks keep each IN list within SQLite's default limit of 999 bound parameters. Each
            // chunk goes back through this method, which takes the single-query path because no
            // chunk exceeds 999. For 2500 keys the chunks are 999, 999 and 502.
            LongSparseArray batch = new LongSparseArray(999);
            int size = destination.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                // Only keys are copied into the chunk; the recursive call fills in the values,
                // which are then copied back into destination.
                batch.put(destination.keyAt(i), null);
                i++;
                batchSize++;
                if (batchSize == 999) {
                    loadStreamDetails(batch);
                    int batchCount = batch.size();
                    for (int j = 0; j < batchCount; j++) {
                        destination.put(batch.keyAt(j), batch.valueAt(j));
                    }
                    // Clearing the chunk lets the next keys start a fresh batch in the same map.
                    batch.clear();
                    batchSize = 0;
                }
            }
            // Handles the remainder of fewer than 999 keys left after the last full chunk.
            if (batchSize > 0) {
                loadStreamDetails(batch);
                int batchCount = batch.size();
                for (int j = 0; j < batchCount; j++) {
                    destination.put(batch.keyAt(j), batch.valueAt(j));
                }
                return;
            }
            return;
        }
        // One placeholder is added per key, so three keys yield IN (?,?,?). Binding starts at
        // index 1 because SQL parameters are 1-based.
        StringBuilder sql = new StringBuilder("SELECT `id`,`provider`,`title`,`cover`,`url`,`releaseData`,`data`,`downloadData` FROM `StreamDetails` WHERE `id` IN (");
        int keyCount = destination.size();
        for (int i = 0; i < keyCount; i++) {
            sql.append("?");
            if (i < keyCount - 1) {
                sql.append(",");
            }
        }
        sql.append(")");
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sql.toString(), keyCount);
        int argIndex = 1;
        for (int i = 0; i < destination.size(); i++) {
            roomQuery.bindLong(argIndex, destination.keyAt(i));
            argIndex++;
        }
        // The reads below use fixed positions that follow the SELECT's column order, from id at 0
        // to downloadData at 7.
        Cursor cursorQuery = DBUtil.query((AppDatabase) this.primary, roomQuery, false, null);
        try {
            int idColumn = CursorUtil.getColumnIndex(cursorQuery, "id");
            // Without an id column no row can be matched, so destination is left unchanged; the
            // finally block still closes the cursor.
            if (idColumn == -1) {
                return;
            }
            while (cursorQuery.moveToNext()) {
                Long rowId = cursorQuery.isNull(idColumn) ? null : Long.valueOf(cursorQuery.getLong(idColumn));
                if (rowId != null) {
                    long key = rowId.longValue();
                    // Rows whose id was not asked for are skipped.
                    if (destination.containsKey(key)) {
                        Long id = cursorQuery.isNull(0) ? null : Long.valueOf(cursorQuery.getLong(0));
                        String providerName = cursorQuery.isNull(1) ? null : cursorQuery.getString(1);
                        // The provider column stores a name that CompositeHandler turns back into
                        // a Class.
                        Class provider = CompositeHandler.loadSubtitleProviderClass(providerName);
                        String title = cursorQuery.isNull(2) ? null : cursorQuery.getString(2);
                        String cover = cursorQuery.isNull(3) ? null : cursorQuery.getString(3);
                        String url = cursorQuery.isNull(4) ? null : cursorQuery.getString(4);
                        String releaseData = cursorQuery.isNull(5) ? null : cursorQuery.getString(5);
                        // The data and downloadData columns hold text that the shared
                        // CompositeHandler parses into lists.
                        List data = compositeHandler.parseJsonList(cursorQuery.isNull(6) ? null : cursorQuery.getString(6));
                        destination.put(rowId.longValue(), new StreamDetails(id, provider, title, cover, url, releaseData, data, compositeHandler.parseJsonList(cursorQuery.isNull(7) ? null : cursorQuery.getString(7))));
                    }
                }
            }
        } finally {
            cursorQuery.close();
        }
    }

    @Override
    public View getRoot() {
        // Kind 2 means primary is a CoordinatorLayout; every other kind, including 3 and 0, casts
        // it to ConstraintLayout.
        switch (this.kind) {
            case 2:
                return (CoordinatorLayout) this.primary;
            case 3:
                return (ConstraintLayout) this.primary;
            default:
                return (ConstraintLayout) this.primary;
        }
    }

    /**
     * Returns the videoitem row with the given id, reading only the first row, or null when
     * nothing matches.
     */
    public VideoItem getVideoItemById(long id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoitem WHERE id = ?", 1);
        query.bindLong(1, id);
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(appDatabase, query, false, null);
        try {
            // Columns are found by name and throw if any is absent, unlike the batch loader, which
            // reads by position.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "path");
            int streamDetailsIdIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "streamDetailsId");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time_stamp");
            int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "checked");
            int playbackSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playbackSpeed");
            int subtitleTrackIndexIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "subtitleTrackIndex");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position");
            int localSubtitleIndex = CursorUtil.getColumnIndexOrThrow(cursorQuery, "local_subtitle");
            VideoItem videoItem = null;
            if (cursorQuery.moveToFirst()) {
                // id and duration are read as primitives with no null check; every other column
                // maps SQL NULL to Java null.
                long itemId = cursorQuery.getLong(idIndex);
                String name = cursorQuery.isNull(nameIndex) ? null : cursorQuery.getString(nameIndex);
                long duration = cursorQuery.getLong(durationIndex);
                String path = cursorQuery.isNull(pathIndex) ? null : cursorQuery.getString(pathIndex);
                Uri uri = CompositeHandler.parseUri(path);
                Long streamDetailsId = cursorQuery.isNull(streamDetailsIdIndex) ? null : Long.valueOf(cursorQuery.getLong(streamDetailsIdIndex));
                Long timeStamp = cursorQuery.isNull(timeStampIndex) ? null : Long.valueOf(cursorQuery.getLong(timeStampIndex));
                Integer checkedValue = cursorQuery.isNull(checkedIndex) ? null : Integer.valueOf(cursorQuery.getInt(checkedIndex));
                // checked is stored as an integer: 0 becomes false, any other value true, and NULL
                // stays null.
                Boolean checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                Float playbackSpeed = cursorQuery.isNull(playbackSpeedIndex) ? null : Float.valueOf(cursorQuery.getFloat(playbackSpeedIndex));
                Integer subtitleTrackIndex = cursorQuery.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(cursorQuery.getInt(subtitleTrackIndexIndex));
                Long position = cursorQuery.isNull(positionIndex) ? null : Long.valueOf(cursorQuery.getLong(positionIndex));
                // The local_subtitle text is turned into a file list by CompositeHandler.
                videoItem = new VideoItem(itemId, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, CompositeHandler.parseFileList(cursorQuery.isNull(localSubtitleIndex) ? null : cursorQuery.getString(localSubtitleIndex)));
            }
            return videoItem;
        } finally {
            // Closing the cursor and releasing the pooled query happen on both the return path and
            // the exception path.
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Inserts through the insert adapter inside a transaction and returns the row id from
     * executeInsert.
     */
    public long insertVideoItem(VideoItem videoItem) {
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.beginTransaction();
        try {
            EntityInsertAdapter entityInsertAdapter = (EntityInsertAdapter) this.secondary;
            SupportSQLiteStatement statement = entityInsertAdapter.acquire();
            try {
                entityInsertAdapter.bind(statement, videoItem);
                long rowId = statement.executeInsert();
                // The statement is released on both success and failure, since the catch rethrows
                // after releasing. setTransactionSuccessful runs only after the insert returns, so
                // a throw lets endTransaction roll the insert back.
                entityInsertAdapter.release(statement);
                appDatabase.setTransactionSuccessful();
                return rowId;
            } catch (Throwable thrown) {
                entityInsertAdapter.release(statement);
                throw thrown;
            }
        } finally {
            appDatabase.endTransaction();
        }
    }

    /**
     * Runs the update adapter in its own transaction. An exception skips setTransactionSuccessful,
     * so the change is rolled back.
     */
    public void updateVideoItem(VideoItem videoItem) {
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.quinary).handle(videoItem);
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    /**
     * View form: root goes into primary for getRoot, the other views fill the remaining slots in
     * order, and kind picks the root cast.
     */
    public SubtitleStore(ViewGroup root, View secondary, View tertiary, View quaternary, View quinary, View senary, int kind) {
        this.kind = kind;
        this.primary = root;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
        this.senary = senary;
    }

    /** All VideoItem rows (the library suggestions of the local search). */
    public List<VideoItem> getAll() {
        // This query only supplies ids. Each row is then reloaded through getVideoItemById, which
        // runs its own query, so n rows cost n + 1 queries. The list is sized up front from the
        // cursor's row count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videoitem", 0);
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(appDatabase, query, false, null);
        try {
            List<VideoItem> items = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                items.add(getVideoItemById(cursorQuery.getLong(CursorUtil.getColumnIndexOrThrow(cursorQuery, "id"))));
            }
            return items;
        } finally {
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Database form with kind 0. Insert and update adapters are each built twice: variant 0 serves
     * insertVideoItem and updateVideoItem, and variant 1 is paired into the upsertion adapter kept
     * in senary. quaternary holds a delete adapter.
     */
    public SubtitleStore(AppDatabase appDatabase) {
        this.kind = 0;
        this.tertiary = new CompositeHandler(6);
        this.primary = appDatabase;
        this.secondary = new EntityInsertAdapter(this, appDatabase, 0);
        this.quaternary = new EntityDeleteAdapter(appDatabase, 1);
        this.quinary = new EntityUpdateAdapter(this, appDatabase, 0);
        this.senary = new EntityUpsertionAdapter(new EntityInsertAdapter(this, appDatabase, 1), new EntityUpdateAdapter(this, appDatabase, 1));
    }

}
