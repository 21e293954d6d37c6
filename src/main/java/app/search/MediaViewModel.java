package app.search;

import E1.r_2;
import app.data.db.StreamDetailsDao;
import app.data.db.StreamDetailsQueryCallable;
import app.data.db.SubtitleStore;

import R5.i_2;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import androidx.lifecycle.C_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.P_2;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;

import app.flags.A0_2;

/**
 * All DAOs come from the single AppDatabase instance returned by getInstance.
 */
public final class MediaViewModel extends androidx.lifecycle.a_2 {
    public final C_2 sortedAlbums;
    public final SubtitleStore videoDao;
    public final StreamDetailsDao streamDetailsDao;
    public final D_2 sortType;
    public final D_2 galleryAlbums;
    public d6.g ioContext;
    public final r_2 streamDetailsLiveData;
    public final r_2 recentStreamDetailsLiveData;
    public final SharedPreferences preferences;
    public int refreshCount;

    public MediaViewModel(Application application) {
        super(application);
        i_2.e(application, "application");
        AppDatabase appDatabase = AppDatabase.Companion.getInstance(application);
        this.videoDao = appDatabase.videoItemDao();
        this.streamDetailsDao = appDatabase.streamDetailsDao();
        // Must exist before sortedAlbums is built below, which reads it; the initial sort is
        // TimeStamp.
        this.sortType = new D_2(SortType.TimeStamp);
        ContentResolver contentResolver = application.getContentResolver();
        i_2.d(contentResolver, "getContentResolver(...)");
        this.galleryAlbums = new D_2(com.bumptech.glide.c_2.i(contentResolver));
        this.ioContext = d6.f_2.x;
        // Live queries that refresh whenever the streamdetails table changes
        E1.o_2 allQuery = E1.o_2.a("SELECT * FROM streamdetails ORDER BY id DESC", 0);
        AppDatabase database = this.streamDetailsDao.database;
        this.streamDetailsLiveData = database.e.b(new String[]{"streamdetails"}, false, new StreamDetailsQueryCallable(this.streamDetailsDao, allQuery, 0));
        // Same table limited to the three rows with the largest ids.
        E1.o_2 recentQuery = E1.o_2.a("SELECT * FROM streamdetails ORDER BY id DESC limit 3", 0);
        this.recentStreamDetailsLiveData = database.e.b(new String[]{"streamdetails"}, false, new StreamDetailsQueryCallable(this.streamDetailsDao, recentQuery, 1));
        // The preferences file name comes from A0_2.a; mode 0 is Context.MODE_PRIVATE.
        this.preferences = application.getSharedPreferences(A0_2.a(application), 0);
        // Built from sortType, so it depends on the sort value set above.
        this.sortedAlbums = P_2.l(this.sortType, new E5.a_2(10, this));
    }
}
