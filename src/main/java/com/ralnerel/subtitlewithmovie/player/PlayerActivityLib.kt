// Library internals that PlayerActivity inlined (Media3 MediaSession.Builder.build(),
// ExoPlayerImpl.release()), kept out of the build; the app calls the library instead.
package com.ralnerel.subtitlewithmovie.player

// MediaSession.Builder(this, player).build() with every Builder default.
fun PlayerActivity.buildMediaSession() {
            // player!! throws NullPointerException when player is null, so the player must exist
            // before this runs; the result replaces whatever mediaSession held.
            mediaSession = r1.t_2(
                this,
                "",
                player!!,
                d0_2.B,
                ExoMediaSessionCallback(18),
                Bundle.EMPTY,
                Bundle.EMPTY,
                l2.c_2(10, t0.i_2(this), false),
                true,
                true
            )
}

// ExoPlayerImpl.release() (Media3 1.4.0).
fun releaseExoPlayer(exoPlayer: v0.w_2) {
            // The message pairs the tag ExoPlayerImpl with the player's identity hash in hex, so
            // lines from separate player instances in one process can be told apart.
            r0.b_2.s(
                "ExoPlayerImpl",
                "Release " + Integer.toHexString(System.identityHashCode(exoPlayer)) + " [AndroidXMedia3/1.4.0] [" +
                        r0.w_2.e + "] [" + H_2.b() + "]"
            )
            exoPlayer.K1()
            // Runs only while r0.w_2.a is below 21; the held audioTrack is released once and its
            // field cleared, so a repeated pass finds null and skips it.
            if (r0.w_2.a < 21) {
                val audioTrack = exoPlayer.m0
                if (audioTrack != null) {
                    audioTrack.release()
                    exoPlayer.m0 = null
                }
            }
            exoPlayer.X.p()
            val audioFocusManager = exoPlayer.Y
            audioFocusManager.c = null
            audioFocusManager.a()
            audioFocusManager.c(0)
            val internalPlayer = exoPlayer.H
            // Under internalPlayer's lock: when W is false and the G thread is alive, the calls
            // run and W is read again as the result; a player already flagged, or whose thread has
            // ended, counts as released without them.
            val released = synchronized(internalPlayer) {
                if (!internalPlayer.W && internalPlayer.G.thread.isAlive) {
                    internalPlayer.E.e(7)
                    internalPlayer.i0(C0.n_2(2, internalPlayer), internalPlayer.R)
                    internalPlayer.W
                } else {
                    true
                }
            }
            // Reached only when the locked check above left released false.
            if (!released) {
                exoPlayer.I.e(10, S_2(27))
            }
            exoPlayer.I.d()
            exoPlayer.F.a.removeCallbacksAndMessages(null)
            val analyticsCollector = exoPlayer.O
            @Suppress("UNCHECKED_CAST")
            val listeners = (exoPlayer.Q as F0.g).b.y as CopyOnWriteArrayList<F0.c_2>
            // CopyOnWriteArrayList iterates over a snapshot, so removing inside the loop raises no
            // ConcurrentModificationException; each entry whose b is the analyticsCollector gets c
            // set to true and is removed.
            for (listener in listeners) {
                if (listener.b == analyticsCollector) {
                    listener.c = true
                    listeners.remove(listener)
                }
            }
            // Each step stores its result back in H0 before the next reads it: a() when p is set,
            // then g(1), then b with the current b, then q copied from s and r set to 0.
            val playbackInfo = exoPlayer.H0
            if (playbackInfo.p) {
                exoPlayer.H0 = playbackInfo.a()
            }
            val idleInfo = exoPlayer.H0.g(1)
            exoPlayer.H0 = idleInfo
            val resetInfo = idleInfo.b(idleInfo.b)
            exoPlayer.H0 = resetInfo
            resetInfo.q = resetInfo.s
            exoPlayer.H0.r = 0L
            val collector = exoPlayer.O
            val handler = collector.E
            r0.b_2.k(handler)
            handler.c(i_2(25, collector))
            exoPlayer.E.a()
            exoPlayer.z1()
            val surface = exoPlayer.o0_3
            // The surface is released once and the field cleared, so a later pass finds null.
            if (surface != null) {
                surface.release()
                exoPlayer.o0_3 = null
            }
            exoPlayer.z0 = q0.c_2.c
            exoPlayer.D0 = true
}
