package com.ralnerel.subtitlewithmovie.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.db.StreamDetailsDao;
import app.data.db.SubtitleStore;

/**
 * The app's Room database (tables VideoItem, StreamDetails, StreamLink). Room loads the
 * generated AppDatabase_Impl beside it; one instance per process, reached through Companion.
 */
public abstract class AppDatabase extends RoomDatabase {
    /** VideoItem rows (SubtitleStore kind 0). */
    public abstract SubtitleStore subtitleStore();

    /** StreamDetails rows. */
    public abstract StreamDetailsDao streamDetailsDao();

    /** Public so that the open delegate (CompositeHandler kind 5) can start the tracker on open. */
    @Override
    public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
        super.internalInitInvalidationTracker(db);
    }

    public static volatile AppDatabase instance;

    public static final Companion Companion = new Companion();

    public static AppDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public AppDatabase getInstance(Context context) {
            AppDatabase db = instance;
            if (db != null) {
                return db;
            }
            synchronized (this) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "subtitle_database").build();
                }
                return instance;
            }
        }
    }
}
