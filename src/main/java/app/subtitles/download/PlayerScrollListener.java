/*
 * Calls the activity's showControllerBriefly on every scroll change of the watched view. The old
 * and new scroll positions are ignored, so any movement at all has the same effect.
 */
package app.subtitles.download;

import android.view.View;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerScrollListener implements View.OnScrollChangeListener {
    public final PlayerActivity activity;

    public PlayerScrollListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int x, int y, int oldX, int oldY) {
        PlayerActivity activity = this.activity;
        FlagHelper sharedSpec = PlayerActivity.sharedSpec;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showControllerBriefly();
    }

}
