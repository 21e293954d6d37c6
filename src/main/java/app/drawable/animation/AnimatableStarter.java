/*
 * Starts and stops a wrapped Animatable for the starter framework. With variant 0, start and stop
 * go straight to the Animatable. With any other variant, the same object is cast to
 * AnimatedVectorHelper and that type's start or stop is called.
 */
package app.drawable.animation;

import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

import starter.BaseStarter;

import vector.AnimatedVectorHelper;

/**
 * Starts and stops an Animatable; any variant other than 0 drives it as an {@link AnimatedVectorHelper}.
 */
public final class AnimatableStarter extends BaseStarter {

    public final int variant;

    public final Animatable animatable;

    public AnimatableStarter(@NonNull Animatable animatable, int variant) {
        super(0);
        this.variant = variant;
        this.animatable = animatable;
    }

    @Override
    public void start() {
        switch (variant) {
            case 0:
                animatable.start();
                return;
            // A nonzero variant requires the animatable to be an AnimatedVectorHelper, otherwise
            // the cast throws ClassCastException.
            default:
                ((AnimatedVectorHelper) animatable).start();
                return;
        }
    }

    @Override
    public void stop() {
        switch (variant) {
            case 0:
                animatable.stop();
                return;
            default:
                ((AnimatedVectorHelper) animatable).stop();
                return;
        }
    }
}
