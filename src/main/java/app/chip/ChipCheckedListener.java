/*
 * Forwards checked-state changes to the listener held in the chip's F field, and does nothing when
 * that field is null.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // F is read on every call, so the listener present at the time of the change is used.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = this.chip.F;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, checked);
        }
    }
}
