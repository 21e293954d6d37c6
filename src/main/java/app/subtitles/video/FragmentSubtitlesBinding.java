/*
 * Inflates the subtitles sheet's layout and keeps direct references to its root and three child
 * views. Callers reach those views through the fields without further lookups. The private
 * constructor means inflate is the only way to get an instance.
 */
package app.subtitles.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnerel.subtitlewithmovie.R;

/** View binding of the player's subtitles sheet (layout fragment_subtitles). */
public final class FragmentSubtitlesBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView noDataTv;
    public final RecyclerView recyclerView;
    public final RadioButton disableRadio;

    private FragmentSubtitlesBinding(LinearLayout root, TextView noDataTv, RecyclerView recyclerView, RadioButton disableRadio) {
        this.root = root;
        this.noDataTv = noDataTv;
        this.recyclerView = recyclerView;
        this.disableRadio = disableRadio;
    }

    public static FragmentSubtitlesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attach is passed straight to the inflater; when it is true the inflated view is also
        // added to parent.
        View root = inflater.inflate(R.layout.fragment_subtitles, parent, attach);
        // The cast requires the layout's top element to be a LinearLayout. Each findViewById
        // result is null when that id is absent from the layout.
        return new FragmentSubtitlesBinding((LinearLayout) root, root.findViewById(R.id.no_data_tv),
                root.findViewById(R.id.recycler_view), root.findViewById(R.id.disable_radio));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
