/*
 * Bottom sheet that finds a subtitle for a video and starts playback with it. onAttach works in
 * one of two modes: with a "data" argument it builds an unsaved VideoItem from the passed title,
 * duration and URI; otherwise it reads a stored video id and leaves videoItem unset. onCreateView
 * binds the layout and opens the database, and onViewCreated hands the rest of the setup to
 * SetupViewCoroutine. When a stream or a subtitle file is chosen, startPlayback and onFileSelected
 * start the player directly for a stored id. For a passed URI they instead launch a coroutine, and
 * job blocks any second launch.
 */
package app.details;

import app.subtitle.ui.SubtitleFileCallback;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import app.databinding.DialogSelectSubtitleBinding;
import app.exception.ToastUtils;
import app.flags.FlagHelper;
import app.util.NavigationHelper;

import app.search.MediaViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralnerel.subtitlewithmovie.R;
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;
import com.ralnerel.subtitlewithmovie.network.provider.SubResourceApi;
import com.ralnerel.subtitlewithmovie.network.provider.SubtitleProvider;
import com.ralnerel.subtitlewithmovie.player.PlayerActivity;

import java.io.File;
import java.util.Date;

public final class SubtitleSelectFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements SubtitleFileCallback {

    /**
     * A fixed list of language names shared by every instance; an entry's position in this array
     * is its index.
     */
    public static final String[] subtitleLanguages = {"Afrikaans", "Arabic", "Basque", "Belarusian", "Bulgarian", "Catalan", "Chinese Simplified", "Chinese Traditional", "Croatian", "Czech", "Dutch", "English", "Filipino", "Finnish", "French", "Galician", "Georgian", "German", "Greek", "Hindi", "Hungarian", "Indonesian", "Italian", "Japanese", "Kabyle", "Korean", "Lithuanian", "Norwegian", "Polish", "Portuguese, Brazilian", "Portuguese", "Romanian", "Russian", "Serbian", "Serbian, Latin", "Slovak", "Slovenian", "Spanish", "Spanish, Argentina", "Swedish", "Turkish", "Ukrainian", "Valencian", "Vietnamese"};
    public DialogSelectSubtitleBinding binding;
    /**
     * Set in onCreateView from AppDatabase.getInstance, so it is null until the view has been
     * created.
     */
    public AppDatabase database;
    /**
     * Becomes non-null once startPlayback or onFileSelected launches a coroutine and is never
     * cleared here, so later calls in the passed-URI mode return early.
     */
    public Job job;
    /**
     * Built in onAttach only for the "data" argument; read through getVideoItem, which throws
     * while it is null.
     */
    public VideoItem videoItem;
    public final ViewModelLazy viewModelDelegate;
    public final String tag = "DialogSelectSubtitle";
    /**
     * Set only by onAttach, and left null when the arguments carry "data"; startPlayback and
     * onFileSelected branch on it.
     */
    public Long videoId = null;
    /**
     * Starts at -1, which is outside the valid positions of any list.
     */
    public int selectedIndex = -1;
    /**
     * Defaults to SubResourceApi and is held per instance, so replacing it affects only this
     * sheet.
     */
    public SubtitleProvider subtitleProvider = new SubResourceApi();

