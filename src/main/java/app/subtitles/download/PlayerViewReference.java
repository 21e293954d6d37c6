/*
 * Passes its receiver, owner, name, signature and flags to the superclass. b casts y to
 * PlayerActivity and returns getPlayerView, and a returns this same object.
 */
package app.subtitles.download;

import Q5.a_2;

import R5.l_2;
import R5.t_2;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

public final class PlayerViewReference extends l_2 implements a_2 {


    public PlayerViewReference(final Object receiver, final Class owner, final String name, final String signature, final int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final W5.a_2 a() {
        t_2.a.getClass();

        return this;
    }

    @Override
    public final Object b() {
        return ((PlayerActivity) this.y).getPlayerView();
    }
}
