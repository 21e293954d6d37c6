// Library-only members of SubtitleStore, moved here unchanged from app/data/db/SubtitleStore.java:
// kind 6 (OkHttp Request: toBuilder, toString), kind 7 (Media3 AnalyticsCollector
// MediaPeriodQueueTracker: selectTrack, isSameTrack, appendTrack, updateTracks) and the SubtitleStore(int)
// builders (datatransport EventInternal.Builder, Crashlytics Session.Event.Builder). Nothing in the
// program creates these kinds; the program uses OkHttp, Media3 and the real libraries. This file stays
// out of the build (pom.xml build.excluded).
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
import app.exception.ToastUtils;
import com.google.android.gms.internal.measurement.L1_2;
import c6.StringHelper;
import D5.LanguageOption;
import j4.Session;
import j4.SessionApp;
import j4.SessionDevice;
import j4.SessionOs;
import j4.SessionUser;
import java.util.Iterator;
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
 * Holds members of a kind-tagged holder whose six untyped slots, primary through senary, mean
 * different things per kind. As a request (kind 6), the slots hold url, method, headers, body and
 * tags: they are filled from a PickerBinding, turned back into one by toBuilder and printed by
 * toString. As a track tracker (kind 7), secondary holds the ordered key list and tertiary the
 * key-to-timeline map that updateTracks rebuilds through appendTrack. selectTrack and isSameTrack
 * match keys against the player's current position. The two build methods throw, naming every
 * missing required slot.
 */
final class SubtitleStoreLib {
    /**
     * Sets only the kind; the slots are filled afterwards, for instance through setEncodedPayload
     * and putMetadata, before a build method runs.
     */
    public SubtitleStore(int kind) {
        this.kind = kind;
    }

    /**
     * Returns the first listed key that matches the player's current period and ad state. The
     * fallback trackKey is considered only when the list is empty, so a non-empty list with no
     * match gives null.
     */
    public static TrackKey selectTrack(Player player, TrackList trackList, TrackKey trackKey, Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int windowIndex = player.getCurrentMediaItemIndex();
        // With an empty timeline the uid is null, so no key's periodId can equal it and nothing
        // matches.
        Object uidOfPeriod = timeline.isEmpty() ? null : timeline.getUidOfPeriod(windowIndex);
        // -1 means no ad group. Otherwise the converted content position minus the period's offset
        // in its window is looked up; for example, 30000 minus an offset of 5000 searches at
        // 25000.
        int adGroupIndexForPosition = (player.isPlayingAd() || timeline.isEmpty()) ? -1 : timeline.getPeriod(windowIndex, period).getAdGroupIndexForPosition(Util.usToMs(player.getContentPosition()) - period.getPositionInWindowMs());
        for (int i = 0; i < trackList.size(); i++) {
            TrackKey candidate = (TrackKey) trackList.get(i);
            if (isSameTrack(candidate, uidOfPeriod, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndexForPosition)) {
                return candidate;
            }
        }
        if (!trackList.isEmpty() || trackKey == null || !isSameTrack(trackKey, uidOfPeriod, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndexForPosition)) {
            return null;
        }
        return trackKey;
    }

    /**
     * Keys must share the period uid. During an ad, both the group index and the ad index must
     * match the player's. Otherwise the key must be a content key with groupIndex -1 whose
     * contentIndex equals the ad group at the position: groupIndex -1 with contentIndex 2 matches
     * when the position lies in ad group 2.
     */
    public static boolean isSameTrack(TrackKey trackKey, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int adGroupIndexForPosition) {
        if (!trackKey.periodId.equals(periodUid)) {
            return false;
        }
        int groupIndex = trackKey.groupIndex;
        if (isPlayingAd) {
            return groupIndex == adGroupIndex && trackKey.adIndex == adIndexInAdGroup;
        }
        return groupIndex == -1 && trackKey.contentIndex == adGroupIndexForPosition;
    }

    /**
     * Throws IllegalStateException until the senary map is set; a repeated key overwrites the
     * earlier value.
     */
    public void putMetadata(String key, String value) {
        Map map = (Map) this.senary;
        if (map == null) {
            throw new IllegalStateException("Property \"autoMetadata\" has not been set");
        }
        map.put(key, value);
    }

