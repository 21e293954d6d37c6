/*
 * Continuation object for PlayerActivity.loadVideo, holding the activity it resumes together with
 * the resumed value and a label.
 */
package app.subtitles.download;

import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import H5.d;

import J5.c_2;

public final class PlayerActivityContinuation extends c_2 {
    public PlayerActivity currentActivity;
    public PlayerActivity playerActivity;

    public final PlayerActivity activity;
    public Object result;
    public int label;

    public PlayerActivityContinuation(final PlayerActivity activity, final d completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Records the resumed value and sets the top bit of label. It then re-enters loadVideo
        // with this same object, so the call resumes with the saved result and label.
        this.label |= Integer.MIN_VALUE;
        return PlayerActivity.loadVideo(this.activity, this);
    }

}
