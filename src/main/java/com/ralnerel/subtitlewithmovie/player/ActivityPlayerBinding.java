package com.ralnerel.subtitlewithmovie.player;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of the player screen's layout (activity_player): a FrameLayout holding the player view. */
public final class ActivityPlayerBinding implements ViewBinding {
    public final FrameLayout root;
    public final CustomPlayerView playerView;

    public ActivityPlayerBinding(FrameLayout root, CustomPlayerView playerView) {
        this.root = root;
        this.playerView = playerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
