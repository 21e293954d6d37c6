/*
 * Receives stream row actions from the adapter's listeners: remove a stream, play a video, take a
 * stream title.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

public interface StreamActionListener {
    void onStreamRemoved(StreamDetails details);
    void onPlay(VideoItem item, StreamDetails details);
    void onPathSelected(String path);
}
