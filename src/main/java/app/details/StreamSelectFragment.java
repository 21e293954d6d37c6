/*
 * Dialog fragment that lets the user pick one stream from a video list and start playback with it.
 * onAttach reads the preselected stream id and an optional subtitle file from the arguments.
 * setupContent disables the confirm button, creates the adapter with a kind-0 StreamListHandler
 * for taps, and observes the view model's video list through a kind-1 handler. A tap stores
 * selectedStream and enables confirm, so onPositiveClick can start the player with the chosen
 * video, the stream id, the subtitle file and the check-box state.
 */
package app.details;

import app.subtitle.ui.LibraryAdapter;
import app.subtitle.ui.LibraryCallback;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

import app.search.VideoViewModel;

import app.ui.callback.ObserverLambda;

import clicks.ClickLambda;

import app.model.VideoWrapper;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StreamSelectFragment extends BaseBindingDialogFragment implements LibraryCallback {
    /**
     * Created in setupContent; the list handler requires it to be non-null when a list arrives.
     */
    public LibraryAdapter adapter;
    /**
     * Compared with each item's stream id to decide which row to preselect.
     */
    public Long selectedStreamId;
    /**
     * Set only by a tap; onPositiveClick requires it to be non-null, and the confirm button stays
     * disabled until then.
     */
    public VideoWrapper selectedStream;
    /**
     * Stays null unless the arguments carry a non-empty "sub_file".
     */
    public String subFile;
    public final ViewModelLazy viewModelDelegate;

    public StreamSelectFragment() {
        // The view model is resolved lazily: ViewModelStoreSupplier kinds 2 and 3 supply the store
        // and extras, and ViewModelFactorySupplier kind 1 supplies the factory.
        FragmentOwnerProvider fragmentOwnerProvider = new FragmentOwnerProvider(1, this);
        LazyThreadSafetyMode[] lazyModes = LazyThreadSafetyMode.values();
        kotlin.Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PreferencesStoreSupplier(fragmentOwnerProvider, 1));
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VideoViewModel.class), new ViewModelStoreSupplier(ownerLazy, 2), new ViewModelFactorySupplier(this, ownerLazy, 1), new ViewModelStoreSupplier(ownerLazy, 3));
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Bundle.getLong gives 0 when "details" is absent, so this is never null after onAttach.
        this.selectedStreamId = Long.valueOf(requireArguments().getLong("details"));
        String subFileArgument = requireArguments().getString("sub_file", null);
        // An empty string is treated like an absent one, so the player receives null instead of
        // "".
        if (subFileArgument != null && subFileArgument.length() != 0) {
            this.subFile = subFileArgument;
        }
    }

    /**
     * These LibraryCallback hooks do nothing here; selection reaches this fragment through the
     * adapter's selectionListener instead.
     */
    @Override
    public final void onItemSelected(VideoWrapper video) {
    }

    @Override
    public final void onPathSelected(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
    }

    @Override
    public final void onPlay(VideoItem videoItem, StreamDetails streamDetails) {
    }

    @Override
    public final void onPositiveClick() {
        VideoWrapper videoWrapper = this.selectedStream;
        Intrinsics.checkNotNull(videoWrapper);
        FlagHelper playerCompanion = PlayerActivity.sharedSpec;
        Context context = requireContext();
        // The video id comes from the tapped item, but the stream id comes from the arguments, not
        // from the tapped stream.
        long id = videoWrapper.video.getId();
        Long streamId = this.selectedStreamId;
        String subFile = this.subFile;
        // Passed as the last flag; the list handler ticks the box for the preselected stream, and
        // a new tap clears it.
        boolean checked = getBinding().checkBox.isChecked();
        playerCompanion.getClass();
        FlagHelper.startPlayer(context, id, streamId, subFile, checked);
    }

    @Override
    public final void onStreamChosen(StreamDetails streamDetails) {
        Intrinsics.checkNotNullParameter(streamDetails, "streamDetails");
    }

    @Override
    public final void setupContent() {
        ((MaterialButton) getBinding().confirmButton).setText(R.string.play);
        // Kept disabled until the kind-0 handler sees a tap, so onPositiveClick finds a
        // selectedStream.
        getBinding().confirmButton.setEnabled(false);
        getBinding().toolbar.setNavigationOnClickListener(new ClickLambda(5, this));
        ((TextView) getBinding().noData).setText(R.string.cancel_stream_select);
        ((MaterialToolbar) getBinding().toolbar).setTitle(R.string.select_video);
        this.adapter = new LibraryAdapter(true, this);
        this.adapter.selectionListener = new StreamListHandler(this, 0);
        // The adapter is attached before the observer below is registered, so the first list
        // emission finds it in place; the observer is tied to the view lifecycle.
        getBinding().recyclerView.setAdapter(this.adapter);
        ((VideoViewModel) this.viewModelDelegate.getValue()).videoItemsLiveData.observe(getViewLifecycleOwner(), new ObserverLambda(3, new StreamListHandler(this, 1)));
    }
}
