/*
 * Shows VideoWrapper rows in a RecyclerView, each row inflated from a grid or a list layout
 * according to gridMode when its holder is created. onCreateViewHolder resolves ten child views
 * into a GridItemBinding or ListItemBinding. LibraryViewHolder copies those children into common
 * fields, and onBindViewHolder fills them from the item's VideoItem and attaches fresh listeners.
 * In selection mode each row shows a radio. selectedPosition is shared with CheckedChangeListener,
 * which sets it, invokes selectionListener and rebinds all rows. Long clicks reach showPopupMenu
 * through ItemLongClickListener kind 0.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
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

public final class LibraryAdapter extends ListAdapter {
    /**
     * LibraryViewHolder.onSelect calls onItemSelected on it when selectionMode is false.
     */
    public final LibraryCallback callback;
    /**
     * Read only in onCreateViewHolder, so a change affects holders created afterwards; holders
     * already built keep the layout they were inflated with.
     */
    public boolean gridMode;
    /**
     * Assigned from outside; CheckedChangeListener invokes it with the newly selected item only
     * when it is non-null.
     */
    public Function1 selectionListener;
    /**
     * Fixed at construction. On every bind it decides whether the radio, the resume button and the
     * more button are visible. It also decides whether onSelect checks the radio or calls the
     * callback.
     */
    public final boolean selectionMode;
    /**
     * Starts at -1, which no bound position of 0 or more equals, so such rows start with their
     * radio unchecked until CheckedChangeListener stores a real position.
     */
    public int selectedPosition;

    public LibraryAdapter(boolean selectionMode, LibraryCallback callback) {
        // ListAdapter uses ItemDiffCallback(2) to compare old and new items whenever a list is
        // submitted.
        super(new ItemDiffCallback(2));
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.selectionMode = selectionMode;
        this.callback = callback;
        this.selectedPosition = -1;
    }

    /**
     * The row's item; CheckedChangeListener reads it from outside the adapter.
     */
    @Override
    public final Object getItem(int position) {
        // Reads from the list currently applied; an index outside it throws
        // IndexOutOfBoundsException.
        return super.getItem(position);
    }

    /**
     * The name the home screen's list observer uses for submitList.
     */
    public final void setItems(java.util.List items) {
        // submitList may compute the diff off the main thread, so getItem and getCurrentList can
        // still return the old rows right after this call.
        submitList(items);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LibraryViewHolder holder = (LibraryViewHolder) viewHolder;
        // For a null item nothing below runs, and a recycled row keeps showing its previous
        // content.
        VideoWrapper videoWrapper = (VideoWrapper) getItem(position);
        if (videoWrapper != null) {
            ViewBinding binding = holder.binding;
            Context context = binding.getRoot().getContext();
            // Logs at error level on every bind, including rows whose stream details are null.
            Log.e(holder.tag, "vws " + videoWrapper.streamDetails);
            TextView titleView = holder.titleView;
            // These view fields stay null only when the holder's binding was neither
            // GridItemBinding nor ListItemBinding. The Kotlin helper then throws
            // UninitializedPropertyAccessException naming the view, so the throw null after it is
            // never reached. The same guard repeats for every view below.
            if (titleView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleTv");
                throw null;
            }
            VideoItem videoItem = videoWrapper.video;
            titleView.setText(videoItem.getName());
            TextView pathView = holder.pathView;
            if (pathView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pathTv");
                throw null;
            }
            // The context comes from the row's root view and is used only for the content resolver
            // query.
            Intrinsics.checkNotNull(context);
            Uri uri = videoItem.getPath();
            Intrinsics.checkNotNullParameter(uri, "uri");
            String folderPath = null;
            Cursor cursor = null;
            try {
                String[] projection = {"_data"};
                // Reads the "_data" column for the content URI. Any exception leaves folderPath null,
                // and so does a query with no row. setText(null) then shows an empty path.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    folderPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Show the folder that holds the file
            if (folderPath != null && StringsKt.contains(folderPath, "/", false)) {
                // Example: "/sdcard/Movies/clip.mp4" becomes "/sdcard/Movies"; a value without a
                // slash is shown whole.
                folderPath = StringsKt.substringBeforeLast(folderPath, "/", folderPath);
            }
            pathView.setText(folderPath);
            // The same duration feeds TimeFormatter and, cast to int, the progress bar's maximum,
            // so position and duration must be in one unit for the bar to be right.
            long duration = videoItem.getDuration();
            TextView durationView = holder.durationView;
            if (durationView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("durationTv");
                throw null;
            }
            durationView.setText(TimeFormatter.format(duration));
            ImageView coverView = holder.coverView;
            if (coverView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("coverIv");
                throw null;
            }
            Uri path = videoItem.getPath();
            Long playbackPosition = videoItem.getPosition();
            if (path == null) {
                coverView.setImageResource(R.drawable.placeholder);
            } else {
                // Glide.with(view) ties the request to the view's lifecycle, and into(coverView)
                // replaces any earlier request on this recycled view, so a late load of a previous
                // row cannot land here.
                RequestManager requestManager = Glide.with(coverView);
                RequestBuilder builder = requestManager.as(
                        Drawable.class);
                // load(Uri) applies the theme and signature of android.resource URIs itself.
                RequestBuilder loaded = builder.load(path);
                // centerCrop fills the image view, and error shows the placeholder when the load
                // fails.
                BaseRequestOptions options = ((RequestBuilder) loaded.centerCrop()).error(R.drawable.placeholder);
                Intrinsics.checkNotNullExpressionValue(options, "error(...)");
                RequestBuilder request = (RequestBuilder) options;
                if (playbackPosition != null) {
                    // Use the frame at the last playback position as the cover
                    BaseRequestOptions frameOptions = new RequestOptions().frame(
                            playbackPosition.longValue() * 1000);
                    Intrinsics.checkNotNullExpressionValue(frameOptions, "frame(...)");
                    request = request.apply((RequestOptions) frameOptions);
                }
                request.into(coverView);
            }
            Long streamDetailsId = videoItem.getStreamDetailsId();
            // Visibility is set in both branches because a recycled view may still carry the
            // previous row's state.
            if (streamDetailsId != null) {
                ImageView checkedView = holder.checkedView;
                if (checkedView != null) {
                    checkedView.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkedIv");
                    throw null;
                }
            } else {
                ImageView checkedView = holder.checkedView;
                if (checkedView != null) {
                    checkedView.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkedIv");
                    throw null;
                }
            }
            // The holder's adapter position, not the position argument, is what is compared with
            // selectedPosition and stored in the new listener.
            int adapterPosition = holder.getAdapterPosition();
            LibraryAdapter adapter = holder.adapter;
            if (adapter.selectionMode) {
                RadioButton checkButton = holder.checkButton;
                if (checkButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBtn");
                    throw null;
                }
                // The listener is removed first so that setChecked on a recycled radio does not
                // fire the previous row's CheckedChangeListener. That listener would overwrite
                // selectedPosition and call notifyDataSetChanged in the middle of this bind.
                checkButton.setOnCheckedChangeListener(null);
                checkButton.setChecked(adapterPosition == adapter.selectedPosition);
                checkButton.setOnCheckedChangeListener(new CheckedChangeListener(adapter, adapterPosition));
            }
            LinearProgressIndicator positionProgress = holder.positionProgress;
            if (positionProgress == null) {
                Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                throw null;
            }
            positionProgress.setMax((int) videoItem.getDuration());
            Log.e(holder.tag, "pos " + videoItem.getPosition() + " || duration " + videoItem.getDuration());
            // A null or zero position hides both the bar and the resume button. Any other value
            // shows the bar filled to that position: position 30000 of duration 120000 fills a
            // quarter.
            if (videoItem.getPosition() == null || (videoItem.getPosition() != null && videoItem.getPosition().longValue() == 0)) {
                LinearProgressIndicator hiddenProgress = holder.positionProgress;
                if (hiddenProgress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                    throw null;
                }
                hiddenProgress.setVisibility(View.GONE);
                MaterialButton hiddenResume = holder.resumeButton;
                if (hiddenResume == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                    throw null;
                }
                hiddenResume.setVisibility(View.GONE);
            } else {
                LinearProgressIndicator shownProgress = holder.positionProgress;
                if (shownProgress == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                    throw null;
                }
                shownProgress.setVisibility(View.VISIBLE);
                MaterialButton shownResume = holder.resumeButton;
                if (shownResume == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                    throw null;
                }
                shownResume.setVisibility(View.VISIBLE);
                MaterialButton resumeButton = holder.resumeButton;
                if (resumeButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                    throw null;
                }
                // Resume was just made visible; this later call hides it again in selection mode,
                // so only this line decides its final state.
                resumeButton.setVisibility(adapter.selectionMode ? View.GONE : View.VISIBLE);
                LinearProgressIndicator progressView = holder.positionProgress;
                if (progressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("positionProgress");
                    throw null;
                }
                progressView.setProgress(videoItem.getPosition() != null ? (int) videoItem.getPosition().longValue() : 0);
            }
            RadioButton checkButton = holder.checkButton;
            if (checkButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("checkBtn");
                throw null;
            }
            // The radio and the more button are exclusive: selection mode shows the radio and
            // hides the more button, and normal mode does the reverse.
            checkButton.setVisibility(adapter.selectionMode ? View.VISIBLE : View.GONE);
            ImageButton moreButton = holder.moreButton;
            if (moreButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("moreBtn");
                throw null;
            }
            moreButton.setVisibility(adapter.selectionMode ? View.GONE : View.VISIBLE);
            MaterialButton resumeButton = holder.resumeButton;
            if (resumeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resumeBtn");
                throw null;
            }
            // Listeners are recreated on every bind so each one captures this row's item rather
            // than whatever a recycled view was last bound to.
            resumeButton.setOnClickListener(new ItemClickListener(adapter, videoItem, videoWrapper, 0));
            TextView clickableTitle = holder.titleView;
            if (clickableTitle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleTv");
                throw null;
            }
            // kind 0 is shared by the title's DispatchClickListener and the root's
            // ItemLongClickListener; for the latter it picks the branch that calls showPopupMenu
            // on this adapter.
            int kind = 0;
            clickableTitle.setOnClickListener(new DispatchClickListener(holder, videoWrapper, kind));
            TextView clickablePath = holder.pathView;
            if (clickablePath == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pathTv");
                throw null;
            }
            clickablePath.setOnClickListener(new DispatchClickListener(holder, videoWrapper, 1));
            MaterialCardView cardView = holder.cardView;
            if (cardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardIv");
                throw null;
            }
            cardView.setOnClickListener(new DispatchClickListener(holder, videoWrapper, 2));
            // The title, path, card and root each get a DispatchClickListener with their own kind,
            // 0 to 3, all for the same item.
            binding.getRoot().setOnClickListener(new DispatchClickListener(holder, videoWrapper, 3));
            binding.getRoot().setOnLongClickListener(new ItemLongClickListener(adapter, kind, videoWrapper));
            ImageButton menuButton = holder.moreButton;
            if (menuButton != null) {
                // The more button gets an ActionClickListener with code 5 and this row's item.
                menuButton.setOnClickListener(new ActionClickListener(adapter, 5, videoWrapper));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("moreBtn");
                throw null;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewBinding binding;
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The two branches differ only in the layout inflated and the binding class built; the ten
        // child lookups and the failure message are the same.
        if (this.gridMode) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            View inflate = from.inflate(2131558591, viewGroup, false);
            // missingId is set to each id just before its view is fetched, so the exception message names
            // the resource that was absent.
            int missingId = 2131361925;
            // Each lookup sits inside the previous one's null test, so the first absent child ends
            // the chain and control falls through to the throw below.
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, 2131361925);
            if (materialCardView != null) {
                missingId = 2131361937;
                RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, 2131361937);
                if (radioButton != null) {
                    missingId = 2131361941;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131361941);
                    if (imageView != null) {
                        missingId = 2131361967;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, 2131361967);
                        if (imageView2 != null) {
                            missingId = 2131362011;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362011);
                            if (textView != null) {
                                missingId = 2131362213;
                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, 2131362213);
                                if (imageButton != null) {
                                    missingId = 2131362297;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362297);
                                    if (textView2 != null) {
                                        missingId = 2131362308;
                                        LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(inflate, 2131362308);
                                        if (linearProgressIndicator != null) {
                                            missingId = 2131362335;
                                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, 2131362335);
                                            if (materialButton != null) {
                                                missingId = 2131362485;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362485);
                                                if (textView3 != null) {
                                                    // The inflated root is cast to ConstraintLayout; a
                                                    // layout with any other root type fails here with
                                                    // ClassCastException.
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
            // getResourceName turns the last id tried into its resource name for the message, so
            // the NullPointerException names the absent view rather than a bare number.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        } else {
            LayoutInflater from2 = LayoutInflater.from(viewGroup.getContext());
            View inflate2 = from2.inflate(2131558590, viewGroup, false);
            int missingId = 2131361925;
            MaterialCardView materialCardView2 = (MaterialCardView) ViewBindings.findChildViewById(inflate2, 2131361925);
            if (materialCardView2 != null) {
                missingId = 2131361937;
                RadioButton radioButton2 = (RadioButton) ViewBindings.findChildViewById(inflate2, 2131361937);
                if (radioButton2 != null) {
                    missingId = 2131361941;
                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate2, 2131361941);
                    if (imageView3 != null) {
                        missingId = 2131361967;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate2, 2131361967);
                        if (imageView4 != null) {
                            missingId = 2131362011;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362011);
                            if (textView4 != null) {
                                missingId = 2131362213;
                                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(inflate2, 2131362213);
                                if (imageButton2 != null) {
                                    missingId = 2131362297;
                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate2, 2131362297);
                                    if (textView5 != null) {
                                        missingId = 2131362308;
                                        LinearProgressIndicator linearProgressIndicator2 = (LinearProgressIndicator) ViewBindings.findChildViewById(inflate2, 2131362308);
                                        if (linearProgressIndicator2 != null) {
                                            missingId = 2131362335;
                                            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate2, 2131362335);
                                            if (materialButton2 != null) {
                                                missingId = 2131362485;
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
            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingId)));
        }
    }

    /**
     * Reached from ItemLongClickListener kind 0 with the long-pressed root view as anchor. The
     * subtitle entry is visible only when the item has StreamDetails. OptionsMenuClickListener
     * with code 1 gets the adapter, video, stream details, wrapper and context, so it can act on
     * whichever entry is chosen.
     */
    public final void showPopupMenu(View view, VideoWrapper videoWrapper) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context context = view.getContext();
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.inflate(R.menu.menu_library_item);
        MenuItem subtitleItem = popupMenu.getMenu().findItem(R.id.mi_subtitle);
        StreamDetails streamDetails = videoWrapper.streamDetails;
        subtitleItem.setVisible(streamDetails != null);
        popupMenu.setOnMenuItemClickListener(new OptionsMenuClickListener(this, videoWrapper.video, streamDetails, videoWrapper, context, 1));
        popupMenu.show();
    }
}
