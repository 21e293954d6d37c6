package app.details;

import bindings.SubtitleSelectBinding;
import utils.SubtitleFileSaver;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * Swaps the action button's label and icon with the check state; each branch sets both, so they
 * never mismatch.
 */
public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final SubtitleSelectBinding binding;
   public final SubtitleSelectFragment fragment;

   public ToggleCheckListener(SubtitleSelectBinding binding, SubtitleSelectFragment fragment) {
      super();
      this.binding = binding;
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      SubtitleSelectBinding binding = this.binding;
      androidx.fragment.app.y_2 host = this.fragment;
      Drawable drawable;
      if (checked) {
         binding.actionButton.setText(2131951973);
         // Drawables are resolved through host.T() each time the check state changes.
         drawable = SubtitleFileSaver.drawable(host.T(), 2131230863);
         binding.actionButton.setIcon(drawable);
      } else {
         binding.actionButton.setText(2131951694);
         drawable = SubtitleFileSaver.drawable(host.T(), 2131230855);
         binding.actionButton.setIcon(drawable);
      }
   }
}
