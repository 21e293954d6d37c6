/*
 * A PlayerView that can zoom its video surface evenly by one scale factor.
 */
package com.ralnerel.subtitlewithmovie.player;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.media3.ui.PlayerView;

public final class CustomPlayerView extends PlayerView {
    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Applies the same factor on both axes, and only on API level 24 and above; if there is no
     * surface view, or on older levels, nothing changes.
     */
    public final void setScale(float scale) {
        if (Build.VERSION.SDK_INT >= 24) {
            View view = this.getVideoSurfaceView();
            if (view != null) {
                view.setScaleX(scale);
            }

            if (view != null) {
                view.setScaleY(scale);
            }
        }

    }
}
