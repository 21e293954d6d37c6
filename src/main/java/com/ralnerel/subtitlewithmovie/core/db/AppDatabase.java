/*
 * Abstract database type that exposes three DAO accessors and holds shared static state: a
 * nullable singleton slot, an IoExecutor built with 4, and the schema migrations. The migrations
 * chain without gaps from version 2 to 7, since each one's end version is the next one's start.
 */
package com.ralnerel.subtitlewithmovie.core.db;

import concurrent.IoExecutor;

import dao.StreamDetailsDao;
import dao.VideoItemDao;

import database.AppMigration;

import S1.t_2;

import streamlink.StreamLinkDao;

public abstract class AppDatabase extends t_2 {
    public abstract VideoItemDao getVideoItemDao();

    public abstract StreamDetailsDao getStreamDetailsDao();

    public abstract StreamLinkDao getStreamLinkDao();

    /**
     * Public, static and not final: nothing in this class assigns it, so it stays null until code
     * elsewhere sets it.
     */
    public static AppDatabase instance;
    public static final IoExecutor ioExecutor = new IoExecutor(4);
    // Schema migrations: start version, end version, migration index
    public static final AppMigration MIGRATION_2_3 = new AppMigration(2, 3, 0);
    public static final AppMigration MIGRATION_3_4 = new AppMigration(3, 4, 1);
    public static final AppMigration MIGRATION_4_5 = new AppMigration(4, 5, 2);
    public static final AppMigration MIGRATION_5_6 = new AppMigration(5, 6, 3);
    public static final AppMigration MIGRATION_6_7 = new AppMigration(6, 7, 4);

}
