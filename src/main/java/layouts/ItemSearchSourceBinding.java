package layouts;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Row binding shared by two list rows, told apart by kind: 18 a search-suggestion row
 * (search_source_item: root LinearLayout, iconIv, nameTv), 17 a local subtitle file row
 * (item_search_source: root ConstraintLayout, removeButton, nameText). The first view is the
 * row's icon or button, the second its text.
 */
public final class ItemSearchSourceBinding implements ViewBinding {
    public final View root;
    public final View iconIv;
    public final View nameTv;
    public final View removeButton;
    public final View nameText;
    public final int kind;

    public ItemSearchSourceBinding(View root, View first, View second, int kind) {
        this.root = root;
        this.iconIv = first;
        this.nameTv = second;
        this.removeButton = first;
        this.nameText = second;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
