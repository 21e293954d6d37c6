package app.details;

import app.subtitle.ui.LibraryAdapter;
import app.subtitle.ui.LibraryCallback;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import app.flags.FlagHelper;

import app.search.VideoViewModel;

import app.ui.callback.ObserverLambda;

import app.ui.listener.ClickLambda;

import app.model.VideoWrapper;

/**
 * Stream selection dialog that opens the player with the chosen video, the stream id, the subtitle
 * file and the checkbox state.
 */
public final class StreamSelectFragment extends BaseBindingDialogFragment implements LibraryCallback {
    public LibraryAdapter adapter;
    public Long selectedStreamId;
    public VideoWrapper selectedStream;
    public String subFile;
    public final L.c_2 viewModelDelegate;

    public StreamSelectFragment() {
        // Uses kind 1 providers and ViewModelStoreSupplier kinds 2 and 3, so that its
        // VideoViewModel lookups are kept apart from SubtitleSelectFragment's kinds 0 and 1.
        FragmentOwnerProvider fragmentOwnerProvider = new FragmentOwnerProvider(1, this);
        D5.e_2[] lazyModes = D5.e_2.values();
        D5.d ownerLazy = c3.f_2.p(new PreferencesStoreSupplier(fragmentOwnerProvider, 1));
        this.viewModelDelegate = new L.c_2(R5.t_2.a(VideoViewModel.class), new ViewModelStoreSupplier(ownerLazy, 2), new ViewModelStoreSupplier2(this, ownerLazy, 1), new ViewModelStoreSupplier(ownerLazy, 3));
    }

    @Override
    public final void D(Context context) {
        R5.i_2.e(context, "context");
        super.D(context);
        // Bundle.getLong gives 0 when "details" is absent, so this is never null after D.
        this.selectedStreamId = Long.valueOf(S().getLong("details"));
        String string = S().getString("sub_file", null);
        // An empty "sub_file" is treated like a missing one, and subFile stays null.
        if (string != null && string.length() != 0) {
            this.subFile = string;
        }
    }

    @Override
    public final void onItemSelected(VideoWrapper video) {
    }

    @Override
    public final void onPathSelected(String query) {
        R5.i_2.e(query, "query");
    }

    @Override
    public final void onPlay(VideoItem videoItem, StreamDetails streamDetails) {
    }

    /**
     * Requires a clicked stream; the positive button starts disabled and only a row click enables
     * it, after selectedStream is set.
     */
    @Override
    public final void onPositiveClick() {
        VideoWrapper videoWrapper = this.selectedStream;
        R5.i_2.b(videoWrapper);
        FlagHelper fragmentNavigationHost = PlayerActivity.sharedSpec;
        Context context = T();
        long id = videoWrapper.video.getId();
        Long streamId = this.selectedStreamId;
        String subFile = this.subFile;
        // The checkbox is checked when the list contains the stream from the arguments and cleared
        // by any manual pick.
        boolean checked = ((MaterialCheckBox) getBinding().y).isChecked();
        fragmentNavigationHost.getClass();
        FlagHelper.startPlayer(context, id, streamId, subFile, checked);
    }

    @Override
    public final void onStreamChosen(StreamDetails streamDetails) {
        R5.i_2.e(streamDetails, "streamDetails");
    }

    @Override
    public final void setupContent() {
        ((MaterialButton) getBinding().B).setText(2131951948);
        ((MaterialButton) getBinding().B).setEnabled(false);
        ((MaterialToolbar) getBinding().D).setNavigationOnClickListener(new ClickLambda(5, this));
        ((TextView) getBinding().z).setText(2131951802);
        ((MaterialToolbar) getBinding().D).setTitle(2131951809);
        this.adapter = new LibraryAdapter(true, this);
        // Assigned before the adapter is attached, so the first rows shown already report clicks.
        this.adapter.onItemClick = new StreamListHandler(this, 0);
        ((RecyclerView) getBinding().C).setAdapter(this.adapter);
        ((VideoViewModel) this.viewModelDelegate.getValue()).videoItemsLiveData.e(v(), new ObserverLambda(3, new StreamListHandler(this, 1)));
    }
}
