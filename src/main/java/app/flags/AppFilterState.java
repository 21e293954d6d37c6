/*
 * Keeps per-key filter results for one app id. applyEventFilter reads an ObjectPool entry by its
 * id and does four things: it writes the optional flag value and bool value into two BitSets,
 * keeps the largest timestamp per key in seconds, and adds list values, converted from
 * milliseconds to seconds, to a per-key list. How those lists are cleared and whether duplicates
 * are kept depends on the CLEAR_ON_RESET flag for this appId in the host's flag store. The
 * two-argument constructor starts empty. The longer one takes existing bitsets and a timestamp
 * map, and seeds each list with one value.
 */
package app.flags;

import com.google.android.gms.internal.measurement.q1;
import com.google.android.gms.internal.measurement.w3_2;

import core.Component;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import maps.BaseLookupMap;
import maps.LookupMap;

public final class AppFilterState {
    public final EventComponent owner;
    public q1 measurementConfig;
    public final String appId;
    /**
     * One bit per key, taken from ObjectPool.boolValue; the BitSet grows as higher keys are set.
     */
    public final BitSet timestampsByKey;
    /**
     * One bit per key, taken from ObjectPool.flagValue.
     */
    public final BitSet listsByKey;
    /**
     * Maps each key to a List of Long values in seconds.
     */
    public final LookupMap listsByKeyJava;
    /**
     * Maps each key to the largest timestamp seen for it, in seconds, as a Long.
     */
    public final LookupMap isAvailableByKey;

    public final boolean useDefault;

    public void applyEventFilter(ObjectPool m) {
        int key = m.getId();

        Boolean b = m.flagValue;
        // A null value leaves the bit as it was, but a non-null false clears a bit that an earlier
        // entry set.
        if (b != null) {
            this.listsByKey.set(key, b.booleanValue());
        }

        Boolean c = m.boolValue;
        if (c != null) {
            this.timestampsByKey.set(key, c.booleanValue());
        }

        if (m.timestamp != null) {
            Integer boxedKey = key;
            Map latest = this.isAvailableByKey;
            Long previous = (Long) latest.get(boxedKey);
            // Integer division truncates, so 1999 ms becomes 1 s.
            long seconds = m.timestamp / 1000L;
            // Only a strictly larger value replaces the stored one; with 5 stored, a timestamp of
            // 5999 ms gives 5 and changes nothing.
            if (previous == null || seconds > previous)
                latest.put(key, seconds);
        }

        if (m.listValue != null) {
            BaseLookupMap lists = this.listsByKeyJava;
            List values = (List) lists.getOrDefault(key, null);
            // The list for a key is created on the first list value seen for it.
            if (values == null) {
                values = new ArrayList();
                lists.put(key, values);
            }

            // Clearing before the add leaves the list holding only this entry's value.
            if (m.isClearAll()) {
                values.clear();
            }

            w3_2.a();
            Component owner = this.owner;
            FlagStore store = ((AppHost) owner.host).flagStore;
            FlagValue clearOnReset = FlagDefinitions.CLEAR_ON_RESET;
            String appId = this.appId;
            // This second clear path needs both the flag on for this appId and the entry's own
            // request.
            if (store.getFlag(appId, clearOnReset) && m.isClearOnReset()) {
                values.clear();
            }

            w3_2.a();
            // With the flag on, repeats are skipped. With [3] stored, a listValue of 3500 gives 3,
            // which is already present, so the list is unchanged.
            if (((AppHost) owner.host).flagStore.getFlag(appId, clearOnReset)) {
                long timestamp = m.listValue / 1000L;
                if (!values.contains(timestamp)) {
                    values.add(Long.valueOf(timestamp));
                }
                return;
            }
            // With the flag off, the value is added even if the list already has it.
            values.add(Long.valueOf(m.listValue.longValue() / 1000L));
        }
    }

    /**
     * Fresh state: useDefault is true and measurementConfig stays null.
     */
    public AppFilterState(EventComponent owner, String appId) {
        this.owner = owner;
        this.appId = appId;
        this.useDefault = true;
        this.timestampsByKey = new BitSet();
        this.listsByKey = new BitSet();
        this.isAvailableByKey = new LookupMap();
        this.listsByKeyJava = new LookupMap();
    }

    /**
     * The bitsets and the timestamp map are kept by reference, so changes made here show up in the
     * caller's objects.
     */
    public AppFilterState(EventComponent owner, String appId, q1 measurementConfig, BitSet timestamps, BitSet lists, LookupMap latest, LookupMap initialValues) {
        this.owner = owner;
        this.appId = appId;
        this.timestampsByKey = timestamps;
        this.listsByKey = lists;
        this.isAvailableByKey = latest;
        this.listsByKeyJava = new LookupMap();
        // Each initial entry becomes a one-element list, so {7: 42} turns into {7: [42]}.
        for (Integer entryKey : (Iterable<Integer>) initialValues.keySet()) {
            List entryValues = new ArrayList();
            entryValues.add((Long) initialValues.getOrDefault(entryKey, null));
            this.listsByKeyJava.put(entryKey, entryValues);
        }
        this.useDefault = false;
        this.measurementConfig = measurementConfig;
    }
}
