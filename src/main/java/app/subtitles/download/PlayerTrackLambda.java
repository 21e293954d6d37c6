package app.subtitles.download;

import Q3.I_2;

import android.util.Log;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import O0.d;

import E0.i_2;
import E0.j_2;

import Q5.l_2;

import o0.G_2;
import o0.i0_2;
import o0.n0_2;
import o0.v_2;

import v0.w_2;

/**
 * kind 0 receives the subtitle list and rebuilds the media item. Any other kind receives a
 * subtitle track index, where null changes nothing.
 */
public final class PlayerTrackLambda extends R5.j_2 implements l_2 {

    public final PlayerActivity activity;
    public final int kind;


    public PlayerTrackLambda(final PlayerActivity activity, final int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                List subs = (List) p1;
                Log.e("playerActivity", "subs(" + subs.size() + ")");
                PlayerActivity player = this.activity;
                v_2 mediBuilder = player.mediaItemBuilder;
                // mediaItemBuilder must be set before the subtitle list arrives. A null builder
                // ends in an exception instead of silently skipping the reload.
                if (mediBuilder == null) {
                    R5.i_2.h("mediaItemBuilder");
                    throw null;
                } else {
                    mediBuilder.e = I_2.o((Iterable) subs);
                    v_2 mediaItemBuilder1 = this.activity.mediaItemBuilder;
                    if (mediaItemBuilder1 == null) {
                        R5.i_2.h("mediaItemBuilder");
                        throw null;
                    }
                    G_2 mediaItem = mediaItemBuilder1.a();
                    d exoplayer = this.activity.player;
                    R5.i_2.b(exoplayer);
                    // The rebuilt item is loaded at activity.startPosition, so replacing the
                    // subtitle list does not restart playback from the beginning.
                    exoplayer.y0(mediaItem, this.activity.startPosition);

                    return D5.k_2.a;
                }
            default:
                Integer i = (Integer) p1;
                w_2 exoPlayer = this.activity.player;
                R5.i_2.b(exoPlayer);
                if (i != null) {
                    // A negative index and a non-negative one take separate paths for track type
                    // 3.
                    if (i.intValue() < 0) {
                        j_2 param = (j_2) exoPlayer.I0();
                        param.getClass();
                        i_2 builder = new i_2(param);
                        builder.i(3, true);
                        exoPlayer.L0(builder.b());
                    } else {
                        Iterable groups = exoPlayer.O().a;
                        R5.i_2.d(groups, "getGroups(...)");
                        ArrayList subtitleGroups = new ArrayList<>();
                        for (Object group : groups) {
                            if (((n0_2) group).b.c == 3) {
                                subtitleGroups.add(group);
                            }
                        }
                        // The index counts only groups of type 3, not all groups. For example,
                        // index 1 picks the second such group. An index at or beyond that count,
                        // or having no such group, leaves the selection unchanged.
                        if (!subtitleGroups.isEmpty() && i.intValue() < subtitleGroups.size()) {
                            n0_2 selectedGroup = (n0_2) subtitleGroups.get(i.intValue());
                            Object override = new i0_2(selectedGroup.b, I_2.t(0));
                            j_2 param = (j_2) exoPlayer.I0();
                            param.getClass();
                            i_2 builder = new i_2(param);
                            builder.i(3, false);
                            builder.h((i0_2) override);
                            exoPlayer.L0(builder.b());
                        }
                    }
                }

                return D5.k_2.a;
        }
    }

}
