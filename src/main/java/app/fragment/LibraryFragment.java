/*
 * Builds the library screen: a toolbar with back navigation and a visible download-directory menu
 * item, above a vertical list fed from a MediaViewModel. onCreateView inflates and stores the
 * binding, and onViewCreated relies on that stored binding. onViewCreated then creates the adapter
 * and resets the view model's sort type and offset. Finally it observes sortedAlbums with the view
 * lifecycle, so updates stop when the view is destroyed.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.CompositeHandler;
import app.subtitle.ui.LibraryAdapter;
import app.ui.callback.ObserverLambda;

import callbacks.MenuItemClickHandler;

import app.details.FragmentOwnerProvider;
import app.details.PreferencesStoreSupplier;
import app.details.ViewModelStoreSupplier;
import app.details.ViewModelFactorySupplier;

import results.ResultSetter;

import clicks.ClickLambda;

import app.search.MediaViewModel;
import app.search.SortType;

import databinding.LibraryBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.ralnerel.subtitlewithmovie.R;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import decoration.SpacingDecoration;

public final class LibraryFragment extends Fragment {

    /**
     * Set in onCreateView; each read in onViewCreated throws an uninitialized-property exception
     * if it is still null.
     */
    public LibraryBinding binding;
    public LibraryAdapter libraryAdapter;
    /**
     * Resolved lazily on the first getValue, so the MediaViewModel is created on first use in
     * onViewCreated, not in the constructor.
     */
    public final ViewModelLazy viewModel;

    public LibraryFragment() {
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(3, this);
        // The owner is computed once, on first access, and shared by the store, extras and factory
        // producers below; NONE means no locking, so it must be first touched from a single
        // thread.
        kotlin.Lazy lazyOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PreferencesStoreSupplier(ownerProducer, 4));
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(MediaViewModel.class);
        ViewModelStoreSupplier storeProducer = new ViewModelStoreSupplier(lazyOwner, 6);
        ViewModelStoreSupplier extrasProducer = new ViewModelStoreSupplier(lazyOwner, 7);
        ViewModelFactorySupplier factoryProducer = new ViewModelFactorySupplier(this, lazyOwner, 3);
        viewModel = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LibraryBinding inflated = LibraryBinding.inflate(inflater, container);
        this.binding = inflated;
        CoordinatorLayout root = inflated.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        CompositeHandler libraryCallback = new CompositeHandler(20, this);

        // The same false flag goes to the constructor and to gridMode below, so the list always
        // starts in list mode with a vertical LinearLayoutManager.
        boolean isGrid = false;
        this.libraryAdapter = new LibraryAdapter(isGrid, libraryCallback);
        MediaViewModel mediaViewModel = (MediaViewModel) this.viewModel.getValue();
        // Resetting the sort to TimeStamp and the offset to 0 on every view creation means each
        // visit restarts from offset 0 in timestamp order, whatever a previous visit left in the
        // view model.
        mediaViewModel.sortType.setValue(SortType.TimeStamp);
        mediaViewModel.offset = 0;

        LibraryAdapter adapter = this.libraryAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("libraryAdapter");
            throw null;
        }
        adapter.gridMode = isGrid;

        LibraryBinding libraryBinding = this.binding;
        if (libraryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialToolbar materialToolbar = libraryBinding.toolbar;

        materialToolbar.setTitle(R.string.title_library);
        materialToolbar.setNavigationIcon(R.drawable.arrow_left_24px);
        materialToolbar.setNavigationOnClickListener(new ClickLambda(8, this));

        // findItem returns null if the toolbar menu has no download_dir item, so the menu must
        // already contain it before setVisible is called.
        MenuItem downloadDirItem = materialToolbar.getMenu().findItem(R.id.download_dir);
        downloadDirItem.setVisible(true);

        materialToolbar.setOnMenuItemClickListener(new MenuItemClickHandler(this, 9, materialToolbar));

        libraryBinding = this.binding;
        if (libraryBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LibraryAdapter recyclerAdapter = this.libraryAdapter;
        if (recyclerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("libraryAdapter");
            throw null;
        }
        RecyclerView recyclerView = libraryBinding.recyclerView;
        recyclerView.setAdapter(recyclerAdapter);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        Context context = requireContext();
        recyclerView.addItemDecoration(new SpacingDecoration(context));

        LiveData sortedAlbums = ((MediaViewModel) this.viewModel.getValue()).sortedAlbums;
        LifecycleOwner viewOwner = getViewLifecycleOwner();
        ResultSetter resultSetter = new ResultSetter(6, this);
        // Observing with the view lifecycle owner ties the subscription to this view, so a
        // recreated view gets a fresh observer and the old one is removed with the old view.
        sortedAlbums.observe(viewOwner, new ObserverLambda(4, resultSetter));
    }
}