    public SubtitleSelectFragment() {
        // The view model store and extras come from ViewModelStoreSupplier kinds 0 and 1, and the
        // factory from ViewModelFactorySupplier, which falls back to this fragment.
        FragmentOwnerProvider fragmentOwnerProvider = new FragmentOwnerProvider(0, this);
        LazyThreadSafetyMode[] lazyModes = LazyThreadSafetyMode.values();
        kotlin.Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PreferencesStoreSupplier(fragmentOwnerProvider, 0));
        this.viewModelDelegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MediaViewModel.class), new ViewModelStoreSupplier(ownerLazy, 0), new ViewModelFactorySupplier(this, ownerLazy, 0), new ViewModelStoreSupplier(ownerLazy, 1));
    }

    /**
     * Throws when read before onCreateView has built the binding.
     */
    public final DialogSelectSubtitleBinding getBinding() {
        DialogSelectSubtitleBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * onAttach sets this only for the "data" argument; with an id argument it has to be set before it is
     * read, or this throws.
     */
    public final VideoItem getVideoItem() {
        VideoItem videoItem = this.videoItem;
        if (videoItem != null) {
            return videoItem;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoItem");
        throw null;
    }

    /**
     * With a stored video (videoId set), this starts the player at once with the video's id, the
     * given streamId and no subtitle path. With a passed URI, it launches LoadVideoItemCoroutine
     * on the view lifecycle scope, at most once per fragment because job is checked first.
     */
    public final void startPlayback(VideoItem videoItem, Long streamId) {
        if (this.videoId == null) {
            // A second call returns without doing anything, whether the first coroutine is still
            // running or has finished, because job is never reset.
            if (this.job != null) {
                return;
            }
            // getViewLifecycleOwner throws when there is no view, so this must only run between
            // onCreateView and onDestroyView.
            this.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadVideoItemCoroutine(this, streamId, videoItem, null));
        } else {
            FlagHelper playerCompanion = PlayerActivity.sharedSpec;
            Context context = requireContext();
            long id = videoItem.getId();
            FlagHelper.startPlayerWithDefaults(playerCompanion, context, id, streamId, null, 24);
        }
    }

    // Either a video passed directly by its URI or the id of a stored video.
    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // containsKey decides the mode, and a "data" entry wins even when "id" is also present.
        if (requireArguments().containsKey("data")) {
            String title = requireArguments().getString("title");
            // Title and data are both required in this mode; checkNotNull throws if either one is
            // missing.
            Intrinsics.checkNotNull(title);
            long duration = requireArguments().getLong("duration");
            Parcelable data = requireArguments().getParcelable("data");
            Intrinsics.checkNotNull(data);
            // The item gets id 0 and the current time in milliseconds, and the remaining fields
            // take fixed defaults.
            this.videoItem = new VideoItem(0L, title, duration, (Uri) data, null, new Date().getTime(), false, 0f, 0, 0L, null);
            return;
        }
        // Bundle.getLong returns 0 for a missing "id", so only an explicit -1 is rejected below; a
        // missing id is accepted as 0.
        this.videoId = Long.valueOf(requireArguments().getLong("id"));
        if (this.videoId.longValue() == -1) {
            throw new IllegalArgumentException("videoId is not correct " + this.videoId + " bundle[" + requireArguments().getLong("id") + "]");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_select_subtitle, container, false);
        // Each required child is checked in order, and id always holds the one being checked, so
        // the exception below names the first missing view; some views are only checked for
        // presence and are not stored in the binding.
        int id = 2131361902;
        if (((MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
            id = 2131361916;
            MaterialCheckBox autoSelectCheck = (MaterialCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (autoSelectCheck != null) {
                id = 2131361953;
                ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (constraintLayout != null) {
                    id = 2131361998;
                    MaterialButton searchButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (searchButton != null) {
                        id = 2131362009;
                        AutoCompleteTextView languageDropdown = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (languageDropdown != null) {
                            id = 2131362017;
                            TextInputEditText queryInput = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (queryInput != null) {
                                id = 2131362115;
                                if (((RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
                                    id = 2131362167;
                                    if (((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
                                        id = 2131362168;
                                        if (((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
                                            id = 2131362169;
                                            if (((TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id)) != null) {
                                                id = 2131362173;
                                                MaterialRadioButton playAfterCheck = (MaterialRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (playAfterCheck != null) {
                                                    id = 2131362303;
                                                    MaterialButton playButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (playButton != null) {
                                                        id = 2131362320;
                                                        AutoCompleteTextView providerDropdown = (AutoCompleteTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (providerDropdown != null) {
                                                            // The root layout is passed to the binding twice,
                                                            // once as root and once as a further field.
                                                            LinearLayout linearLayout = (LinearLayout) view;
                                                            id = 2131362488;
                                                            MaterialToolbar materialToolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                            if (materialToolbar != null) {
                                                                this.binding = new DialogSelectSubtitleBinding(linearLayout, autoSelectCheck, constraintLayout, searchButton, languageDropdown, queryInput, playAfterCheck, playButton, providerDropdown, linearLayout, materialToolbar);
                                                                ConstraintLayout constraint = getBinding().constraint;
                                                                Intrinsics.checkNotNullExpressionValue(constraint, "constraint");
                                                                ToastUtils.setupView(constraint);
                                                                AppDatabase.Companion databaseCompanion = AppDatabase.Companion;
                                                                Context context = inflater.getContext();
                                                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                                                // The database comes from the inflater's context and
                                                                // is assigned only here, so anything that reads it
                                                                // before the view exists sees null.
                                                                this.database = databaseCompanion.getInstance(context);
                                                                LinearLayout root = getBinding().root;
                                                                Intrinsics.checkNotNullExpressionValue(root, "root");
                                                                return root;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The remaining setup is delegated to SetupViewCoroutine, started through
        // NavigationHelper.launch with this fragment as its owner.
        NavigationHelper.launch(this, new SetupViewCoroutine(this, null));
    }

    @Override
    public final void onFileSelected(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        if (this.videoId == null) {
            if (this.job != null) {
                return;
            }
            this.job = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveSubtitleFileCoroutine(this, file, null));
        } else {
            FlagHelper playerCompanion = PlayerActivity.sharedSpec;
            Context context = requireContext();
            long id = getVideoItem().getId();
            FlagHelper.startPlayerWithDefaults(playerCompanion, context, id, null, file.getAbsolutePath(), 16);
        }
    }

    /**
     * Called by SubtitleSearchJob once the match is linked to the video or handed to the preview:
     * the sheet closes.
     */
    public final void onSearchFinished() {
        // This calls the override below, so it is ignored once the fragment is no longer added.
        dismiss();
    }

    @Override
    public final void dismiss() {
        // Delegates only when isAdded() is true; otherwise the call does nothing.
        if (isAdded()) {
            super.dismiss();
        }
    }
}
