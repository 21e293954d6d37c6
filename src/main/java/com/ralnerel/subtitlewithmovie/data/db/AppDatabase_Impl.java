package com.ralnerel.subtitlewithmovie.data.db;

import C0.H_2;

import E1.b_2;
import E1.j_2;

import app.compat.CompositeHandler;

import app.data.db.StreamDetailsDao;
import app.data.db.SubtitleStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    public volatile SubtitleStore streamDetailsDao;

    public volatile StreamDetailsDao streamLinkDao;

    public AppDatabase_Impl() {
        super();
    }

    @Override
    public final j_2 d() {
        var firstMap = new HashMap<String, String>(0);
        var secondMap = new HashMap<String, Set<String>>(0);
        return new j_2(this, firstMap,
                secondMap, "VideoItem", "StreamDetails",
                "StreamLink");

    }

    @Override
    public final J1.h_2 e(b_2 config) {
        // The same config is passed to both H_2 and J1.h_2.
        var open = new H_2(config,
                new CompositeHandler(5, this));
        return new J1.h_2(config.a, config.b, open);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set h() {
        return new HashSet<>();
    }

    /**
     * Both DAO classes are registered, each with an empty list.
     */
    @Override
    public final Map i() {
        var hashMap = new HashMap<Class<?>, List<Class<?>>>();
        hashMap.put(SubtitleStore.class, Collections.emptyList());
        hashMap.put(StreamDetailsDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final StreamDetailsDao getStreamLinkDao() {
        // Double-checked lazy creation. The volatile read skips the lock once the field is set.
        // The second check under the lock keeps concurrent callers from building two instances.
        if (streamLinkDao != null) {
            return streamLinkDao;
        } else {
            synchronized (this) {
                if (streamLinkDao == null) {
                    streamLinkDao = new StreamDetailsDao(this);
                }
                return streamLinkDao;
            }
        }
    }

    @Override
    public final SubtitleStore getStreamDetailsDao() {
        // Same pattern. This getter returns the SubtitleStore held in streamDetailsDao.
        if (streamDetailsDao != null) {
            return streamDetailsDao;
        } else {
            synchronized (this) {
                if (streamDetailsDao == null) {
                    streamDetailsDao = new SubtitleStore(this);
                }
                return streamDetailsDao;
            }
        }
    }
}
