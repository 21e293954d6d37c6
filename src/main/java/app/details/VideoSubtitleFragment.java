/*
 * Bottom sheet with an expandable list whose content is loaded for one media id, and which starts
 * the player with a chosen file. onAttach reads the media id and the video id from the arguments.
 * onCreateView inflates the layout. onViewCreated either launches streamDetailsJob on the
 * MediaViewModel's scope, with UiResultLambda receiving the results, or shows the no-data text.
 * The constructor builds the view-model lookup chain with this fragment as its store owner.
 * onFileSelected, called through SubtitleFileCallback, later reads the stored video id to start
 * PlayerActivity.
 */
package app.details;

import app.ui.callback.UiResultLambda;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import app.flags.FlagHelper;
import databinding.ExpandableBinding;
import clicks.ClickLambda;
import app.search.MediaViewModel;
import app.search.StreamDetailsJobKt;
import app.subtitle.ui.SubtitleFileCallback;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import java.io.File;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class VideoSubtitleFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SubtitleFileCallback {

   /**
    * Holds the property reference that serves as the key for every getValue and setValue call on
    * the videoId delegate.
    */
   public static final KProperty[] videoIdProperties;
   /**
    * Set by onCreateView; onViewCreated checks it before use.
    */
   public ExpandableBinding binding;
   /**
    * Boxed so that missing arguments can be told apart from a stored id.
    */
   public Long mediaId;
   public final ViewModelLazy viewModelDelegate;
   /**
    * A notNull delegate: reading it before onAttach stores a value throws IllegalStateException.
    */
   public final ReadWriteProperty videoIdHolder;

   static {
      // Describes a long property videoId (J is the JVM descriptor for long); it is used only as
      // the key passed to the delegate.
      MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(VideoSubtitleFragment.class, "videoId", "getVideoId()J", 0);
      Reflection.mutableProperty1(reference);
      videoIdProperties = new KProperty[]{reference};
   }

   public VideoSubtitleFragment() {
      // Kind 2 makes the provider return this fragment itself, so the view model lives in this
      // fragment's own store.
      FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(2, this);
      // Lazy without locking, so it must not be read from several threads at once.
      final Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PreferencesStoreSupplier(ownerProvider, 2));
      final KClass modelClass = Reflection.getOrCreateKotlinClass(MediaViewModel.class);
      // Kind 4 takes the owner's store; kind 5 takes extras when the owner has a default factory, or the fallback
      // otherwise.
      ViewModelStoreSupplier storeProducer = new ViewModelStoreSupplier(owner, 4);
      ViewModelStoreSupplier extrasProducer = new ViewModelStoreSupplier(owner, 5);
      ViewModelFactorySupplier factoryProducer = new ViewModelFactorySupplier(this, owner, 2);
      // The view model is built on the first getValue call, which here is in onViewCreated, not in
      // the constructor.
      this.viewModelDelegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer, extrasProducer);
      this.videoIdHolder = Delegates.INSTANCE.notNull();
   }

   /**
    * The MediaViewModel of this sheet (UiResultLambda kind 3 reads it).
    */
   public final MediaViewModel getViewModel() {
      return (MediaViewModel)this.viewModelDelegate.getValue();
   }

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      // With no arguments mediaId stays null, which onViewCreated treats like -1 and shows the empty state.
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // If arguments exist but have no "id" key, getLong returns 0, not null or -1, so
         // onViewCreated still launches the job with id 0.
         this.mediaId = arguments.getLong("id");
      } else {
         this.mediaId = null;
      }

      // Stored in onAttach so onFileSelected can start the player after the view is gone.
      long videoId = this.requireArguments().getLong("video_id");
      KProperty property = videoIdProperties[0];
      ReadWriteProperty holder = this.videoIdHolder;
      holder.getClass();
      Intrinsics.checkNotNullParameter(property, "property");
      // Stores the boxed id, which getValue in onFileSelected later returns.
      holder.setValue(this, property, Long.valueOf(videoId));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      View view = inflater.inflate(R.layout.dialog_video_subtitles, group, false);
      // id tracks the view being looked up, so the error below names the first missing one.
      int id = 2131362081;
      ExpandableListView listView = (ExpandableListView)androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362081);
      if (listView != null) {
         id = 2131362254;
         TextView noData = (TextView)androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362254);
         if (noData != null) {
            id = 2131362488;
            Toolbar toolbar = (Toolbar)androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362488);
            if (toolbar != null) {
               // The layout's root must be a CoordinatorLayout; any other root type throws
               // ClassCastException.
               CoordinatorLayout layout = (CoordinatorLayout)view;
               this.binding = new ExpandableBinding(layout, listView, noData, toolbar, 11);
               Intrinsics.checkNotNullExpressionValue(layout, "getRoot(...)");
               return layout;
            }
         }
      }

      // Reached only when a lookup returned null.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onViewCreated(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      ExpandableBinding binding = this.binding;
      // binding is assigned only in onCreateView; calling onViewCreated before it throws here.
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      String title = this.requireContext().getString(R.string.video_subtitles);
      Toolbar toolbar = (Toolbar)binding.toolbar;
      toolbar.setTitle(title);
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
      toolbar.setNavigationOnClickListener(new ClickLambda(6, this));
      Long id = this.mediaId;
      // Only a non-null id other than -1 starts loading. For example, id 42 launches the job,
      // while null or -1 goes to the no-data branch.
      if (id != null && id.longValue() != -1L) {
         // First read of the delegate, which gets or creates the MediaViewModel in this fragment's
         // store.
         MediaViewModel viewModel = (MediaViewModel)this.viewModelDelegate.getValue();
         Long checkedId = this.mediaId;
         Intrinsics.checkNotNull(checkedId);
         // Unboxed into a local so the lambda below captures a fixed long rather than reading the
         // field later.
         long mediaIdValue = checkedId;
         // The callback is given this binding, so the results are shown in the views inflated by
         // onCreateView.
         UiResultLambda callback = new UiResultLambda(binding, 3, this);
         // Runs in the view model's scope, so the job lasts as long as the view model, not the
         // view; launch returns immediately and results arrive only through the callback.
         BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> StreamDetailsJobKt.streamDetailsJob(viewModel, mediaIdValue, (kotlin.jvm.functions.Function1) callback, continuation));
      } else {
         View noData = binding.noData;
         Intrinsics.checkNotNullExpressionValue(noData, "noData");
         // Made View.VISIBLE.
         noData.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Plays the video id stored in onAttach together with the chosen file's absolute path.
    */
   @Override
   public final void onFileSelected(File file) {
      FlagHelper playerCompanion = PlayerActivity.sharedSpec;
      Context context = this.requireContext();
      KProperty property = videoIdProperties[0];
      // Reading videoId through the delegate throws if onAttach never stored it; the file is
      // passed on as an absolute path.
      FlagHelper.startPlayerWithDefaults(playerCompanion, context, ((Number)this.videoIdHolder.getValue(this, property)).longValue(), null, file.getAbsolutePath(), 16);
   }
}
