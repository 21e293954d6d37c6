/*
 * View model for the media library that opens the app database once and exposes its data as
 * observable holders. During construction it scans MediaStore for video albums. It also sets up
 * two streamdetails live queries that Room re-runs whenever that table changes. sortedAlbums feeds
 * each sortType value through Transformations.switchMap to get a fresh source. pageSize and offset
 * are plain fields read when that mapping runs.
 */
package app.search;

import app.data.db.StreamDetailsDao;
import app.data.db.StreamDetailsQueryCallable;
import app.data.db.SubtitleStore;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.preference.PreferenceManager;
import androidx.room.RoomSQLiteQuery;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;

import results.ResultSetter;

public final class MediaViewModel extends AndroidViewModel {
    public final LiveData sortedAlbums;
    /**
     * The coroutine jobs read this store directly, together with its primary database.
     */
    public final SubtitleStore videoDao;
    public final StreamDetailsDao streamDetailsDao;
    public final MutableLiveData sortType;
    public final MutableLiveData galleryAlbums;
    public Flow ioContext;
    public final LiveData streamDetailsLiveData;
    public final LiveData recentStreamDetailsLiveData;
    public final SharedPreferences preferences;
    public int refreshCount;
    // Rows of the sorted library list, and the first row; set before sortType changes.
    public int pageSize;
    public int offset;

    public MediaViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        AppDatabase appDatabase = AppDatabase.Companion.getInstance(application);
        this.videoDao = appDatabase.subtitleStore();
        this.streamDetailsDao = appDatabase.streamDetailsDao();
        // Starts at TimeStamp, so the first switchMap run uses that value as soon as sortedAlbums
        // has an active observer.
        this.sortType = new MutableLiveData(SortType.TimeStamp);
        ContentResolver contentResolver = application.getContentResolver();
        Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
        // GalleryAlbums.query runs on the constructing thread, so creating this view model waits
        // for the full MediaStore scan; the value is not refreshed later unless something sets it
        // again.
        this.galleryAlbums = new MutableLiveData(GalleryAlbums.query(contentResolver));
        // Starts as an empty flow and is mutable so a real flow can be assigned later.
        this.ioContext = FlowKt.emptyFlow();
        // Live queries that refresh whenever the streamdetails table changes
        androidx.room.RoomSQLiteQuery allQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM streamdetails ORDER BY id DESC", 0);
        AppDatabase database = this.streamDetailsDao.database;
        // inTransaction is false, so the callable's query runs without a wrapping transaction each
        // time the table is invalidated.
        this.streamDetailsLiveData = database.getInvalidationTracker().createLiveData(new String[]{"streamdetails"}, false, new StreamDetailsQueryCallable(this.streamDetailsDao, allQuery, 0));
        androidx.room.RoomSQLiteQuery recentQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM streamdetails ORDER BY id DESC limit 3", 0);
        // Same table watch and ordering as the full list, but capped at the three highest ids.
        this.recentStreamDetailsLiveData = database.getInvalidationTracker().createLiveData(new String[]{"streamdetails"}, false, new StreamDetailsQueryCallable(this.streamDetailsDao, recentQuery, 1));
        // The default preferences file, the one the settings screen writes.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
        // switchMap drops the previous source whenever sortType changes, so only the latest sort's
        // results reach observers.
        this.sortedAlbums = Transformations.switchMap(this.sortType, new ResultSetter(10, this));
    }
}
