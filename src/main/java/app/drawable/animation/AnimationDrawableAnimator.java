/*
 * Plays an AnimationDrawable by animating its currentIndex property with an ObjectAnimator instead
 * of the drawable's own timer. The constructor records every frame's duration, in playing order,
 * into a FrameInterpolator along with their sum. It uses that sum as the animator's duration, so
 * each frame stays up for its own time. Start, stop and reverse all act on that one animator.
 */
package app.drawable.animation;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import androidx.annotation.NonNull;

import starter.BaseStarter;

public final class AnimationDrawableAnimator extends BaseStarter {


    public final boolean oneShot;
    /**
     * Animator used by this animation.
     */
    public final ObjectAnimator animator;

    public AnimationDrawableAnimator(@NonNull AnimationDrawable drawable, boolean reversed, boolean oneShot) {
        super(0);
        final int frameCount = drawable.getNumberOfFrames();
        // Reversed runs the index from the last frame down to 0; with 4 frames it animates 3 to 0.
        final int fromFrame = reversed ? frameCount - 1 : 0;
        final int toFrame = reversed ? 0 : frameCount - 1;
        FrameInterpolator interpolator = new FrameInterpolator();

        // Store each frame's duration, in playing order, and their sum
        int frames = drawable.getNumberOfFrames();
        interpolator.frameCount = frames;
        int[] durations = interpolator.frameDurations;
        if (durations == null || durations.length < frames) {
            interpolator.frameDurations = new int[frames];
        }
        // Re-read after the possible replacement so the loop writes into the array the
        // interpolator now holds.
        durations = interpolator.frameDurations;
        int totalDuration = 0;
        for (int i = 0; i < frames; i++) {
            int duration = drawable.getDuration(reversed ? frames - i - 1 : i);
            durations[i] = duration;
            totalDuration += duration;
        }
        interpolator.totalDuration = totalDuration;

        this.animator = ObjectAnimator.ofInt(drawable, "currentIndex", fromFrame, toFrame);
        // Auto-cancel makes a later ObjectAnimator started on the same drawable and property
        // cancel this one, so two runs never fight over the index.
        animator.setAutoCancel(true);
        // Frames of 100, 200 and 300 ms give a 600 ms run, which the interpolator divides back
        // into per-frame spans.
        animator.setDuration(interpolator.totalDuration);
        animator.setInterpolator(interpolator);
        this.oneShot = oneShot;
    }

    @Override
    public void reverse() {
        animator.reverse();
    }

    @Override
    public boolean isOneShot() {
        return this.oneShot;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }
}
