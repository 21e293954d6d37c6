package com.ralnerel.subtitlewithmovie.data.model;

import a.a_2;

public enum Resume {
    YES,
    NO;

    /**
     * Built once from values(), so it keeps the constants' declaration order.
     */
    private static final K5.a_2 $ENTRIES = a_2.n(values());

    public static K5.a_2 getEntries() {
        return $ENTRIES;
    }
}
