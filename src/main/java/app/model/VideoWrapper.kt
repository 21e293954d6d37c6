package app.model

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.VideoItem

/**
 * A library row: a stored video and the subtitle set linked to it (VideoItem.streamDetailsId), if
 * any. Built by the VideoItem queries; read by the library and selection lists.
 */
data class VideoWrapper(
    @JvmField val video: VideoItem,
    @JvmField val streamDetails: StreamDetails?
)
