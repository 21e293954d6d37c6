/*
 * Supplies the Room database behind AppDatabase over the tables VideoItem, StreamDetails and
 * StreamLink. Room calls createOpenHelper to build the SQLite helper, whose callback is a
 * RoomOpenHelper wrapping a CompositeHandler with code 5 and an identity hash. It calls
 * createInvalidationTracker to watch the same three tables. Each DAO is created lazily, once per
 * database instance, and cached in a volatile field shared across threads.
 */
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

    /**
     * Set lazily by subtitleStore(); volatile so a thread reading it without the lock sees a fully
     * built instance.
     */
    public volatile SubtitleStore subtitleStore;

    /**
     * Set lazily by streamDetailsDao() under the same volatile, lock-guarded scheme.
     */
    public volatile StreamDetailsDao detailsDao;

    public AppDatabase_Impl() {
        super();
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so only the three named tables are tracked.
        var shadowTablesMap = new HashMap<String, String>(0);
        var viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, shadowTablesMap,
                viewTables, "VideoItem", "StreamDetails",
                "StreamLink");

    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The same config is passed to both RoomOpenHelper and the open helper factory.
        var openCallback = new RoomOpenHelper(config,
                new CompositeHandler(5, this), "5c1f0e6a9b3d4e2f8a7c6b5d4e3f2a1b");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openCallback).build());
    }

    @Override
    public final void clearAllTables() {
        // Deletes the rows of all three tables; the false flag tells Room there are no foreign
        // keys to handle while clearing.
        performClear(false, "VideoItem", "StreamDetails", "StreamLink");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // Returns a new empty list each time, so no automatic migrations run.
        return new ArrayList<>();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        var typeConverters = new HashMap<Class<?>, List<Class<?>>>();
        // Each DAO is mapped to an empty list, meaning neither needs a type converter.
        typeConverters.put(SubtitleStore.class, Collections.emptyList());
        typeConverters.put(StreamDetailsDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final StreamDetailsDao streamDetailsDao() {
        // Double-checked locking: the unlocked read handles the common case, and the second null
        // check inside the lock stops two threads that both saw null from each creating a
        // StreamDetailsDao.
        if (detailsDao != null) {
            return detailsDao;
        } else {
            synchronized (this) {
                if (detailsDao == null) {
                    detailsDao = new StreamDetailsDao(this);
                }
                return detailsDao;
            }
        }
    }

    @Override
    public final SubtitleStore subtitleStore() {
        // Same pattern. This getter returns the SubtitleStore held in subtitleStore.
        if (subtitleStore != null) {
            return subtitleStore;
        } else {
            synchronized (this) {
                if (subtitleStore == null) {
                    subtitleStore = new SubtitleStore(this);
                }
                return subtitleStore;
            }
        }
    }
}
