/*
 * Applies subtitle changes to the activity's ExoPlayer, choosing its job by the kind given at
 * construction. Kind 0 receives a list of subtitle configurations and reloads the media item with
 * them. Any other kind receives a text-track index and changes the player's track selection. Both
 * branches read the activity's player and throw if it is null.
 */
package app.subtitles.download;

import com.google.common.collect.ImmutableList;

import android.util.Log;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.MediaItem;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.media3.common.C;

public final class PlayerTrackLambda extends Lambda<Object> implements Function1<Object, Object> {

    public final PlayerActivity activity;
    public final int kind;


    public PlayerTrackLambda(final PlayerActivity activity, final int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                List subs = (List) value;
                Log.e("playerActivity", "subs(" + subs.size() + ")");
                PlayerActivity player = this.activity;
                MediaItem.Builder itemBuilder = player.mediaItemBuilder;
                // mediaItemBuilder is read twice, and each read throws if it has not been
                // initialised. The subtitles are copied into an ImmutableList before being set on
                // the builder.
                if (itemBuilder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mediaItemBuilder");
                    throw null;
                } else {
                    itemBuilder.setSubtitleConfigurations(ImmutableList.copyOf((Iterable) subs));
                    MediaItem.Builder mediaItemBuilder = this.activity.mediaItemBuilder;
                    if (mediaItemBuilder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mediaItemBuilder");
                        throw null;
                    }
                    MediaItem mediaItem = mediaItemBuilder.build();
                    ExoPlayer exoplayer = this.activity.player;
                    Intrinsics.checkNotNull(exoplayer);
                    // setMediaItem replaces the current item and starts it at startPosition in
                    // milliseconds, so adding subtitles reloads playback from that position rather
                    // than from zero.
                    exoplayer.setMediaItem(mediaItem, this.activity.startPosition);

                    return Unit.INSTANCE;
                }
            default:
                Integer index = (Integer) value;
                ExoPlayer exoPlayer = this.activity.player;
                Intrinsics.checkNotNull(exoPlayer);
                // A null index does nothing; a negative one disables all text tracks.
                if (index != null) {
                    if (index.intValue() < 0) {
                        TrackSelectionParameters param = exoPlayer.getTrackSelectionParameters();
                        param.getClass();
                        TrackSelectionParameters.Builder builder = param.buildUpon();
                        builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                        exoPlayer.setTrackSelectionParameters(builder.build());
                    } else {
                        // Text groups are collected in the order getCurrentTracks lists them, and
                        // the index counts only those. For example, groups [video, audio, text A,
                        // text B] with index 1 select text B.
                        Iterable groups = exoPlayer.getCurrentTracks().getGroups();
                        Intrinsics.checkNotNullExpressionValue(groups, "getGroups(...)");
                        ArrayList subtitleGroups = new ArrayList<>();
                        for (Object group : groups) {
                            if (((Tracks.Group) group).getMediaTrackGroup().type == C.TRACK_TYPE_TEXT) {
                                subtitleGroups.add(group);
                            }
                        }
                        // An index past the last text group, or no text groups at all, leaves the
                        // selection unchanged.
                        if (!subtitleGroups.isEmpty() && index.intValue() < subtitleGroups.size()) {
                            Tracks.Group selectedGroup = (Tracks.Group) subtitleGroups.get(index.intValue());
                            // Track 0 of the chosen group is forced, and text is re-enabled in
                            // case an earlier negative index disabled it.
                            TrackSelectionOverride override = new TrackSelectionOverride(selectedGroup.getMediaTrackGroup(), ImmutableList.of(0));
                            TrackSelectionParameters param = exoPlayer.getTrackSelectionParameters();
                            param.getClass();
                            TrackSelectionParameters.Builder builder = param.buildUpon();
                            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                            builder.setOverrideForType(override);
                            exoPlayer.setTrackSelectionParameters(builder.build());
                        }
                    }
                }

                return Unit.INSTANCE;
        }
    }

}
