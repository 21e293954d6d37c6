package app.data.db;

import C0.TrackKey;
import C0.TrackMapBuilder;

import E1.RoomQuery;

import E5.CollectionsHelper;
import E5.MapDefaults;
import E5.MapUtils;

import H2.LogEvent;
import H2.Predicate;

import J1.SqliteStatement;

import Q3.ListFactory;
import Q3.TrackDefaults;
import Q3.TrackList;
import Q3.TrackMap;
import Q3.TrackState;

import R5.Intrinsics;

import S1.ViewProvider;

import D0.HeadersBuilder;
import H0.RequestBody;

import L.PickerBinding;

import app.compat.CompositeHandler;
import app.exception.ToastUtils;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.L1_2;
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import c6.StringHelper;

import D5.LanguageOption;

import j4.Session;
import j4.SessionApp;
import j4.SessionDevice;
import j4.SessionOs;
import j4.SessionUser;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import l6.Headers;
import l6.HttpUrl;

import net.calnovan.HexUtils;

import o0.Period;
import o0.Player;
import o0.Timeline;

import r0.Util;

import s.ArrayUtils;
import s.LongArrayMap;

import t6.TrackUtils;

/**
 * One holder whose six untyped fields mean different things per kind; each constructor and method
 * casts them to the types its kind stores, so a method called on the wrong kind fails with
 * ClassCastException or NullPointerException.
 */
public final class SubtitleStore implements ViewProvider {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    public SubtitleStore(int kind) {
        this.kind = kind;
    }

    /**
     * This returns the first list entry that matches what the player is on now. The fallback key
     * is used only when the list is empty and the key itself matches; otherwise the result is
     * null.
     */
    public static TrackKey selectTrack(Player player, TrackList trackList, TrackKey trackKey, Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int i = player.getCurrentMediaItemIndex();
        Object uidOfPeriod = timeline.isEmpty() ? null : timeline.getUidOfPeriod(i);
        // This is -1 while an ad plays or the timeline is empty. Otherwise it is the ad group at
        // the content position, which is converted by usToMs and made relative to the period's
        // start in the window.
        int adGroupIndexForPosition = (player.isPlayingAd() || timeline.isEmpty()) ? -1 : timeline.getPeriod(i, period).getAdGroupIndexForPosition(Util.usToMs(player.getContentPosition()) - period.getPositionInWindowMs());
        for (int i2 = 0; i2 < trackList.size(); i2++) {
            TrackKey trackKey2 = (TrackKey) trackList.get(i2);
            if (isSameTrack(trackKey2, uidOfPeriod, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndexForPosition)) {
                return trackKey2;
            }
        }
        if (!trackList.isEmpty() || trackKey == null || !isSameTrack(trackKey, uidOfPeriod, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndexForPosition)) {
            return null;
        }
        return trackKey;
    }

    /**
     * The period uid must match first. A null uid from an empty timeline never matches, by the
     * equals contract. During an ad, the group and ad index must match; in content, the key's
     * group index must be -1 and its content index must equal the ad group at the position.
     */
    public static boolean isSameTrack(TrackKey trackKey, Object obj, boolean z10, int i, int i10, int i11) {
        if (!trackKey.periodId.equals(obj)) {
            return false;
        }
        int i12 = trackKey.groupIndex;
        if (z10) {
            return i12 == i && trackKey.adIndex == i10;
        }
        return i12 == -1 && trackKey.contentIndex == i11;
    }

