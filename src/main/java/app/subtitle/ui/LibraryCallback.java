/*
 * Events the library list reports to its host; LibraryViewHolder.onSelect calls onItemSelected
 * when the adapter is not in selection mode.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import app.model.VideoWrapper;

public interface LibraryCallback {
    void onItemSelected(VideoWrapper videoWrapper);

    void onPathSelected(String path);

    void onPlay(VideoItem videoItem, StreamDetails streamDetails);

    void onStreamChosen(StreamDetails streamDetails);
}
