package com.ralnerel.subtitlewithmovie.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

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
    public final InvalidationTracker createInvalidationTracker() {
        var firstMap = new HashMap<String, String>(0);
        var secondMap = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, firstMap,
                secondMap, "VideoItem", "StreamDetails",
                "StreamLink");

    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The same config is passed to both H_2 and J1.h_2.
        var open = new RoomOpenHelper(config,
                new CompositeHandler(5, this), "5c1f0e6a9b3d4e2f8a7c6b5d4e3f2a1b");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(open).build());
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "VideoItem", "StreamDetails", "StreamLink");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Both DAO classes are registered, each with an empty list.
     */
    @Override
    public final Map getRequiredTypeConverters() {
        var hashMap = new HashMap<Class<?>, List<Class<?>>>();
        hashMap.put(SubtitleStore.class, Collections.emptyList());
        hashMap.put(StreamDetailsDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final StreamDetailsDao streamDetailsDao() {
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
    public final SubtitleStore subtitleStore() {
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
