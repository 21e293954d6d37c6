/*
 * View model for video items that opens the app database and exposes its rows as LiveData. Each
 * value set on queryTrigger is passed through switchMap to produce videoResults.
 * videoItemsLiveData is a Room live query that re-runs when either the videoitem or the
 * StreamDetails table changes. pendingVideos and subFile are plain holders set and read by other
 * code.
 */
package app.search;

import app.data.db.StreamDetailsDao;
import app.data.db.SubtitleStore;
import app.data.db.VideoItemQuery;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.preference.PreferenceManager;
import androidx.room.RoomSQLiteQuery;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;

import results.ResultSetter;

public final class VideoViewModel extends AndroidViewModel {
    public final StreamDetailsDao streamDetailsDao;
    public final SubtitleStore videoDao;
    public final LiveData<java.util.List<app.model.VideoWrapper>> videoItemsLiveData;
    public final MutableLiveData<com.ralnerel.subtitlewithmovie.data.model.StreamDetails> pendingVideos = new MutableLiveData<>();
    /**
     * Built with an explicit null value, so switchMap runs once with null as soon as videoResults
     * is observed.
     */
    public final MutableLiveData<Long> queryTrigger = new MutableLiveData<>(null);
    public final LiveData<com.ralnerel.subtitlewithmovie.data.model.VideoItem> videoResults;
    /** Result of a download started from the preview (PreviewFragment observes it). */
    public final MutableLiveData<app.fragment.ApiResponse<kotlin.Triple<Long, java.io.File, com.ralnerel.subtitlewithmovie.data.model.StreamDetails>>> subFile = new MutableLiveData<>();
    public final SharedPreferences preferences;

    public VideoViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        AppDatabase appDatabase = AppDatabase.Companion.getInstance(application);
        this.videoDao = appDatabase.subtitleStore();
        this.streamDetailsDao = appDatabase.streamDetailsDao();
        // Each new queryTrigger value replaces the previously mapped source, so a slower earlier
        // lookup can no longer deliver to observers.
        this.videoResults = Transformations.switchMap(this.queryTrigger, new ResultSetter(11, this));
        // Live query that refreshes whenever the video items or their stream details change
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM videoitem ORDER BY id DESC", 0);
        // The query's callable runs inside a transaction (inTransaction true), and a change to
        // either listed table triggers a re-run.
        this.videoItemsLiveData = ((AppDatabase) this.videoDao.primary).getInvalidationTracker().createLiveData(new String[]{"StreamDetails", "videoitem"}, true, new VideoItemQuery(this.videoDao, query, 0));
        // Opens the same default preferences file as MediaViewModel.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }
}
