package app.subtitles.download;

import a6.y_2;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.W_2;
import androidx.lifecycle.P_2;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

import t1.x_2;

public final class PlayerResultListener implements x_2, W_2 {

    public final PlayerActivity activity;

    public PlayerResultListener(final PlayerActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void a(String requestKey, Bundle result) {
        FlagHelper spec = PlayerActivity.sharedSpec;
        PlayerActivity ctx = this.activity;
        R5.i_2.e(ctx, "this$0");
        R5.i_2.e(requestKey, "requestKey");
        // Both keys are optional. A missing key stays null rather than 0 or an empty string, so
        // LocalSubtitleLoader can tell an absent value from a real one.
        Long id = null;
        String file = null;
        if (result.containsKey("id")) {
            id = result.getLong("id");
        }

        if (result.containsKey("file")) {
            file = result.getString("file");
        }

        Log.e("playerActivity", "FragmentResultListener -> result id " + id + " file " + file);
        y_2.p(P_2.g(ctx), null, 0, new LocalSubtitleLoader(id, ctx, file, null), 3);

    }
}
