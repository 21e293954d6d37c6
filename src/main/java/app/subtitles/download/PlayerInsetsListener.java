/*
 * Fits the player layout to the system bars and the display cutout each time window insets are
 * applied. Top and bottom insets pad the view this listener is attached to. Left and right insets
 * become padding or margin on the playback view depending on the cutout, full padding on the seek
 * bar, and a half-inset margin on the overlay. On API 31 and higher the same pass also schedules
 * or cancels the activity's hideControlsRunnable.
 */
package app.subtitles.download;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;
import com.ralnerel.subtitlewithmovie.player.widget.ThumbnailSeekBar;

import app.exception.ToastUtils;
import app.flags.FlagHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerInsetsListener implements View.OnApplyWindowInsetsListener {

    public final PlayerActivity activity;
    public final ThumbnailSeekBar thumbnailSeekBar;

    public PlayerInsetsListener(final PlayerActivity activity, final ThumbnailSeekBar thumbnailSeekBar) {
        this.activity = activity;
        this.thumbnailSeekBar = thumbnailSeekBar;
    }


    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        FlagHelper spec = PlayerActivity.sharedSpec;
        PlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(windowInsets, "windowInsets");
        if (Build.VERSION.SDK_INT >= 31) {
            boolean isVisible = windowInsets.isVisible(WindowInsets.Type.systemBars());
            Runnable hideControlsRunnable = activity.hideControlsRunnable;
            // With system bars visible and the activity not restoring, hideControlsRunnable runs
            // after 2500 ms. With bars hidden, or while restoring, any pending run is cancelled.
            if (isVisible && !activity.restoring) {
                activity.getPlayerView().postDelayed(hideControlsRunnable, 2500L);
            } else {
                activity.getPlayerView().removeCallbacks(hideControlsRunnable);
            }
        }

        int top = windowInsets.getSystemWindowInsetTop();
        int bottom = windowInsets.getSystemWindowInsetBottom();
        view.setPadding(0, top, 0, bottom);

        int paddingLeft = windowInsets.getSystemWindowInsetLeft();
        int paddingRight = windowInsets.getSystemWindowInsetRight();
        DisplayCutout cutout;
        int marginLeft;
        int marginRight;
        // A side whose inset equals the cutout's safe inset stays as padding, so the view reaches
        // the edge and only its content moves in. Any other inset becomes a margin that shrinks
        // the view. For example, a left inset of 80 with a safe inset of 80 gives padding 80 and
        // margin 0, while a left inset of 48 with a safe inset of 0 gives margin 48 and padding 0.
        if (Build.VERSION.SDK_INT >= 28 && (cutout = (windowInsets.getDisplayCutout())) != null) {
            if (cutout.getSafeInsetLeft() == paddingLeft) {
                marginLeft = 0;
            } else {
                marginLeft = paddingLeft;
                paddingLeft = 0;
            }

            if (cutout.getSafeInsetRight() == paddingRight) {
                marginRight = 0;
            } else {
                marginRight = paddingRight;
                paddingRight = 0;
            }
        } else {
            // Below API 28, or with no cutout, both sides become margins.
            marginLeft = paddingLeft;
            marginRight = paddingRight;
            paddingLeft = 0;
            paddingRight = 0;
        }

        View playbackView = activity.findViewById(R.id.playback_view);
        Intrinsics.checkNotNullExpressionValue(playbackView, "findViewById(...)");
        playbackView.setPadding(paddingLeft, 0, paddingRight, 0);
        ToastUtils.setMargins(playbackView, marginLeft, 0, marginRight, 0);
        // The seek bar always takes the full left and right insets as padding, whatever the
        // cutout.
        int seekBarLeft = windowInsets.getSystemWindowInsetLeft();
        int seekBarRight = windowInsets.getSystemWindowInsetRight();
        this.thumbnailSeekBar.setPadding(seekBarLeft, 0, seekBarRight, 0);
        View overlayView = activity.findViewById(R.id.overlayView);
        Intrinsics.checkNotNullExpressionValue(overlayView, "findViewById(...)");
        int overlayTop = windowInsets.getSystemWindowInsetTop();
        overlayTop /= 2;
        int bottomPaddingAdditional = activity.getResources().getDimensionPixelSize(R.dimen.player_controls_size);
        int bottomPadding = windowInsets.getSystemWindowInsetBottom();
        bottomPadding /= 2;
        // For example, a bottom inset of 96 and a player_controls_size of 120 px give a bottom
        // margin of 48 + 120 = 168. A top inset of 48 gives a top margin of 24.
        bottomPadding += bottomPaddingAdditional;
        ToastUtils.setMargins(overlayView, 0, overlayTop, 0, bottomPadding);
        // The insets applied above go on to the children as consumed.
        return windowInsets.consumeSystemWindowInsets();
    }
}
