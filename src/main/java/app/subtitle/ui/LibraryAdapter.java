package app.subtitle.ui;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import app.model.VideoWrapper;
import app.ui.binding.GridItemBinding;
import app.ui.binding.ListItemBinding;
import app.ui.callback.ActionClickListener;

import format.TimeFormatter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Lists videos as grid or list rows. selectionMode is fixed at construction and turns rows into
 * single-choice radio selection. gridMode is read only in createViewHolder, so changing it affects
 * newly created holders, not ones already bound.
 */
public final class LibraryAdapter extends ListAdapter {
    public final LibraryCallback callback;
    public boolean gridMode;
    public Function1 selectionListener;
    public final boolean selectionMode;
    public int selectedPosition;

    public LibraryAdapter(boolean z, LibraryCallback libraryCallback) {
        super(new ItemDiffCallback(2));
        Intrinsics.checkNotNullParameter(libraryCallback, "callback");
        this.selectionMode = z;
        this.callback = libraryCallback;
        // -1 means no row is selected, so no radio is checked on first bind.
        this.selectedPosition = -1;
    }

    /**
     * The row's item; CheckedChangeListener reads it from outside the adapter.
     */
    @Override
    public final Object getItem(int position) {
        return super.getItem(position);
    }

    /**
     * The name the home screen's list observer uses for submitList.
     */
    public final void setItems(java.util.List items) {
        submitList(items);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        LibraryViewHolder LibraryViewHolder = (LibraryViewHolder) baseViewHolder;
        VideoWrapper videoWrapper = (VideoWrapper) getItem(i);
        // A null item skips the whole bind. A recycled row then keeps the text, images and
        // listeners of its previous item.
        if (videoWrapper != null) {
            ViewBinding binding = LibraryViewHolder.binding;
            Context context = binding.getRoot().getContext();
            Log.e(LibraryViewHolder.tag, "vws " + videoWrapper.streamDetails);
            TextView textView = LibraryViewHolder.titleView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleTv");
                throw null;
            }
            VideoItem videoItem = videoWrapper.video;
            textView.setText(videoItem.getName());
            TextView textView2 = LibraryViewHolder.pathView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pathTv");
                throw null;
            }
            Intrinsics.checkNotNull(context);
            Uri uri = videoItem.getPath();
            Intrinsics.checkNotNullParameter(uri, "uri");
            String string = null;
            Cursor query = null;
            try {
                String[] strArr = {"_data"};
                // Reads the "_data" column for the content URI. Any exception leaves string null,
                // and so does a query with no row. setText(null) then shows an empty path.
                query = context.getContentResolver().query(uri, strArr, null, null, null);
                if (query != null && query.moveToNext()) {
                    string = query.getString(query.getColumnIndexOrThrow("_data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            // Show the folder that holds the file
            if (string != null && StringsKt.contains(string, "/", false)) {
                // e.g. "/storage/emulated/0/Movies/a.mp4" becomes "/storage/emulated/0/Movies". A
                // string with no slash is shown unchanged.
                string = StringsKt.substringBeforeLast(string, "/", string);
            }
            textView2.setText(string);
            long duration = videoItem.getDuration();
            TextView textView3 = LibraryViewHolder.durationView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationTv");
                throw null;
            }
            textView3.setText(TimeFormatter.format(duration));
            ImageView imageView = LibraryViewHolder.coverView;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("coverIv");
                throw null;
            }
            Uri path = videoItem.getPath();
            Long position = videoItem.getPosition();
            if (path == null) {
                // With no URI, the fixed placeholder drawable is shown and no load is started.
                imageView.setImageResource(2131230849);
            } else {
                RequestManager requestManager = Glide.with(imageView);
                RequestBuilder builder = requestManager.as(
                        Drawable.class);
                // load(Uri) applies the theme and signature of android.resource URIs itself.
                RequestBuilder loaded = builder.load(path);
                BaseRequestOptions options = ((RequestBuilder) loaded.centerCrop()).error(2131230849);
                Intrinsics.checkNotNullExpressionValue(options, "error(...)");
                RequestBuilder request = (RequestBuilder) options;
                // A position of 0 is non-null, so it still sets a frame, at 0. The position is
                // multiplied by 1000 (90000 becomes 90000000), and that scale must stay in step
                // with the unit getPosition returns.
                if (position != null) {
                    // Use the frame at the last playback position as the cover
                    BaseRequestOptions frameOptions = new RequestOptions().frame(
                            position.longValue() * 1000);
                    Intrinsics.checkNotNullExpressionValue(frameOptions, "frame(...)");
                    request = request.apply((RequestOptions) frameOptions);
                }
                request.into(imageView);
            }
            Long streamDetails = videoItem.getStreamDetails();
            // The check mark follows the item's own getStreamDetails, not
            // videoWrapper.streamDetails, which drives the popup menu.
            if (streamDetails != null) {
                ImageView imageView2 = LibraryViewHolder.checkedView;
                if (imageView2 != null) {
                    imageView2.setVisibility(0);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkedIv");
                    throw null;
                }
            } else {
                ImageView imageView3 = LibraryViewHolder.checkedView;
                if (imageView3 != null) {
                    imageView3.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkedIv");
                    throw null;
                }
            }
            // Captured at bind time. The new CheckedChangeListener keeps this position until the
            // row is bound again.
            int adapterPosition = LibraryViewHolder.getAdapterPosition();
            LibraryAdapter adapter = LibraryViewHolder.adapter;
            if (adapter.selectionMode) {
                RadioButton radioButton = LibraryViewHolder.checkButton;
                if (radioButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBtn");
                    throw null;
                }
                // Clearing the listener first stops setChecked from firing CheckedChangeListener
                // during bind. That would overwrite selectedPosition and call notifyDataSetChanged
                // from inside a bind.
                radioButton.setOnCheckedChangeListener(null);
                radioButton.setChecked(adapterPosition == adapter.selectedPosition);
                radioButton.setOnCheckedChangeListener(new CheckedChangeListener(adapter, adapterPosition));
            }
            LinearProgressIndicator linearProgressIndicator = LibraryViewHolder.positionProgress;
            if (linearProgressIndicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                throw null;
            }
            // The int casts keep only the low 32 bits, so duration and position must fit in an int
            // for the bar to be right. Max and progress share the unit of getDuration and
            // getPosition.
            linearProgressIndicator.setMax((int) videoItem.getDuration());
            Log.e(LibraryViewHolder.tag, "pos " + videoItem.getPosition() + " || duration " + videoItem.getDuration());
            // A null or 0 position means there is nothing to resume, so both the bar and the
            // resume button are hidden.
            if (videoItem.getPosition() == null || (videoItem.getPosition() != null && videoItem.getPosition().longValue() == 0)) {
                LinearProgressIndicator linearProgressIndicator2 = LibraryViewHolder.positionProgress;
                if (linearProgressIndicator2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                    throw null;
                }
                linearProgressIndicator2.setVisibility(8);
                MaterialButton materialButton = LibraryViewHolder.resumeButton;
                if (materialButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                    throw null;
                }
                materialButton.setVisibility(8);
            } else {
                LinearProgressIndicator linearProgressIndicator3 = LibraryViewHolder.positionProgress;
                if (linearProgressIndicator3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                    throw null;
                }
                linearProgressIndicator3.setVisibility(0);
                MaterialButton materialButton2 = LibraryViewHolder.resumeButton;
                if (materialButton2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                    throw null;
                }
                materialButton2.setVisibility(0);
                MaterialButton materialButton3 = LibraryViewHolder.resumeButton;
                if (materialButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                    throw null;
                }
                // Overrides the VISIBLE set just above: in selection mode the resume button stays
                // hidden even when there is a position.
                materialButton3.setVisibility(adapter.selectionMode ? 8 : 0);
                LinearProgressIndicator linearProgressIndicator4 = LibraryViewHolder.positionProgress;
                if (linearProgressIndicator4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                    throw null;
                }
                linearProgressIndicator4.setProgress(videoItem.getPosition() != null ? (int) videoItem.getPosition().longValue() : 0);
            }
            RadioButton radioButton2 = LibraryViewHolder.checkButton;
            if (radioButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkBtn");
                throw null;
            }
            // Selection mode shows the radio and hides the more button; normal mode does the
            // reverse.
            radioButton2.setVisibility(adapter.selectionMode ? 0 : 8);
            ImageButton imageButton = LibraryViewHolder.moreButton;
            if (imageButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreBtn");
                throw null;
            }
            imageButton.setVisibility(adapter.selectionMode ? 8 : 0);
            MaterialButton materialButton4 = LibraryViewHolder.resumeButton;
            if (materialButton4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                throw null;
            }
            // Listeners are rebuilt on every bind because holders are recycled. Each must capture
            // this row's item, not the one the holder showed before.
            materialButton4.setOnClickListener(new ItemClickListener(adapter, videoItem, videoWrapper, 0));
            TextView textView4 = LibraryViewHolder.titleView;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleTv");
                throw null;
            }
            int i2 = 0;
            // Title, path, card and row root each get a distinct last argument, 0 to 3. Keep each
            // value paired with its view.
            textView4.setOnClickListener(new DispatchClickListener(LibraryViewHolder, videoWrapper, i2));
            TextView textView5 = LibraryViewHolder.pathView;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pathTv");
                throw null;
            }
            textView5.setOnClickListener(new DispatchClickListener(LibraryViewHolder, videoWrapper, 1));
            MaterialCardView materialCardView = LibraryViewHolder.cardView;
            if (materialCardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardIv");
                throw null;
            }
            materialCardView.setOnClickListener(new DispatchClickListener(LibraryViewHolder, videoWrapper, 2));
            binding.getRoot().setOnClickListener(new DispatchClickListener(LibraryViewHolder, videoWrapper, 3));
            // Kind 0 makes ItemLongClickListener call showPopupMenu for this item.
            binding.getRoot().setOnLongClickListener(new ItemLongClickListener(adapter, i2, videoWrapper));
            ImageButton imageButton2 = LibraryViewHolder.moreButton;
            if (imageButton2 != null) {
                imageButton2.setOnClickListener(new ActionClickListener(adapter, 5, videoWrapper));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("moreBtn");
                throw null;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewBinding binding;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Both layouts must contain all ten view ids fetched below. The first one missing aborts
        // with NullPointerException.
        if (this.gridMode) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            View inflate = from.inflate(2131558591, viewGroup, false);
            // i2 is set to each id just before its view is fetched, so the exception message names
            // the resource that was absent.
            int i2 = 2131361925;
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, 2131361925);
            if (materialCardView != null) {
                i2 = 2131361937;
                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, 2131361937);
                if (radioButton != null) {
                    i2 = 2131361941;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131361941);
                    if (imageView != null) {
                        i2 = 2131361967;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131361967);
                        if (imageView2 != null) {
                            i2 = 2131362011;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362011);
                            if (textView != null) {
                                i2 = 2131362213;
                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, 2131362213);
                                if (imageButton != null) {
                                    i2 = 2131362297;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362297);
                                    if (textView2 != null) {
                                        i2 = 2131362308;
                                        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(inflate, 2131362308);
                                        if (linearProgressIndicator != null) {
                                            i2 = 2131362335;
                                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362335);
                                            if (materialButton != null) {
                                                i2 = 2131362485;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362485);
                                                if (textView3 != null) {
                                                    return new LibraryViewHolder(this, new GridItemBinding((ConstraintLayout) inflate, materialCardView, radioButton, imageView, imageView2, textView, imageButton, textView2, linearProgressIndicator, materialButton, textView3));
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
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
        } else {
            LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
            View inflate2 = from2.inflate(2131558590, viewGroup, false);
            int i3 = 2131361925;
            MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(inflate2, 2131361925);
            if (materialCardView2 != null) {
                i3 = 2131361937;
                RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(inflate2, 2131361937);
                if (radioButton2 != null) {
                    i3 = 2131361941;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate2, 2131361941);
                    if (imageView3 != null) {
                        i3 = 2131361967;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate2, 2131361967);
                        if (imageView4 != null) {
                            i3 = 2131362011;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362011);
                            if (textView4 != null) {
                                i3 = 2131362213;
                                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(inflate2, 2131362213);
                                if (imageButton2 != null) {
                                    i3 = 2131362297;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362297);
                                    if (textView5 != null) {
                                        i3 = 2131362308;
                                        LinearProgressIndicator linearProgressIndicator2 = (LinearProgressIndicator) ViewBindings.findChildViewById(inflate2, 2131362308);
                                        if (linearProgressIndicator2 != null) {
                                            i3 = 2131362335;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate2, 2131362335);
                                            if (materialButton2 != null) {
                                                i3 = 2131362485;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362485);
                                                if (textView6 != null) {
                                                    binding = new ListItemBinding((ConstraintLayout) inflate2, materialCardView2, radioButton2, imageView3, imageView4, textView4, imageButton2, textView5, linearProgressIndicator2, materialButton2, textView6);
                                                    return new LibraryViewHolder(this, binding);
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
            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
        }
    }

    /**
     * Builds the per-item options menu anchored on the given view.
     */
    public final void showPopupMenu(View view, VideoWrapper videoWrapper) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(2131689477);
        MenuItem findItem = popupMenu.getMenu().findItem(2131361874);
        StreamDetails streamDetails = videoWrapper.streamDetails;
        // The menu item is shown only when the wrapper has stream details.
        findItem.setVisible(streamDetails != null);
        popupMenu.setOnMenuItemClickListener(new OptionsMenuClickListener(this, videoWrapper.video, streamDetails, videoWrapper, context, 1));
        popupMenu.show();
    }
}
