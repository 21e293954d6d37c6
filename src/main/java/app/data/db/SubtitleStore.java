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

/**
 * One holder whose six untyped fields mean different things per kind; each constructor and method
 * casts them to the types its kind stores, so a method called on the wrong kind fails with
 * ClassCastException or NullPointerException.
 */
public final class SubtitleStore implements ViewBinding {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    public void loadStreamDetails(LongSparseArray destination) {
        CompositeHandler compositeHandler = (CompositeHandler) this.tertiary;
        // An empty map returns before any SQL is built, because "IN ()" would not be valid.
        if (destination.size() == 0) {
            return;
        }
        // Process keys in batches of 999.
        if (destination.size() > 999) {
            // Larger sets are split so that no single IN list binds more than 999 parameters, the
            // long-standing default limit on SQLite host parameters. For 2,500 keys this issues
            // batches of 999, 999 and 502.
            LongSparseArray longArrayMap = new LongSparseArray(999);
            int size = destination.size();
            int i = 0;
            int i2 = 0;
            while (i < size) {
                longArrayMap.put(destination.keyAt(i), null);
                i++;
                i2++;
                if (i2 == 999) {
                    // The recursive call sees at most 999 keys, so it runs the query. The values
                    // it fills in the batch map are then copied back into the caller's map.
                    loadStreamDetails(longArrayMap);
                    int size2 = longArrayMap.size();
                    for (int i10 = 0; i10 < size2; i10++) {
                        destination.put(longArrayMap.keyAt(i10), longArrayMap.valueAt(i10));
                    }
                    longArrayMap.clear();
                    i2 = 0;
                }
            }
            // This flushes the final partial batch. When the key count is an exact multiple of
            // 999, the counter is zero here and nothing is flushed twice.
            if (i2 > 0) {
                loadStreamDetails(longArrayMap);
                int size3 = longArrayMap.size();
                for (int i11 = 0; i11 < size3; i11++) {
                    destination.put(longArrayMap.keyAt(i11), longArrayMap.valueAt(i11));
                }
                return;
            }
            return;
        }
        StringBuilder sbD = new StringBuilder("SELECT `id`,`provider`,`title`,`cover`,`url`,`releaseData`,`data`,`downloadData` FROM `StreamDetails` WHERE `id` IN (");
        int size4 = destination.size();
        for (int i = 0; i < size4; i++) {
            sbD.append("?");
            if (i < size4 - 1) {
                sbD.append(",");
            }
        }
        sbD.append(")");
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire(sbD.toString(), size4);
        int argIndex = 1;
        for (int i = 0; i < destination.size(); i++) {
            roomQuery.bindLong(argIndex, destination.keyAt(i));
            argIndex++;
        }
        int i12 = 1;
        Cursor cursorQuery = DBUtil.query((AppDatabase) this.primary, roomQuery, false, null);
        try {
            // If the result has no id column, the method returns without filling any value.
            int columnIndex = CursorUtil.getColumnIndex(cursorQuery, "id");
            if (columnIndex == -1) {
                return;
            }
            while (cursorQuery.moveToNext()) {
                Long lValueOf = cursorQuery.isNull(columnIndex) ? null : Long.valueOf(cursorQuery.getLong(columnIndex));
                if (lValueOf != null) {
                    long jLongValue = lValueOf.longValue();
                    // Only rows whose id is a requested key are stored. Keys with no matching row
                    // keep their existing value.
                    if (destination.containsKey(jLongValue)) {
                        // Columns are read by position, so these indexes must follow the column
                        // order of the SELECT above.
                        Long lValueOf2 = cursorQuery.isNull(0) ? null : Long.valueOf(cursorQuery.getLong(0));
                        String string = cursorQuery.isNull(i12) ? null : cursorQuery.getString(i12);
                        Class clsLoadSubtitleProviderClass = CompositeHandler.loadSubtitleProviderClass(string);
                        String string2 = cursorQuery.isNull(2) ? null : cursorQuery.getString(2);
                        String string3 = cursorQuery.isNull(3) ? null : cursorQuery.getString(3);
                        String string4 = cursorQuery.isNull(4) ? null : cursorQuery.getString(4);
                        String string5 = cursorQuery.isNull(5) ? null : cursorQuery.getString(5);
                        List listParseJsonList = compositeHandler.parseJsonList(cursorQuery.isNull(6) ? null : cursorQuery.getString(6));
                        destination.put(lValueOf.longValue(), new StreamDetails(lValueOf2, clsLoadSubtitleProviderClass, string2, string3, string4, string5, listParseJsonList, compositeHandler.parseJsonList(cursorQuery.isNull(7) ? null : cursorQuery.getString(7))));
                    }
                }
                i12 = 1;
            }
        } finally {
            cursorQuery.close();
        }
    }