    public void loadStreamDetails(LongArrayMap destination) {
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
            LongArrayMap longArrayMap = new LongArrayMap(999);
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
        RoomQuery roomQuery = RoomQuery.acquire(sbD.toString(), size4);
        int argIndex = 1;
        for (int i = 0; i < destination.size(); i++) {
            roomQuery.bind(argIndex, destination.keyAt(i));
            argIndex++;
        }
        int i12 = 1;
        Cursor cursorQuery = ToastUtils.query((AppDatabase) this.primary, roomQuery, false);
        try {
            // If the result has no id column, the method returns without filling any value.
            int columnIndex = NavigationHelper.getColumnIndex(cursorQuery, "id");
            if (columnIndex == -1) {
                return;
            }
            while (cursorQuery.moveToNext()) {
                Long lValueOf = cursorQuery.isNull(columnIndex) ? null : Long.valueOf(cursorQuery.getLong(columnIndex));
                if (lValueOf != null) {
                    long jLongValue = lValueOf.longValue();
                    // Pending removals are compacted first, because the binary search reads the
                    // raw keys array and size directly.
                    if (destination.garbage) {
                        destination.gc();
                    }
                    // Only rows whose id is a requested key are stored. Keys with no matching row
                    // keep their existing value.
                    if (ArrayUtils.binarySearch(destination.keys, destination.size, jLongValue) >= 0) {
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
     * The metadata map must be set before entries are added. Otherwise this throws
     * IllegalStateException and nothing is stored.
     */
    public void putMetadata(String str, String str2) {
        Map map = (Map) this.senary;
        if (map == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        map.put(str, str2);
    }

    /**
     * Kind 2 roots at a CoordinatorLayout; every other kind assumes a ConstraintLayout in the
     * first field.
     */
    @Override
    public View getRootView() {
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
     * Keys whose period is still in the timeline use it. Otherwise the timeline recorded in the
     * previous map is reused, and a key found in neither is dropped.
     */
    public void appendTrack(TrackMapBuilder builder, TrackKey trackKey, Timeline timeline) {
        if (trackKey == null) {
            return;
        }
        if (timeline.getIndexOfPeriod(trackKey.periodId) != -1) {
            builder.put(trackKey, timeline);
            return;
        }
        TrackMap trackMap = (TrackMap) this.tertiary;
        Timeline timeline2 = (Timeline) trackMap.get(trackKey);
        if (timeline2 != null) {
            builder.put(trackKey, timeline2);
        }
    }

    /**
     * All missing names are collected so the exception lists every absent property at once. The
     * Integer in the secondary field is not checked and may be null.
     */
    public LogEvent buildEvent() {
        String missing;
        if (((String) this.primary) == null) {
            missing = " transportName";
        } else {
            missing = "";
        }
        if (((Predicate) this.tertiary) == null) {
            missing = missing.concat(" encodedPayload");
        }
        if (((Long) this.quaternary) == null) {
            missing = StringHelper.append(missing, " eventMillis");
        }
        if (((Long) this.quinary) == null) {
            missing = StringHelper.append(missing, " uptimeMillis");
        }
        if (((Map) this.senary) == null) {
            missing = StringHelper.append(missing, " autoMetadata");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new LogEvent((String) this.primary, (Integer) this.secondary, (Predicate) this.tertiary, (Long) this.quaternary, (Long) this.quinary, (Map) this.senary);
    }

    /**
     * Os and user are optional; only timestamp, type, app and device are required.
     */
    public Session buildSession() {
        String missing;
        if (((Long) this.primary) == null) {
            missing = " timestamp";
        } else {
            missing = "";
        }
        if (((String) this.secondary) == null) {
            missing = missing.concat(" type");
        }
        if (((SessionApp) this.tertiary) == null) {
            missing = StringHelper.append(missing, " app");
        }
        if (((SessionDevice) this.quaternary) == null) {
            missing = StringHelper.append(missing, " device");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new Session((Long) this.primary, (String) this.secondary, (SessionApp) this.tertiary, (SessionDevice) this.quaternary, (SessionOs) this.quinary, (SessionUser) this.senary);
    }

    /**
     * This returns null when no row has the id, and reads only the first row. The query object is
     * released in finally even if a column lookup throws.
     */
    public VideoItem getVideoItemById(long j6) {
        RoomQuery roomQueryAcquire = RoomQuery.acquire("SELECT * FROM videoitem WHERE id = ?", 1);
        roomQueryAcquire.bind(1, j6);
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        Cursor cursorQuery = ToastUtils.query(appDatabase, roomQueryAcquire, false);
        try {
            int columnIndexOrThrow = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "id");
            int columnIndexOrThrow2 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "name");
            int columnIndexOrThrow3 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "duration");
            int columnIndexOrThrow4 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "path");
            int columnIndexOrThrow5 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "streamDetailsId");
            int columnIndexOrThrow6 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "time_stamp");
            int columnIndexOrThrow7 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "checked");
            int columnIndexOrThrow8 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "playbackSpeed");
            int columnIndexOrThrow9 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "subtitleTrackIndex");
            int columnIndexOrThrow10 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "position");
            int columnIndexOrThrow11 = NavigationHelper.getColumnIndexOrThrow(cursorQuery, "local_subtitle");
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
            SqliteStatement sqliteStatementAcquire = entityInsertAdapter.acquire();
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

    public PickerBinding toBuilder() {
        PickerBinding pickerBinding = new PickerBinding(false);
        pickerBinding.tags = MapDefaults.EMPTY;
        pickerBinding.url = (HttpUrl) this.primary;
        pickerBinding.method = (String) this.secondary;
        pickerBinding.body = (RequestBody) this.quaternary;
        Map map = (Map) this.quinary;
        // An empty tag map shares the EMPTY constant; otherwise the builder gets an immutable
        // copy.
        pickerBinding.tags = map.isEmpty() ? MapDefaults.EMPTY : MapUtils.immutableCopy(map);
        pickerBinding.headersBuilder = ((Headers) this.tertiary).toHeadersBuilder();
        return pickerBinding;
    }

    public void setEncodedPayload(Predicate predicate) {
        if (predicate == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.tertiary = predicate;
    }

    /**
     * If update throws, the transaction ends without being marked successful and is rolled back.
     */
    public void updateVideoItem(VideoItem videoItem) {
        AppDatabase appDatabase = (AppDatabase) this.primary;
        appDatabase.assertNotSuspendingTransaction();
        appDatabase.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.quinary).update(videoItem);
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    /**
     * The order of keys follows the list when it is non-empty. When it is empty, up to three
     * single keys are used, and hasSameKey checks keep any key from being added twice.
     */
    public void updateTracks(Timeline timeline) {
        TrackMapBuilder trackMapBuilderBuilder = TrackMap.builder();
        if (((TrackList) this.secondary).isEmpty()) {
            appendTrack(trackMapBuilderBuilder, (TrackKey) this.quinary, timeline);
            if (!TrackUtils.hasSameKey((TrackKey) this.senary, (TrackKey) this.quinary)) {
                appendTrack(trackMapBuilderBuilder, (TrackKey) this.senary, timeline);
            }
            if (!TrackUtils.hasSameKey((TrackKey) this.quaternary, (TrackKey) this.quinary) && !TrackUtils.hasSameKey((TrackKey) this.quaternary, (TrackKey) this.senary)) {
                appendTrack(trackMapBuilderBuilder, (TrackKey) this.quaternary, timeline);
            }
        } else {
            for (int i = 0; i < ((TrackList) this.secondary).size(); i++) {
                appendTrack(trackMapBuilderBuilder, (TrackKey) ((TrackList) this.secondary).get(i), timeline);
            }
            if (!((TrackList) this.secondary).contains((TrackKey) this.quaternary)) {
                appendTrack(trackMapBuilderBuilder, (TrackKey) this.quaternary, timeline);
            }
        }
        // The field is replaced only after building, because appendTrack reads the previous map
        // from this same field to find timelines for periods that have left the current one.
        this.tertiary = trackMapBuilderBuilder.build();
    }

    @Override
    public String toString() {
        // Only kind 6 holds request fields, so other kinds use the default object string.
        if (this.kind != 6) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Request{method=");
        sb.append((String) this.secondary);
        sb.append(", url=");
        sb.append((HttpUrl) this.primary);
        Headers headers = (Headers) this.tertiary;
        if (headers.size() != 0) {
            sb.append(", headers=[");
            Iterator it = headers.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int i10 = i + 1;
                // The index can go negative only after int overflow, and that case throws instead
                // of continuing.
                if (i < 0) {
                    CollectionsHelper.throwIndexOverflow();
                    throw null;
                }
                LanguageOption languageOption = (LanguageOption) next;
                String str = (String) languageOption.key;
                String str2 = (String) languageOption.value;
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(str);
                sb.append(':');
                // Values of headers that isSensitiveHeader flags are masked, so they do not show
                // up in logs.
                if (HexUtils.isSensitiveHeader(str)) {
                    str2 = "██";
                }
                sb.append(str2);
                i = i10;
            }
            sb.append(']');
        }
        Map map = (Map) this.quinary;
        if (!map.isEmpty()) {
            sb.append(", tags=");
            sb.append(map);
        }
        sb.append('}');
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
        return string;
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

    /**
     * Kind 6 requires a url and throws IllegalStateException without one. The headers builder is
     * built once here, into the headers object that toString and toBuilder read.
     */
    public SubtitleStore(PickerBinding pickerBinding) {
        this.kind = 6;
        HttpUrl httpUrl = (HttpUrl) pickerBinding.url;
        if (httpUrl == null) {
            throw new IllegalStateException("url == null".toString());
        }
        this.primary = httpUrl;
        this.secondary = (String) pickerBinding.method;
        this.tertiary = ((HeadersBuilder) pickerBinding.headersBuilder).build();
        this.quaternary = (RequestBody) pickerBinding.body;
        this.quinary = MapUtils.mutableCopy((Map) pickerBinding.tags);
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
        this.senary = new L1_2(new EntityInsertAdapter(this, appDatabase, 1), 9, new EntityUpdateAdapter(this, appDatabase, 1));
    }

    /**
     * Kind 7 starts with an empty state and default track map, and the period is reused by
     * selectTrack's lookups.
     */
    public SubtitleStore(Period period) {
        this.kind = 7;
        this.primary = period;
        ListFactory listFactory = TrackList.EMPTY;
        this.secondary = TrackState.DEFAULT;
        this.tertiary = TrackDefaults.DEFAULT;
    }
}
