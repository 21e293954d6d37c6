/*
 * Concrete database class that wires the three DAOs to their tables. d() supplies the table
 * metadata and e() builds the open-helper from the config it receives. f(), h() and i() supply
 * empty or fixed migration and converter data. Each DAO getter creates its DAO lazily and only
 * once per instance, using a volatile field plus a lock on this.
 */
package com.ralnerel.subtitlewithmovie.core.db;

import B1.G_2;

import dao.StreamDetailsDao;
import dao.VideoItemDao;

import database.AppDatabaseDelegate;

import S1.g_2;
import S1.p_2;

import W1.a_2;

import android.content.Context;

import streamlink.StreamLinkDao;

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
     * Volatile so that the unlocked first read in the getter sees a fully built DAO that another
     * thread published.
     */
    public volatile VideoItemDao _videoItemDao;

    public volatile StreamDetailsDao _streamDetailsDao;

    public volatile StreamLinkDao _streamLinkDao;

    @Override
    public final p_2 d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new p_2(this, _shadowTablesMap,
                _viewTables, "VideoItem","StreamDetails","StreamLink","translate_data");
    }

    @Override
    public final W1.c_2 e(g_2 config) {
        final G_2 _openCallback = new G_2(config, new AppDatabaseDelegate(this),
                "7b176c953468389bbf57fd5fe50c2ff1", "e2299e360d34eba36340d3b2bc08b252");
        final Context context = config.a;
        final a_2 _helperConfig = new a_2(context, config.b, _openCallback, false, false);
        return config.c.d(_helperConfig);
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set h() {
        final Set<Class<?>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map i() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(VideoItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(StreamDetailsDao.class, Collections.emptyList());
        _typeConvertersMap.put(StreamLinkDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final VideoItemDao getVideoItemDao() {
        if (this._videoItemDao != null) {
            return this._videoItemDao;
        } else {
            synchronized(this) {
                if(this._videoItemDao == null) {
                    this._videoItemDao = new VideoItemDao(this);
                }
                return this._videoItemDao;
            }
        }
    }

    @Override
    public final StreamDetailsDao getStreamDetailsDao() {
        if (this._streamDetailsDao != null) {
            return this._streamDetailsDao;
        } else {
            synchronized(this) {
                if(this._streamDetailsDao == null) {
                    this._streamDetailsDao = new StreamDetailsDao(this);
                }
                return this._streamDetailsDao;
            }
        }
    }

    @Override
    public final StreamLinkDao getStreamLinkDao() {
        if (this._streamLinkDao != null) {
            return this._streamLinkDao;
        } else {
            synchronized(this) {
                if(this._streamLinkDao == null) {
                    this._streamLinkDao = new StreamLinkDao(this);
                }
                return this._streamLinkDao;
            }
        }
    }
}
