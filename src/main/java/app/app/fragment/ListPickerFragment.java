/*
 * Shows a two-column grid of items from MediaViewModel's streamDetailsLiveData, with a toolbar
 * whose delete-all item and app-bar behaviour depend on the picker type. onAttach reads the "type"
 * argument into type, and onCreateView inflates binding. onViewCreated needs both of these. It
 * builds a DownloadItemAdapter, connects the toolbar's menu and navigation handlers to this
 * fragment and the adapter, and observes the live data with the view's lifecycle owner, so updates
 * stop when the view is destroyed.
 */
package app.fragment;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnerel.subtitlewithmovie.R;

import app.details.FragmentOwnerProvider;
import app.details.PreferencesStoreSupplier;
import app.details.ViewModelFactorySupplier;
import app.details.ViewModelStoreSupplier;

import app.subtitle.ui.DownloadItemAdapter;

import listeners.MenuListener;
import menu.ToolbarMenuLambda;
import clicks.ClickLambda;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.search.MediaViewModel;
import app.ui.callback.ObserverLambda;
import app.ui.callback.UiResultLambda;
import app.exception.ToastUtils;
import viewbinding.FragmentListBinding;

public final class ListPickerFragment extends Fragment {

    /**
     * Set only in onAttach. Read twice in onViewCreated, where a null value ends in a throw.
     */
    public PickerType type;
    public FragmentListBinding binding;
    public final ViewModelLazy viewModel;

    public ListPickerFragment() {
        // One lazily resolved owner is shared by the store, factory and extras producers
        kotlin.Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PreferencesStoreSupplier(new FragmentOwnerProvider(17, this), 6));
        // ViewModelLazy creates nothing here. The MediaViewModel is first resolved by the getValue
        // call in onViewCreated, when the fragment is attached and the owner can be reached.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MediaViewModel.class), new ViewModelStoreSupplier(ownerLazy, 10), new ViewModelFactorySupplier(this, ownerLazy, 5), new ViewModelStoreSupplier(ownerLazy, 11));
    }

    /**
     * Valid only after onCreateView has assigned binding. Earlier calls end in a throw.
     */
    public final FragmentListBinding getBinding() {
        FragmentListBinding fragmentListBinding = this.binding;
        if (fragmentListBinding != null) {
            return fragmentListBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        String typeName = requireArguments().getString("type");
        Intrinsics.checkNotNull(typeName);
        // The argument must be the exact name of a PickerType constant. A missing argument fails
        // the checkNotNull above with a NullPointerException, and an unknown name makes valueOf
        // throw IllegalArgumentException.
        PickerType typeValueOf = PickerType.valueOf(typeName);
        Intrinsics.checkNotNullParameter(typeValueOf, "<set-?>");
        this.type = typeValueOf;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = FragmentListBinding.inflate(layoutInflater, container);
        CoordinatorLayout root = getBinding().root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        PickerType pickerType = this.type;
        if (pickerType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        // This one flag sets the adapter's mode, fitsSystemWindows on the app bar and the
        // nested-scrolling call on the list. The delete-all menu item below uses the same
        // comparison. For example, DOWNLOAD_PICKER gives true for all four, and any other type
        // gives false for all four.
        boolean isDownload = pickerType == PickerType.DOWNLOAD_PICKER;
        DownloadItemAdapter adapter = new DownloadItemAdapter(new MenuListener(22, this), isDownload);
        ((AppBarLayout) getBinding().appBarLayout).setFitsSystemWindows(isDownload);
        if (isDownload) {
            RecyclerView recyclerView = getBinding().recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerview");
            ToastUtils.setNestedScrolling(recyclerView);
        }
        MaterialToolbar materialToolbar = getBinding().toolbar;
        // The toolbar title and back icon are the same for every picker type. Only the menu item
        // and the scrolling setup differ.
        materialToolbar.setTitle(R.string.downloads);
        materialToolbar.setNavigationIcon(R.drawable.arrow_back);
        PickerType menuPickerType = this.type;
        if (menuPickerType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        MenuItem deleteAllItem = materialToolbar.getMenu().findItem(R.id.menu_delete_all);
        // Shows delete-all only for DOWNLOAD_PICKER. This is set on every view creation, so the
        // item never keeps a visibility from an earlier view.
        deleteAllItem.setVisible(menuPickerType == PickerType.DOWNLOAD_PICKER);
        materialToolbar.setOnMenuItemClickListener(new ToolbarMenuLambda(adapter, 10, this));
        materialToolbar.setNavigationOnClickListener(new ClickLambda(12, this));
        RecyclerView listView = getBinding().recyclerView;
        listView.setAdapter(adapter);
        requireContext();
        // Uses a span count of 2, so items fill two columns per row.
        listView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ((MediaViewModel) viewModel.getValue()).streamDetailsLiveData.observe(getViewLifecycleOwner(), new ObserverLambda(8, new UiResultLambda(this, 6, adapter)));
        ((TextView) getBinding().title).setText(getString(R.string.downloaded_subtitles));
    }
}
