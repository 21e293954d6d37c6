package app.search;

import android.database.Cursor;
import android.net.Uri;

import app.data.converters.Converters;
import app.data.db.SubtitleStore;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import java.util.ArrayList;

/**
 * One-shot lookup of a video item by its path URI.
 */
public final class FindVideoItemByPath extends J5.i_2 implements Q5.p {
    public final Uri $path;
    public final MediaViewModel viewModel;

    public FindVideoItemByPath(MediaViewModel mediaViewModel, Uri uri, H5.d continuation) {
        super(2, continuation);
        this.viewModel = mediaViewModel;
        this.$path = uri;
    }

    @Override
    public final H5.d create(Object value, H5.d continuation) {
        return new FindVideoItemByPath(this.viewModel, this.$path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FindVideoItemByPath) create((a6.x_2) scope, (H5.d) continuation)).invokeSuspend(D5.k_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        I5.a_2 coroutineSingletons = I5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.A(result);
        SubtitleStore subtitleStore = this.viewModel.videoDao;
        // Reads the first stored video item whose path matches, or null
        E1.o_2 query = E1.o_2.a("SELECT * FROM videoitem WHERE path = ?", 1);
        // The path is bound as text from Converters.uriToString, so only rows whose stored string
        // is exactly equal match.
        query.E(Converters.uriToString(this.$path), 1);
        AppDatabase database = (AppDatabase) subtitleStore.database;
        database.b();
        Cursor cursor = W6.b_2.w(database, query, false);
        Object videoItem;
        try {
            // Columns are resolved by name, so the table's column order does not matter here.
            int idIndex = W3.b_2.j(cursor, "id");
            int nameIndex = W3.b_2.j(cursor, "name");
            int durationIndex = W3.b_2.j(cursor, "duration");
            int pathIndex = W3.b_2.j(cursor, "path");
            int streamDetailsIdIndex = W3.b_2.j(cursor, "streamDetailsId");
            int timeStampIndex = W3.b_2.j(cursor, "time_stamp");
            int checkedIndex = W3.b_2.j(cursor, "checked");
            int playbackSpeedIndex = W3.b_2.j(cursor, "playbackSpeed");
            int subtitleTrackIndexIndex = W3.b_2.j(cursor, "subtitleTrackIndex");
            int positionIndex = W3.b_2.j(cursor, "position");
            int localSubtitleIndex = W3.b_2.j(cursor, "local_subtitle");
            videoItem = null;
            // Only the first matching row is read; with no match the result stays null.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                long duration = cursor.getLong(durationIndex);
                Uri uri = Converters.stringToUri(cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex));
                // Nullable columns are checked with isNull first, because SQLite reads NULL as 0
                // through getLong and getInt.
                Long streamDetailsId = cursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(cursor.getLong(streamDetailsIdIndex));
                Long timeStamp = cursor.isNull(timeStampIndex) ? null : Long.valueOf(cursor.getLong(timeStampIndex));
                Integer checkedValue = cursor.isNull(checkedIndex) ? null : Integer.valueOf(cursor.getInt(checkedIndex));
                // checked is stored as an integer; any nonzero value reads as true, and NULL stays
                // null.
                Boolean checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                Float playbackSpeed = cursor.isNull(playbackSpeedIndex) ? null : Float.valueOf(cursor.getFloat(playbackSpeedIndex));
                Integer subtitleTrackIndex = cursor.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(cursor.getInt(subtitleTrackIndexIndex));
                Long position = cursor.isNull(positionIndex) ? null : Long.valueOf(cursor.getLong(positionIndex));
                String localSubtitle = cursor.isNull(localSubtitleIndex) ? null : cursor.getString(localSubtitleIndex);
                // local_subtitle holds the list as one string and is passed to stringToList even
                // when null.
                ArrayList localSubtitles = Converters.stringToList(localSubtitle);
                videoItem = new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, localSubtitles);
            }
        } finally {
            // The cursor and query are released even when reading a column throws.
            cursor.close();
            query.b();
        }
        return videoItem;
    }
}
