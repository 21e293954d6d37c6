package app.subtitle.ui;

import recycler.BaseViewHolder;
import recycler.HistoryAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.SourceSearch;

import layouts.ItemSearchSourceBinding;
import functions.Function1;
import runtime.Intrinsics;
import app.ui.callback.ActionClickListener;
import app.ui.callback.UiResultLambda;
import util.ImageLoader;

/**
 * Lists SearchData entries through a diffing list adapter, so items come from getItem rather than
 * from a field held here.
 */
public final class SearchSourceAdapter extends HistoryAdapter {
    public final Function1 callback;

    public SearchSourceAdapter(UiResultLambda uiResultLambda) {
        super(new ItemDiffCallback(1));
        this.callback = uiResultLambda;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        SearchSourceViewHolder searchSourceViewHolder = (SearchSourceViewHolder) baseViewHolder;
        Object item = getItem(i);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
        SearchData searchData = (SearchData) item;
        ItemSearchSourceBinding itemSearchSourceBinding = searchSourceViewHolder.binding;
        ((TextView) itemSearchSourceBinding.nameTv).setText(searchData.getName());
        ImageView imageView = (ImageView) itemSearchSourceBinding.iconIv;
        Intrinsics.checkNotNullExpressionValue(imageView, "iconIv");
        SourceSearch source = searchData.getSource();
        // Icon depends on where the search entry came from
        int iconRes;
        // A null source throws before any icon is chosen. Every source other than HISTORY and
        // LIBRARY shares the default icon.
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
        ImageLoader.loadResource(imageView, iconRes);
        // Built fresh on each bind, so a click carries the item currently at this position.
        ActionClickListener actionClickListener = new ActionClickListener(searchSourceViewHolder.adapter, 7, searchData);
        ((LinearLayout) itemSearchSourceBinding.root).setOnClickListener(actionClickListener);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(2131558583, recyclerView, false);
        // As in StreamAdapter, missingId tracks the lookup in progress, so the exception names the
        // missing view.
        int missingId = 2131362127;
        ImageView imageView = (ImageView) android.support.v4.media.session.b_2.m(view, 2131362127);
        if (imageView != null) {
            missingId = 2131362322;
            TextView textView = (TextView) android.support.v4.media.session.b_2.m(view, 2131362322);
            if (textView != null) {
                return new SearchSourceViewHolder(this, new ItemSearchSourceBinding((LinearLayout) view, imageView, textView, 18));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
