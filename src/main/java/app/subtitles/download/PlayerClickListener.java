/*
 * Handles clicks on player controls by the kind chosen at construction, changing the
 * PlayerActivity's state directly. The rotation and aspect branches each change one setting on the
 * activity, refresh that setting's icon and then call showControllerBriefly. The subtitles branch
 * passes the current video id, and the subtitle detail id when there is one, to a new
 * SubtitlesFragment through its arguments.
 */
package app.subtitles.download;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;
import app.subtitles.video.SubtitlesFragment;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * One click handler shared by several player buttons. kind 0 toggles rotation mode, 1 presses Back,
 * 2 opens the subtitles sheet, and any other value toggles the aspect ratio.
 */
public final class PlayerClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each instance always runs the same branch of onClick.
     */
    public final int kind;
    public final PlayerActivity activity;


    public PlayerClickListener(final PlayerActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FlagHelper spec = PlayerActivity.sharedSpec;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                RotationMode rotationMode = activity.rotationMode;
                Intrinsics.checkNotNullParameter(rotationMode, "orientation");
                // Ordinal 0 moves to SYSTEM and every other ordinal moves to VIDEO, so a click
                // from any non-zero mode always lands on VIDEO.
                int ordinal = rotationMode.ordinal();
                RotationMode nextMode;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        nextMode = RotationMode.VIDEO;
                    } else {
                        nextMode = RotationMode.VIDEO;
                    }
                } else {
                    nextMode = RotationMode.SYSTEM;
                }
                activity.rotationMode = nextMode;
                ExoPlayer player = activity.player;
                // VIDEO locks to sensor portrait or sensor landscape to fit the video. SYSTEM
                // clears the request with UNSPECIFIED so the platform decides again.
                switch (nextMode) {
                    case VIDEO:
                        if (player != null) {
                            VideoSize videoSize = player.getVideoSize();
                            if (videoSize != null) {
                                int width = videoSize.width;
                                int height = videoSize.height;
                                // An unappliedRotationDegrees of 90 or 270 means the frame is
                                // shown turned a quarter, so width and height swap roles. A
                                // 1920x1080 stream with rotation 90 displays taller than wide and
                                // picks portrait; the same stream with rotation 0 picks landscape.
                                int rotation = videoSize.unappliedRotationDegrees;
                                // Portrait when the displayed video is taller than wide
                                if (rotation == 90 || rotation == 270 ? width > height : height > width) {
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                    // This break leaves the mode switch, skipping the landscape
                                    // request below.
                                    break;
                                }
                            }
                            // Landscape is the fallback for wide or square video and for a null
                            // video size. The branch just below also uses it when there is no
                            // player yet.
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        }
                    case SYSTEM:
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        break;
                    default:
                        break;
                }
                activity.updateRotationIcon();
                activity.showControllerBriefly();
                break;
            }
            case 1: {
                FlagHelper spec = PlayerActivity.sharedSpec;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.getOnBackPressedDispatcher().onBackPressed();

                break;
            }
            case 2: {
                FlagHelper spec = PlayerActivity.sharedSpec;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                VideoItem videoItem = this.activity.videoItem;
                // Throws if no video is loaded yet, so the sheet never opens without an id.
                Intrinsics.checkNotNull(videoItem);
                long videoId = videoItem.getId();
                Long detailId = this.activity.subtitleDetailId;
                SubtitlesFragment subtitlesFragment = new SubtitlesFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("id", videoId);
                // "details" is put only when a detail id exists, so an absent detail id shows up
                // as a missing key rather than as 0.
                if (detailId != null) {
                    bundle.putLong("details", detailId);
                }

                subtitlesFragment.setArguments(bundle);
                subtitlesFragment.show(this.activity.getSupportFragmentManager(), "");
                break;
            }
            default: {
                FlagHelper spec = PlayerActivity.sharedSpec;
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // Scale is reset to 1 first, so each toggle starts from an unscaled view.
                this.activity.getPlayerView().setScale(1.0F);
                // FIT switches to ZOOM and shows the aspect_original toast. Any other mode, ZOOM
                // or otherwise, switches back to FIT and shows the aspect_fit_screen toast.
                if (this.activity.getPlayerView().getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                    this.activity.getPlayerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    Toast.makeText(this.activity, R.string.aspect_original, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.getPlayerView().setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    Toast.makeText(this.activity, R.string.aspect_fit_screen, Toast.LENGTH_SHORT).show();
                }

                this.activity.updateAspectRatioIcon();
                this.activity.showControllerBriefly();
            }
        }

    }
}
