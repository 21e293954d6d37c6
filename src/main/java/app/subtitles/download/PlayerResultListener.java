/*
 * Connects player events to the activity. Controller visibility drives the system bars, and a
 * fragment result starts a LocalSubtitleLoader coroutine with the returned id and file.
 */
package app.subtitles.download;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.ui.PlayerView;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import static display.SystemBarsKt.updateSystemBars;

public final class PlayerResultListener implements PlayerView.ControllerVisibilityListener, FragmentResultListener {

    public final PlayerActivity activity;

    public PlayerResultListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Only View.VISIBLE passes true; INVISIBLE and GONE both pass false.
        updateSystemBars(activity, activity.getPlayerView(), visibility == View.VISIBLE);
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        FlagHelper spec = PlayerActivity.sharedSpec;
        PlayerActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        // Both stay null when their key is absent, so a result without "id" reaches the loader as
        // null rather than 0. The request key does not change the handling.
        Long id = null;
        String file = null;
        if (result.containsKey("id")) {
            id = result.getLong("id");
        }

        if (result.containsKey("file")) {
            file = result.getString("file");
        }

        Log.e("playerActivity", "FragmentResultListener -> result id " + id + " file " + file);
        // The loader runs on the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LocalSubtitleLoader(id, activity, file));

    }
}
