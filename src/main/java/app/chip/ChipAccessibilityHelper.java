/*
 * Exposes a chip to accessibility services as two virtual views: id 0 for the chip body and id 1
 * for its close icon. View 1 exists only while chip.d() is true, B is non-null with i0 set, and a
 * listener is stored in E. Hit testing, view listing, actions, node setup and focus tracking each
 * branch on these ids. View 0 routes clicks through performClick, while view 1 calls the E
 * listener and takes its bounds from Chip.b.
 */
package app.chip;

import P.c_2;
import P.j_2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

import app.chip.e_2;

/**
 * Accessibility helper for a chip: virtual view 0 is the chip itself, 1 is its close icon.
 */
public final class ChipAccessibilityHelper extends Y.b_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip host) {
        super(host);
        this.chip = chip;
    }

    @Override
    public final int n(float x, float y) {
        Rect rect = Chip.T;
        Chip chip = this.chip;
        // Returns 1 only when chip.d() is true and (x, y) lies inside the rect from Chip.a; every
        // other point maps to 0, including all points when d() is false.
        return (chip.d() && Chip.a(chip).contains(x, y)) ? 1 : 0;
    }

    @Override
    public final void o(ArrayList virtualViewIds) {
        boolean closeIconVisible = false;
        virtualViewIds.add(0);
        Rect rect = Chip.T;
        Chip chip = this.chip;
        if (chip.d()) {
            e_2 chipDrawable = chip.B;
            if (chipDrawable != null && chipDrawable.i0) {
                closeIconVisible = true;
            }
            // Id 1 is listed only when d() is true, B is non-null with i0 set, and E is non-null;
            // otherwise the list holds only 0.
            if (closeIconVisible) {
                if (chip.E != null) {
                    virtualViewIds.add(1);
                }
            }
        }
    }

    @Override
    public final boolean s(int virtualViewId, int action, Bundle bundle) {
        // Only action 16 is handled; any other action returns false without touching the chip.
        if (action != 16) {
            return false;
        }
        Chip chip = this.chip;
        // Virtual ids other than 0 and 1 fall through to return false.
        if (virtualViewId != 0) {
            if (virtualViewId == 1) {
                boolean handled = false;
                chip.playSoundEffect(0);
                View.OnClickListener onClickListener = chip.E;
                if (onClickListener != null) {
                    onClickListener.onClick(chip);
                    handled = true;
                }
                // The result is true only if an E listener ran, yet the sound and, when P is set,
                // the O_3.x(1, 1) call happen either way.
                if (chip.P) {
                    chip.O_3.x(1, 1);
                }
                return handled;
            }
        } else if (chip.performClick()) {
            return true;
        }
        return false;
    }

    @Override
    public final void t(j_2 nodeInfo) {
        Chip chip = this.chip;
        nodeInfo.a.setCheckable(chip.e());
        nodeInfo.a.setClickable(chip.isClickable());
        nodeInfo.i(chip.getAccessibilityClassName());
        CharSequence text = chip.getText();
        // API 23 and later set the text through nodeInfo.l; older levels put it in the content
        // description instead.
        if (Build.VERSION.SDK_INT >= 23) {
            nodeInfo.l(text);
        } else {
            nodeInfo.a.setContentDescription(text);
        }
    }

    @Override
    public final void u(int virtualViewId, j_2 nodeInfo) {
        String string;
        // Every id except 1 gets an empty description and the bounds in Chip.T, with no action or
        // enabled state set.
        if (virtualViewId != 1) {
            nodeInfo.a.setContentDescription("");
            nodeInfo.a.setBoundsInParent(Chip.T);
            return;
        }
        Chip chip = this.chip;
        CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
        if (closeIconContentDescription != null) {
            nodeInfo.a.setContentDescription(closeIconContentDescription);
        } else {
            CharSequence text = chip.getText();
            Context context = chip.getContext();
            // Without a custom close-icon description, a string resource is formatted with the
            // chip text, or "" when the text is empty, and the result is trimmed.
            string = context.getString(2131951875, !TextUtils.isEmpty(text) ? text : "");
            nodeInfo.a.setContentDescription(string.trim());
        }
        nodeInfo.a.setBoundsInParent(Chip.b(chip));
        nodeInfo.b(c_2.e);
        nodeInfo.a.setEnabled(chip.isEnabled());
    }

    @Override
    public final void v(int virtualViewId, boolean hasFocus) {
        // Only focus changes on id 1 are stored, in chip.J, and refreshDrawableState then
        // recomputes the chip's drawable state from it.
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            chip.J = hasFocus;
            chip.refreshDrawableState();
        }
    }
}
