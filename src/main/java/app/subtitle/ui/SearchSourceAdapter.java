/*
 * RecyclerView list adapter for search entries, each shown as a name with an icon that depends on
 * where the entry came from. Item changes are diffed with ItemDiffCallback(1). Rows are inflated
 * from search_source_item into SearchSourceViewHolder. A tap on a row goes to an
 * ActionClickListener of kind 7 built around that row's SearchData.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.ListAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.SourceSearch;

import layouts.ItemSearchSourceBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.ui.callback.ActionClickListener;
import app.ui.callback.UiResultLambda;

public final class SearchSourceAdapter extends ListAdapter<SearchData, SearchSourceViewHolder> {
    public final Function1 onItemClick;

    public SearchSourceAdapter(UiResultLambda uiResultLambda) {
        // ListAdapter uses this callback to work out which SearchData items changed when a new
        // list is submitted.
        super(new ItemDiffCallback(1));
        this.onItemClick = uiResultLambda;
    }

    @Override
    public final void onBindViewHolder(SearchSourceViewHolder viewHolder, int position) {
        SearchSourceViewHolder searchSourceViewHolder = viewHolder;
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        SearchData searchData = (SearchData) item;
        ItemSearchSourceBinding binding = searchSourceViewHolder.binding;
        ((TextView) binding.nameTv).setText(searchData.getName());
        ImageView iconView = (ImageView) binding.iconIv;
        Intrinsics.checkNotNullExpressionValue(iconView, "iconIv");
        SourceSearch source = searchData.getSource();
        // Icon depends on where the search entry came from
        int iconRes;
        // HISTORY and LIBRARY each have their own drawable, and every other SourceSearch value
        // uses the default one; a null source throws NullPointerException at this switch.
        switch (source) {
            case HISTORY:
                iconRes = 2131230857;
                break;
            case LIBRARY:
                iconRes = 2131230867;
                break;
            default:
                iconRes = 2131230863;
                break;
        }
        // Glide loads the drawable resource into the icon view for each bind, so a recycled row
        // gets the icon of its new item.
        Glide.with(iconView).load(iconRes).into(iconView);
        // A new listener on every bind captures this row's SearchData, so a recycled holder never
        // reports the item it showed before.
        ActionClickListener actionClickListener = new ActionClickListener(searchSourceViewHolder.adapter, 7, searchData);
        ((LinearLayout) binding.root).setOnClickListener(actionClickListener);
    }

    @Override
    public final SearchSourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_source_item, parent, false);
        // missingId follows the lookup order (icon view, then name view), so the exception names
        // the first child that is absent.
        int missingId = 2131362127;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362127);
        if (imageView != null) {
            missingId = 2131362322;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362322);
            if (textView != null) {
                // The inflated root is cast to LinearLayout, which SearchSourceViewHolder uses as
                // its item view.
                return new SearchSourceViewHolder(this, new ItemSearchSourceBinding((LinearLayout) view, imageView, textView, 18));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
