package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.viewbinding.ViewBinding;

/**
 * One binding class for four layouts (R8 merged their generated bindings): a root and three child
 * views, named per kind the way the callers read them.
 * Kind 11 (VideoSubtitleFragment): expandableList, noData, toolbar.
 * Kind 12 (PickerActivity, activity_picker): progressBar, toolbar, recyclerView.
 * Kind 13 (GalleryListAdapter, item_gallery_album): checkedIv, coverIv, title.
 * Kind 14 (FolderListAdapter): imageView, subTitleTv, titleTv.
 */
public final class ExpandableBinding implements ViewBinding {
    public final ViewGroup root;
    public final int kind;
    public ExpandableListView expandableList;
    public View noData;
    public View toolbar;
    public View progressBar;
    public View recyclerView;
    public View checkedIv;
    public View coverIv;
    public View title;
    public View imageView;
    public View subTitleTv;
    public View titleTv;

    public ExpandableBinding(ViewGroup root, View first, View second, View third, int kind) {
        this.root = root;
        this.kind = kind;
        switch (kind) {
            case 11:
                this.expandableList = (ExpandableListView) first;
                this.noData = second;
                this.toolbar = third;
                break;
            case 12:
                this.progressBar = first;
                this.toolbar = second;
                this.recyclerView = third;
                break;
            case 13:
                this.checkedIv = first;
                this.coverIv = second;
                this.title = third;
                break;
            default:
                this.imageView = first;
                this.subTitleTv = second;
                this.titleTv = third;
                break;
        }
    }

    @Override
    public View getRoot() {
        return root;
    }
}
