/*
 * List adapter that shows stream details as cards with a title, a cover image loaded by Glide, a
 * radio button and a more button, diffing submitted lists through ItemDiffCallback.
 * onCreateViewHolder inflates item_download and binds its four child views into a PickerBinding
 * held by a StreamItemViewHolder. onBindViewHolder fills them from the item and wires click
 * listeners on the radio button, the card and the more button, each given this adapter. The radio
 * button appears only when the adapter was built selectable, and is checked for the row whose
 * position equals selectedPosition.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.ListAdapter;
import com.bumptech.glide.Glide;
import app.picker.PickerBinding;
import app.ui.callback.ActionClickListener;
import com.ralnerel.subtitlewithmovie.R;
import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

public final class DownloadItemAdapter extends ListAdapter {

    /**
     * A value of -1 means no row is selected. It is compared with getBindingAdapterPosition() of each holder as the holder
     * is bound.
     */
    public int selectedPosition;
    /**
     * Fixed at construction. False hides every row's radio button with GONE, so it takes no space.
     */
    public final boolean selectable;
    public final StreamActionListener listener;

    public DownloadItemAdapter(StreamActionListener listener, boolean selectable) {
        super(new ItemDiffCallback(0));
        this.listener = listener;
        this.selectable = selectable;
        selectedPosition = -1;
    }

    /**
     * The name the list observers use for submitList.
     */
    public final void setItems(java.util.List items) {
        // submitList diffs the new list against the current one on a background thread with
        // ItemDiffCallback, then dispatches only the changed rows.
        submitList(items);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StreamItemViewHolder streamViewHolder = (StreamItemViewHolder) viewHolder;

        // getItem(position) may give null. In that case the holder's views keep whatever they showed
        // before.
        StreamDetails streamDetails = (StreamDetails) getItem(position);
        // Logs the provider class name, or null when the item or its provider is null, at error
        // level on every bind.
        Class<?> provider = streamDetails == null ? null : streamDetails.getProvider();
        Log.e("downloadItemAdapter", "streamDetails " + (provider == null ? null : provider.getName()));
        if (streamDetails != null) {
            PickerBinding pickerBinding = streamViewHolder.binding;
            TextView title = (TextView) pickerBinding.title;
            title.setText(streamDetails.getTitle());

            ImageView cover = (ImageView) pickerBinding.cover;
            Intrinsics.checkNotNullExpressionValue(cover, "cover");
            Glide.with(cover).load(streamDetails.getCover()).into(cover);

            RadioButton radioBtn = (RadioButton) pickerBinding.radioBtn;
            Intrinsics.checkNotNullExpressionValue(radioBtn, "radioBtn");
            // The adapter is read through the holder's owner rather than this. onCreateViewHolder
            // passes this as the owner, so both are the same adapter for holders it created.
            DownloadItemAdapter downloadItemAdapter = streamViewHolder.owner;
            radioBtn.setVisibility(downloadItemAdapter.selectable ? View.VISIBLE : View.GONE);
            // Example: with selectedPosition 2, only the holder now bound at position 2 is
            // checked. The default -1 matches no bound holder, so all start unchecked.
            radioBtn.setChecked(downloadItemAdapter.selectedPosition == streamViewHolder.getBindingAdapterPosition());
            // Rebinding replaces the previous listeners, so a recycled holder does not keep the
            // click targets of its earlier item.
            radioBtn.setOnClickListener(new ActionClickListener(downloadItemAdapter, 3, streamViewHolder));

            ((MaterialCardView) pickerBinding.root).setOnClickListener(new app.subtitle.ui.ActionClickListener(downloadItemAdapter, streamDetails, 0));

            ((ImageView) pickerBinding.moreBtn).setOnClickListener(new app.subtitle.ui.ActionClickListener(downloadItemAdapter, streamDetails, 1));

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false);
        // id of the child view currently looked up, reported if it is missing
        int missingId = R.id.cover;
        ImageView cover = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.cover);
        if (cover != null) {
            missingId = R.id.more_btn;
            ImageView moreBtn = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.more_btn);
            if (moreBtn != null) {
                missingId = R.id.radioBtn;
                RadioButton radioBtn = (RadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.radioBtn);
                if (radioBtn != null) {
                    missingId = R.id.title;
                    TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title);
                    if (title != null) {
                        PickerBinding pickerBinding = new PickerBinding((MaterialCardView) view, cover, moreBtn, radioBtn, title, 4);
                        return new StreamItemViewHolder(this, pickerBinding);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. It reports the resource name of the id being
        // looked up at that point, e.g. the radio button id if cover and more_btn were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
