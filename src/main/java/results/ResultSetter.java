/*
 * Function1 that acts by kind for several screens. It submits the sorted library list, routes
 * clicks on search result rows, and builds the LiveData queries behind the library and
 * single-video view models. Cases 10 and 11 bind their parameters into a pooled RoomSQLiteQuery
 * and return LiveData from the database's invalidation tracker, which runs the query again when a
 * listed table changes. Any other kind returns Unit and does nothing.
 */
package results;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ralnerel.subtitlewithmovie.MainActivity;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;
import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;

import java.util.List;

import app.fragment.PreviewFragment;
import app.util.NavigationHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 of several screens, told apart by kind. 7 (ProviderSearchFragment) and 8
 * (SubtitleListFragment): a StreamResponse row was clicked; as ResultHandlerLambda kind 0, a series
 * opens its seasons and anything else the subtitle preview.
 */
public final class ResultSetter implements Function1 {
    public final int kind;
    public final Object target;

    public ResultSetter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (kind) {
            case 6:
                // LibraryFragment: the sorted videos go to its list.
                ((app.fragment.LibraryFragment) target).libraryAdapter.submitList((List) argument);
                return Unit.INSTANCE;
            case 7:
            case 8: {
                StreamResponse response = (StreamResponse) argument;
                FragmentActivity activity = ((Fragment) target).requireActivity();
                List<String> seasons = response.getSeasons();
                // A non-empty season list selects the series path; a null or empty list goes to
                // the preview.
                if (seasons != null && !seasons.isEmpty()) {
                    // The provider is passed as its index in ProvidersManager, not as a class.
                    NavigationHelper.openSeasons(activity, response.getTitle(), response.getLink(), ProvidersManager.INSTANCE.getIndexOf(response.getProvider()));
                } else {
                    PreviewFragment preview = new PreviewFragment();
                    Bundle args = new Bundle();
                    // The whole response travels as JSON in the fragment arguments, which are kept
                    // when the fragment is recreated.
                    args.putString("stream_response", MainActivity.gson.toJson(response));
                    preview.setArguments(args);
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    // The preview is added over the activity's content view without replacing it,
                    // and the back stack entry lets Back remove it.
                    transaction.add(android.R.id.content, preview, "");
                    transaction.addToBackStack("");
                    transaction.commit();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                // MediaViewModel: the library videos in the chosen order, pageSize rows from
                // offset, each with its stream details (main).
                app.search.MediaViewModel viewModel = (app.search.MediaViewModel) target;
                String order;
                // The switch map turns SortType ordinals into case numbers. Any result outside 1
                // to 4 falls back to longest duration first.
                switch (app.search.SortTypeSwitchMap.caseBySortType[((app.search.SortType) argument).ordinal()]) {
                    case 1: order = "time_stamp DESC"; break;
                    case 2: order = "name COLLATE NOCASE ASC"; break;
                    case 3: order = "position DESC"; break;
                    case 4: order = "id DESC"; break;
                    default: order = "duration DESC";
                }
                // Only the ORDER BY text is joined into the SQL, and it comes from the fixed
                // strings above. Limit and offset are bound as the two parameters.
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM videoitem ORDER BY " + order + " LIMIT ? OFFSET ?", 2);
                // LibraryFragment sets no page size: 0 lists every video (SQLite reads LIMIT -1 as no limit).
                query.bindLong(1, viewModel.pageSize > 0 ? viewModel.pageSize : -1);
                // For example, pageSize 20 with offset 40 gives rows 41 to 60 in the chosen order.
                query.bindLong(2, viewModel.offset);
                // The LiveData watches both StreamDetails and videoitem, since each video comes
                // with its stream details, and it runs the query in a transaction (true).
                return ((com.ralnerel.subtitlewithmovie.data.db.AppDatabase) viewModel.videoDao.primary).getInvalidationTracker().createLiveData(new String[]{"StreamDetails", "videoitem"}, true, new app.data.db.VideoItemQuery(viewModel.videoDao, query, 0));
            }
            case 11: {
                // VideoViewModel: the video that uses the given stream details id (main).
                app.search.VideoViewModel viewModel = (app.search.VideoViewModel) target;
                androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM videoitem WHERE streamDetailsId = ? LIMIT 1", 1);
                // A null id binds SQL NULL. "= NULL" matches no row in SQL, so no video row is
                // read.
                if (argument == null) {
                    query.bindNull(1);
                } else {
                    query.bindLong(1, ((Number) argument).longValue());
                }
                // Only videoitem is watched, and no transaction is used.
                return ((com.ralnerel.subtitlewithmovie.data.db.AppDatabase) viewModel.videoDao.primary).getInvalidationTracker().createLiveData(new String[]{"videoitem"}, false, new app.data.db.VideoItemQuery(viewModel.videoDao, query, 1));
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
