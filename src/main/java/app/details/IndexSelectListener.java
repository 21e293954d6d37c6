/*
 * Records the tapped position as the fragment's selectedIndex; each tap overwrites the previous
 * one.
 */
package app.details;

import android.view.View;
import android.widget.AdapterView;

public final class IndexSelectListener implements AdapterView.OnItemClickListener {
   public final SubtitleSelectFragment fragment;

   public IndexSelectListener(SubtitleSelectFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      this.fragment.selectedIndex = position;
   }
}
