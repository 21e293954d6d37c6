/*
 * Lists three decoder-priority choices and exposes them, in declaration order, through an
 * EnumEntries list built once from values().
 */
package com.ralnerel.subtitlewithmovie.data.model;

import kotlin.enums.EnumEntriesKt;

public enum DecoderPriority {
    PREFER_DEVICE,
    PREFER_APP,
    DEVICE_ONLY;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
