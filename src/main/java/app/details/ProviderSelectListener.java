/*
 * Makes a tap in a provider list set the fragment's current subtitle provider. The tapped position
 * indexes the list of provider names. That name is looked up in ProvidersManager, the result
 * replaces fragment.subtitleProvider, and the position is logged at error level under the
 * fragment's tag.
 */
package app.details;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.subtitlewithmovie.network.provider.ProvidersManager;
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider;

import java.util.ArrayList;
import java.util.List;

public final class ProviderSelectListener implements AdapterView.OnItemClickListener {
   public final SubtitleSelectFragment fragment;
   public final List providers;

   public ProviderSelectListener(SubtitleSelectFragment fragment, List providers) {
      super();
      this.fragment = fragment;
      this.providers = providers;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // The position is used directly as an index into providers, so the list must be in the same
      // order as the adapter's rows; an out-of-range position throws from get.
      SubtitleProvider foundProvider = ProvidersManager.INSTANCE.getProvidersByName((String)this.providers.get(position));
      SubtitleSelectFragment fragment = this.fragment;
      fragment.subtitleProvider = foundProvider;

      String message = "providerDropDown i " + position;

      Log.e(fragment.tag, message);
   }
}
