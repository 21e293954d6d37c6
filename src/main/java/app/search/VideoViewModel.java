package app.search;

import E1.r_2;
import app.data.db.StreamDetailsDao;
import app.data.db.SubtitleStore;
import app.data.db.VideoItemQuery;

import R5.i_2;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.C_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.P_2;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;

import app.flags.A0_2;

/**
 * DAOs come from the same AppDatabase instance that MediaViewModel uses.
 */
public final class VideoViewModel extends androidx.lifecycle.a_2 {
    public final StreamDetailsDao streamDetailsDao;
    public final SubtitleStore videoDao;
    public final r_2 videoItemsLiveData;
    public final D_2 pendingVideos = new D_2();
    public final D_2 queryTrigger = new D_2(null);
    public final C_2 videoResults;
    public final SharedPreferences preferences;

    public VideoViewModel(Application application) {
        super(application);
        i_2.e(application, "application");
        AppDatabase appDatabase = AppDatabase.Companion.getInstance(application);
        this.videoDao = appDatabase.videoItemDao();
        this.streamDetailsDao = appDatabase.streamDetailsDao();
        // Built from queryTrigger, which is created with an explicit null, unlike pendingVideos.
        this.videoResults = P_2.l(this.queryTrigger, new E5.a_2(11, this));
        // Live query that refreshes whenever the video items or their stream details change
        E1.o_2 query = E1.o_2.a("SELECT * FROM videoitem ORDER BY id DESC", 0);
        this.videoItemsLiveData = ((AppDatabase) this.videoDao.database).e.b(new String[]{"StreamDetails", "videoitem"}, true, new VideoItemQuery(this.videoDao, query, 0));
        // Opens the same preferences file as MediaViewModel, since both take the name from A0_2.a
        // with mode 0.
        this.preferences = application.getSharedPreferences(A0_2.a(application), 0);
    }
}
