/*
 * Keeps a subtitle dialog's search button in step with a check box. When the box is checked, the
 * button shows the search text and icon; when it is unchecked, it shows the download text and
 * icon. The binding and fragment are fixed at construction, so one listener serves a single dialog
 * view.
 */
package app.details;

import app.databinding.DialogSelectSubtitleBinding;
import androidx.appcompat.content.res.AppCompatResources;
import com.ralnerel.subtitlewithmovie.R;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
   public final DialogSelectSubtitleBinding binding;
   public final SubtitleSelectFragment fragment;

   public ToggleCheckListener(DialogSelectSubtitleBinding binding, SubtitleSelectFragment fragment) {
      super();
      this.binding = binding;
      this.fragment = fragment;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      DialogSelectSubtitleBinding binding = this.binding;
      // requireContext throws IllegalStateException if the fragment is no longer attached when the
      // box changes.
      androidx.fragment.app.Fragment host = this.fragment;
      Drawable drawable;
      if (checked) {
         binding.searchButton.setText(R.string.search);
         // Drawables are resolved through host.requireContext() each time the check state changes.
         drawable = AppCompatResources.getDrawable(host.requireContext(), R.drawable.ic_baseline_search_24);
         binding.searchButton.setIcon(drawable);
      } else {
         binding.searchButton.setText(R.string.download);
         drawable = AppCompatResources.getDrawable(host.requireContext(), R.drawable.ic_baseline_download_24);
         binding.searchButton.setIcon(drawable);
      }
   }
}
