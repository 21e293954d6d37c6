/*
 * Supplies the outline of a view from the chip's B field through its getOutline. When B is null
 * the outline gets alpha 0, and the view passed in is never consulted.
 */
package app.chip;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;

import app.chip.e_2;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override  // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        e_2 chipDrawable = this.chip.B;
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            outline.setAlpha(0.0f);
        }
    }
}