    /**
     * Kind 2 roots at a CoordinatorLayout; every other kind assumes a ConstraintLayout in the
     * first field.
     */
    @Override
    public View getRoot() {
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
     * This returns null when no row has the id, and reads only the first row. The query object is
     * released in finally even if a column lookup throws.
     */
    public VideoItem getVideoItemById(long j6) {
        RoomSQLiteQuery roomQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM videoitem WHERE id = ?", 1);
        roomQueryAcquire.bindLong(1, j6);
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(appDatabase, roomQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "duration");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "path");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "streamDetailsId");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "time_stamp");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "checked");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "playbackSpeed");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "subtitleTrackIndex");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "local_subtitle");
            VideoItem videoItem = null;
            if (cursorQuery.moveToFirst()) {
                long j10 = cursorQuery.getLong(columnIndexOrThrow);
                String string = cursorQuery.isNull(columnIndexOrThrow2) ? null : cursorQuery.getString(columnIndexOrThrow2);
                long j11 = cursorQuery.getLong(columnIndexOrThrow3);
                String string2 = cursorQuery.isNull(columnIndexOrThrow4) ? null : cursorQuery.getString(columnIndexOrThrow4);
                Uri uriParseUri = CompositeHandler.parseUri(string2);
                Long lValueOf = cursorQuery.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow5));
                Long lValueOf2 = cursorQuery.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow6));
                Integer numValueOf = cursorQuery.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow7));
                // The flag is stored as an integer. Any nonzero value is true, and SQL NULL stays
                // null instead of becoming false.
                Boolean boolValueOf = numValueOf == null ? null : Boolean.valueOf(numValueOf.intValue() != 0);
                Float f8ValueOf = cursorQuery.isNull(columnIndexOrThrow8) ? null : Float.valueOf(cursorQuery.getFloat(columnIndexOrThrow8));
                Integer numValueOf2 = cursorQuery.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(cursorQuery.getInt(columnIndexOrThrow9));
                Long lValueOf3 = cursorQuery.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursorQuery.getLong(columnIndexOrThrow10));
                videoItem = new VideoItem(j10, string, j11, uriParseUri, lValueOf, lValueOf2, boolValueOf, f8ValueOf, numValueOf2, lValueOf3, CompositeHandler.parseFileList(cursorQuery.isNull(columnIndexOrThrow11) ? null : cursorQuery.getString(columnIndexOrThrow11)));
            }
            return videoItem;
        } finally {
            cursorQuery.close();
            roomQueryAcquire.release();
        }
    }

    /**
     * The statement is released on both the success and failure paths, before endTransaction. The
     * transaction is marked successful only after the insert returns, so a throw rolls it back.
     * The return value is executeInsert's row id.
     */
    public long insertVideoItem(VideoItem videoItem) {
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.beginTransaction();
        try {
            EntityInsertAdapter entityInsertAdapter = (EntityInsertAdapter) this.secondary;
            SupportSQLiteStatement sqliteStatementAcquire = entityInsertAdapter.acquire();
            try {
                entityInsertAdapter.bind(sqliteStatementAcquire, videoItem);
                long jExecuteInsert = sqliteStatementAcquire.executeInsert();
                entityInsertAdapter.release(sqliteStatementAcquire);
                appDatabase.setTransactionSuccessful();
                return jExecuteInsert;
            } catch (Throwable th) {
                entityInsertAdapter.release(sqliteStatementAcquire);
                throw th;
            }
        } finally {
            appDatabase.endTransaction();
        }
    }

    /**
     * If update throws, the transaction ends without being marked successful and is rolled back.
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

    public SubtitleStore(ViewGroup viewGroup, View view, View view2, View view3, View view4, View view5, int i) {
        this.kind = i;
        this.primary = viewGroup;
        this.secondary = view;
        this.tertiary = view2;
        this.quaternary = view3;
        this.quinary = view4;
        this.senary = view5;
    }

    /** All VideoItem rows (the library suggestions of the local search). */
    public List<VideoItem> getAll() {
        RoomSQLiteQuery roomQueryAcquire = RoomSQLiteQuery.acquire("SELECT * FROM videoitem", 0);
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(appDatabase, roomQueryAcquire, false, null);
        try {
            List<VideoItem> items = new ArrayList<>(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                items.add(getVideoItemById(cursorQuery.getLong(CursorUtil.getColumnIndexOrThrow(cursorQuery, "id"))));
            }
            return items;
        } finally {
            cursorQuery.close();
            roomQueryAcquire.release();
        }
    }

    /**
     * Kind 0 stores the database first, and the adapters that insertVideoItem and updateVideoItem
     * use are built against that same database.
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
