package app.flags;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

/**
 * The PlayerActivity companion's start functions (the library members R8 merged into this class
 * are kept in FlagHelperLib.java, outside the build).
 */
public final class FlagHelper {

    /** Starts the PlayerActivity for a video with optional subtitle details and subtitle file */
    public static void startPlayer(
            Context context,
            long videoId,
            Long subDetailsId,
            String subtitleFile,
            boolean integrateSubMedia
    ){
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, PlayerActivity.class);
        // A Long argument selects the Serializable overload of putExtra, so a null subDetailsId is
        // stored as null instead of being unboxed.
        intent.putExtra("exo_subdetails", subDetailsId);
        intent.putExtra("exo_video_ID", videoId);
        // subtitleFile may be null.
        intent.putExtra("exo_subtitle_file", subtitleFile);
        intent.putExtra("exo_integrate_sub_media", integrateSubMedia);
        context.startActivity(intent);
    }

    /** Starts the player without integrated subtitle media; bit 8 of the mask drops the subtitle file */
    public static void startPlayerWithDefaults(
                     FlagHelper helper,
                     Context context,
                     long videoId,
                     Long subDetailsId,
                     String subtitleFile,
                     int mask) {
        // Only the 8 bit of mask is read; all other bits are ignored. integrateSubMedia is always
        // false here.
        subtitleFile = (mask & 8) != 0 ? null : subtitleFile;
        // helper must be non-null.
        helper.getClass();
        startPlayer(  context, videoId, subDetailsId, subtitleFile, false);
    }

    public static void startPlayerForVideo(FlagHelper helper, Context context, VideoItem videoItem, StreamDetails subDetails) {
        helper.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoItem, "videoItem");
        // No subtitle file is passed. A null subDetails gives a null details id.
        startPlayer(context, videoItem.getId(), subDetails != null ? subDetails.getId() : null, null, false);
    }


}