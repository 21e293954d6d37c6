/*
 * Video record whose vars (streamDetailsId, checked, subtitleTrackIndex, position, localSubtitles)
 * change in place without copy().
 */
package com.ralnerel.subtitlewithmovie.data.model

import android.net.Uri
import java.io.File

/**
 * timeStamp and checked are nullable but have no defaults, so every constructor call must pass
 * them.
 */
data class VideoItem
    (val id : Long = 0,
     val name: String,
     val duration: Long,
     val path : Uri,
     var streamDetailsId: Long? = null,
     val timeStamp : Long?,
     var checked : Boolean? ,
     val playbackSpeed : Float? = 0f,
     var subtitleTrackIndex : Int? = 0,
     var position : Long? = 0,
     var localSubtitles : List<File>? = null
     )