    /**
     * A null key adds nothing. A key whose period is still in the timeline is paired with that
     * timeline; otherwise the timeline recorded for it in tertiary is reused, and a key found in
     * neither is dropped.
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
        Timeline recordedTimeline = (Timeline) trackMap.get(trackKey);
        if (recordedTimeline != null) {
            builder.put(trackKey, recordedTimeline);
        }
    }

    /**
     * Checks the five required slots in order and names every one that is missing. A null primary
     * and a null quinary give "Missing required properties: transportName uptimeMillis"; secondary
     * may stay null.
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
     * A session follows the same pattern: timestamp, type, app and device are required, while the
     * os and user slots may be null.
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
     * Url, method and body go across as they are. Empty tags become the shared EMPTY map, and
     * other tags go through immutableCopy. The headers are turned back into a builder.
     */
    public PickerBinding toBuilder() {
        PickerBinding pickerBinding = new PickerBinding(false);
        pickerBinding.tags = MapDefaults.EMPTY;
        pickerBinding.url = (HttpUrl) this.primary;
        pickerBinding.method = (String) this.secondary;
        pickerBinding.body = (RequestBody) this.quaternary;
        Map map = (Map) this.quinary;
        pickerBinding.tags = map.isEmpty() ? MapDefaults.EMPTY : MapUtils.immutableCopy(map);
        pickerBinding.headersBuilder = ((Headers) this.tertiary).toHeadersBuilder();
        return pickerBinding;
    }

    /**
     * Rejects null when the value is set, instead of leaving it to the check in buildEvent.
     */
    public void setEncodedPayload(Predicate predicate) {
        if (predicate == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.tertiary = predicate;
    }

    /**
     * Rebuilds tertiary from scratch. With an empty list, the keys in quinary, senary and
     * quaternary are added in that order, each skipped when hasSameKey matches one already tried.
     * Otherwise every listed key is added, plus quaternary when the list lacks it.
     */
    public void updateTracks(Timeline timeline) {
        TrackMapBuilder trackMapBuilder = TrackMap.builder();
        if (((TrackList) this.secondary).isEmpty()) {
            appendTrack(trackMapBuilder, (TrackKey) this.quinary, timeline);
            if (!TrackUtils.hasSameKey((TrackKey) this.senary, (TrackKey) this.quinary)) {
                appendTrack(trackMapBuilder, (TrackKey) this.senary, timeline);
            }
            if (!TrackUtils.hasSameKey((TrackKey) this.quaternary, (TrackKey) this.quinary) && !TrackUtils.hasSameKey((TrackKey) this.quaternary, (TrackKey) this.senary)) {
                appendTrack(trackMapBuilder, (TrackKey) this.quaternary, timeline);
            }
        } else {
            for (int i = 0; i < ((TrackList) this.secondary).size(); i++) {
                appendTrack(trackMapBuilder, (TrackKey) ((TrackList) this.secondary).get(i), timeline);
            }
            if (!((TrackList) this.secondary).contains((TrackKey) this.quaternary)) {
                appendTrack(trackMapBuilder, (TrackKey) this.quaternary, timeline);
            }
        }
        // The previous map is replaced, not merged, so keys dropped by appendTrack do not carry
        // over.
        this.tertiary = trackMapBuilder.build();
    }

    @Override
    public String toString() {
        // Only the request kind has its own text; every other kind falls back to Object's default.
        if (this.kind != 6) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Request{method=");
        sb.append((String) this.secondary);
        sb.append(", url=");
        sb.append((HttpUrl) this.primary);
        Headers headers = (Headers) this.tertiary;
        // Headers are printed only when present, as name:value pairs separated by commas.
        if (headers.size() != 0) {
            sb.append(", headers=[");
            Iterator it = headers.iterator();
            int i = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = i + 1;
                // i turns negative only after the int counter overflows, and that throws before
                // the header is printed.
                if (i < 0) {
                    CollectionsHelper.throwIndexOverflow();
                    throw null;
                }
                LanguageOption languageOption = (LanguageOption) next;
                String name = (String) languageOption.key;
                String value = (String) languageOption.value;
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(name);
                sb.append(':');
                // Headers that isSensitiveHeader flags have their values replaced by a fixed mask,
                // so the values never reach the text.
                if (HexUtils.isSensitiveHeader(name)) {
                    value = "██";
                }
                sb.append(value);
                i = nextIndex;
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

    /**
     * A request needs a url, or construction fails with IllegalStateException. The headers are
     * built from the binding's builder, and the tags go through mutableCopy.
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
     * The tracker starts from the default key list and track map.
     */
    public SubtitleStore(Period period) {
        this.kind = 7;
        this.primary = period;
        ListFactory listFactory = TrackList.EMPTY;
        this.secondary = TrackState.DEFAULT;
        this.tertiary = TrackDefaults.DEFAULT;
    }
}

// Library internals that SubtitleStore.loadStreamDetails inlined (androidx.collection
// LongSparseArray.containsKey: gc, then a binary search of the keys), kept out of the build; the
// app calls the library instead.
final class SubtitleStoreContainsKeyLib {
    /**
     * Purges pending removals first, so that the binary search runs over the first size keys as
     * one packed, sorted range; any non-negative index means the key is present.
     */
    static boolean containsKey(LongArrayMap destination, long key) {
                    if (destination.garbage) {
                        destination.gc();
                    }
                    if (ArrayUtils.binarySearch(destination.keys, destination.size, key) >= 0) {
                        return true;
                    }
        return false;
    }
}
