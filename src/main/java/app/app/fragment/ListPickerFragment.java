package app.fragment;

import R5.i_2;
import R5.t_2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.y_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.subtitlewithmovie.R;

import app.details.FragmentOwnerProvider;
import app.details.PreferencesStoreSupplier;
import delegates.ViewModelFactorySupplier;
import app.details.ViewModelStoreSupplier;

import app.subtitle.ui.SubtitleFileCallback;

import listeners.MenuListener;
import menu.ToolbarMenuLambda;
import navigation.ListenerLambda;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.search.MediaViewModel;
import app.ui.callback.ObserverLambda;
import app.ui.callback.UiResultLambda;
import app.exception.ToastUtils;
import viewbinding.FragmentListBinding;

public final class ListPickerFragment extends y_2 {

    public PickerType type;
    public FragmentListBinding binding;
    public final L.c_2 viewModel;

    public ListPickerFragment() {
        // One lazily resolved owner is shared by the store, factory and extras producers
        D5.d ownerLazy = c3.f_2.p(new PreferencesStoreSupplier(new FragmentOwnerProvider(17, this), 6));
        // The store and extras suppliers differ only by tag, 10 and 11. All three suppliers go
        // through ownerLazy.
        this.viewModel = new L.c_2(t_2.a(MediaViewModel.class), new ViewModelStoreSupplier(ownerLazy, 10), new ViewModelFactorySupplier(this, ownerLazy, 5), new ViewModelStoreSupplier(ownerLazy, 11));
    }

    /**
     * Valid only after F has assigned binding. Earlier calls end in a throw.
     */
    public final FragmentListBinding getBinding() {
        FragmentListBinding fragmentListBinding = this.binding;
        if (fragmentListBinding != null) {
            return fragmentListBinding;
        }
        i_2.h("binding");
        throw null;
    }

    @Override // androidx.fragment.app.y_2
    public final void D(Context context) {
        i_2.e(context, "context");
        super.D(context);
        String string = S().getString("type");
        i_2.b(string);
        // valueOf needs the exact constant name, case included. Any other string throws
        // IllegalArgumentException.
        PickerType typeValueOf = PickerType.valueOf(string);
        i_2.e(typeValueOf, "<set-?>");
        this.type = typeValueOf;
    }

    @Override // androidx.fragment.app.y_2
    public final View F(LayoutInflater layoutInflater, ViewGroup container) {
        i_2.e(layoutInflater, "inflater");
        this.binding = FragmentListBinding.inflate(layoutInflater, container);
        CoordinatorLayout root = (CoordinatorLayout) getBinding().root;
        i_2.d(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.y_2
    public final void N(View view, Bundle bundle) {
        i_2.e(view, "view");
        PickerType pickerType = this.type;
        if (pickerType == null) {
            i_2.h("type");
            throw null;
        }
        // Every download-only difference below follows this one flag: the adapter mode,
        // system-window fitting, nested scrolling and the delete-all item.
        boolean z = pickerType == PickerType.DOWNLOAD_PICKER;
        SubtitleFileCallback adapter = new SubtitleFileCallback(new MenuListener(22, this), z);
        ((AppBarLayout) getBinding().appBarLayout).setFitsSystemWindows(z);
        if (z) {
            RecyclerView recyclerView = (RecyclerView) getBinding().recyclerView;
            i_2.d(recyclerView, "recyclerview");
            ToastUtils.setNestedScrolling(recyclerView);
        }
        MaterialToolbar materialToolbar = (MaterialToolbar) getBinding().toolbar;
        materialToolbar.setTitle(2131951696);
        materialToolbar.setNavigationIcon(2131230848);
        PickerType pickerType2 = this.type;
        if (pickerType2 == null) {
            i_2.h("type");
            throw null;
        }
        // The toolbar menu must contain menu_delete_all. findItem returns null otherwise, and
        // setVisible then throws NullPointerException.
        MenuItem menuItemFindItem = materialToolbar.getMenu().findItem(R.id.menu_delete_all);
        menuItemFindItem.setVisible(pickerType2 == PickerType.DOWNLOAD_PICKER);
        // The menu handler receives the same adapter that is set on the list below.
        materialToolbar.setOnMenuItemClickListener(new ToolbarMenuLambda(adapter, 10, this));
        materialToolbar.setNavigationOnClickListener(new ListenerLambda(12, this));
        RecyclerView recyclerView2 = (RecyclerView) getBinding().recyclerView;
        recyclerView2.setAdapter(adapter);
        T();
        recyclerView2.setLayoutManager(new GridLayoutManager());
        ((MediaViewModel) viewModel.getValue()).streamDetailsLiveData.e(v(), new ObserverLambda(8, new UiResultLambda(this, 6, adapter)));
        ((TextView) getBinding().title).setText(t(2131951931));
    }
}
