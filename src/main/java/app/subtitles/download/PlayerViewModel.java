/*
 * Holds the player's subtitle list in subtitleFiles as MediaItem subtitle configurations, and
 * rebuilds or extends it on request. addLocalSubtitle appends one picked file and records it on
 * the VideoItem. reloadSubtitles rescans the subtitle paths of a StreamDetails and removes
 * duplicate URIs. Both read the current list, change it and publish it with setValue, so they must
 * be called on the main thread.
 */
package app.subtitles.download;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.media3.common.MediaItem;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.data.db.SubtitleStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerViewModel extends AndroidViewModel {
    public final SubtitleStore videoDao;

    public final MutableLiveData subtitleFiles;

    public final AppDatabase database;

    public final MutableLiveData selectedSubtitle;

    public PlayerViewModel(final Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.subtitleFiles = new MutableLiveData();
        this.database = AppDatabase.Companion.getInstance(application);
        this.videoDao = this.database.subtitleStore();
        // selectedSubtitle starts at 0, not null.
        this.selectedSubtitle = new MutableLiveData(0);

    }

    public final void addLocalSubtitle(final PlayerActivity context, final File file, final VideoItem videoItem) {
        Intrinsics.checkNotNullParameter(context, "context");
        MutableLiveData liveData = this.subtitleFiles;
        // When a list is already present, the LiveData's own list is changed in place and then set
        // again to notify observers.
        List subtitles = (List) liveData.getValue();
        if (subtitles == null) {
            subtitles = new ArrayList<>();
        }

        subtitles.add(SubtitleConfigs.fromFile(context, file, "Local"));
        List<File> localSubtitlesFiles = videoItem.getLocalSubtitles();
        List localFiles;
        if (localSubtitlesFiles != null) {
            // The item's local subtitle list is copied before the file is added, and the copy
            // replaces it on the VideoItem.
            localFiles = CollectionsKt.toMutableList((Collection) localSubtitlesFiles);
        } else {
            localFiles = new ArrayList<>();
        }
        localFiles.add(file);
        videoItem.setLocalSubtitles(localFiles);
        liveData.setValue(subtitles);
    }

    public final void reloadSubtitles(final Context context, final StreamDetails details, final boolean clearSubs) {
        Intrinsics.checkNotNullParameter(context, "context");
        MutableLiveData liveData = this.subtitleFiles;
        List subtitles = (List) liveData.getValue();
        if (subtitles == null) {
            subtitles = new ArrayList<>();
        }
        // Without clearSubs, the rescanned files are added after the existing entries, and the
        // dedup below drops repeats.
        if (clearSubs) {
            subtitles.clear();
        }
        int index = 0;
        for (Object item : (Iterable) details.getDownloadData()) {
            int current = index++;
            // index only guards against overflow past Integer.MAX_VALUE; its value is not used
            // otherwise.
            if (current < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }

            StreamLink link = (StreamLink) item;
            String subFile = link.getSubFile();
            if (subFile != null) {
                File file = new File(subFile);
                // listFiles gives null for a plain file, which is treated as an empty listing. An
                // existing path with an empty listing is added itself, while a directory adds each
                // existing child with the link's language.
                File[] listed = file.listFiles();
                File[] files = listed != null ? listed : new File[0];
                if (file.exists()) {
                    if (files.length == 0) {
                        subtitles.add(SubtitleConfigs.fromFile(context, file, link.getLang()));
                    } else {
                        int count = files.length;

                        for (int i = 0; i < count; ++i) {
                            File child = files[i];
                            if (child.exists()) {
                                MediaItem.SubtitleConfiguration subtitle = SubtitleConfigs.fromFile(context, child, link.getLang());
                                subtitles.add(subtitle);
                            }
                        }
                    }
                }
            }
        }

        // Keep only the first subtitle for each key
        HashSet seen = new HashSet<>();

        ArrayList distinct = new ArrayList<>();
        for (Object element : (Iterable) subtitles) {
            MediaItem.SubtitleConfiguration subtitle = (MediaItem.SubtitleConfiguration) element;
            // Entries compare by uri, and the first one seen wins, keeping list order. A local
            // file added earlier and rescanned with clearSubs false appears once, with its earlier
            // label.
            Object key = subtitle.uri;
            if (seen.add(key)) {
                distinct.add(element);
            }
        }

        // setValue receives a new list object rather than the one read at the start.
        subtitles = CollectionsKt.toMutableList(distinct);

        liveData.setValue(subtitles);
    }
}
