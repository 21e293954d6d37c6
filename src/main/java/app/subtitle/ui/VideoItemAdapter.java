package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import recycler.DataObserver;
import recycler.ListOwner;
import recycler.ViewHolderBase;
import functions.Function1;
import intrinsics.Intrinsics;
import refresh.ItemsRefresher;
import continuation.Continuation;
import suspension.CoroutineSingletons;
import unit.Unit;
import app.data.db.SubtitleStore;
import coroutine.AppDispatchers;
import dispatchers.IoDispatchers;
import app.search.GalleryData;
import flow.StateHolder;
import observable.ObservableState;
import differ.ItemDiffer;
import differ.ItemStore;
import differ.ItemsObserver;
import differ.ListState;
import differ.SubmitAction;
import differ.SubmitRequest;
import format.TimeFormatter;
import imageload.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Q_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Gallery adapter whose rows come from the differ's store, not the items list; selectionMode
 * controls the checkbox overlay.
 */
public final class VideoItemAdapter extends ListOwner {

  public final ItemDiffer asyncDiffer;
  public final ArrayList<GalleryData> items = new ArrayList<>();
  public final boolean selectionMode;
  public final Q_2 fragment;
  public boolean refreshPending;

  public VideoItemAdapter(boolean selectionMode, Q_2 fragment) {
    super();
    // Diff mode 3 compares GalleryData; diffing runs on the two dispatchers passed here.
    ItemDiffer asyncDiffer = new ItemDiffer(
        new ItemDiffCallback(3),
        new ItemsRefresher(6, this),
        IoDispatchers.IO,
        AppDispatchers.DEFAULT
    );
    this.asyncDiffer = asyncDiffer;
    // Starts in state 3, the only state from which scheduleRefresh acts.
    state = 3;
    observable.notifyStateChanged();
    observable.registerObserver(new DataObserver(1, this));
    observeItems(new ItemsObserver(this));
    this.selectionMode = selectionMode;
    this.fragment = fragment;
  }

  /**
   * Acts at most once while refreshPending stays set: moves state 3 to 1 and notifies. Any later
   * call, or a call in another state, does nothing.
   */
  public static final void scheduleRefresh(VideoItemAdapter adapter) {
    if (adapter.state == 3 && !adapter.refreshPending) {
      adapter.refreshPending = true;
      adapter.state = 1;
      adapter.observable.notifyStateChanged();
    }
  }

  @Override
  public final int getItemCount() {
    return this.asyncDiffer.store.snapshot.size();
  }

  /**
   * -1 equals RecyclerView.NO_ID, so rows carry no stable ids.
   */
  @Override
  public final long getItemId(int pos) {
    return -1;
  }

  @Override
  public final void onBindViewHolder(ViewHolderBase holder, int position) {

    VideoItemViewHolder viewHolder = (VideoItemViewHolder)holder;

    final VideoItemAdapter adapter = viewHolder.adapter;
    Object found;
    try {
      // The flag is cleared in finally so a throwing lookup cannot leave it set.
      asyncDiffer.inGetItem = true;
      found = asyncDiffer.store.get(position);
    } finally {
      asyncDiffer.inGetItem = false;
    }
    GalleryData item = (GalleryData) found;

    // When the store has no item at this position the holder is left unchanged.
    if (item != null) {
      SubtitleStore binding = viewHolder.binding;
      ConstraintLayout rootLayout = (ConstraintLayout)binding.primary;

      rootLayout.getContext();
      ((TextView)binding.senary).setText(item.title);

      ImageView coverIv = (ImageView)binding.quaternary;
      Intrinsics.checkNotNullExpressionValue(coverIv, "coverIv");
      ImageLoader.load(coverIv, item.data);

      String str = TimeFormatter.format(item.duration);
      ((TextView)binding.quinary).setText(str);

      ImageView checkBoxIv = (ImageView)binding.secondary;
      Intrinsics.checkNotNullExpressionValue(checkBoxIv, "checkBoxIv");

      // 0 and 8 are View.VISIBLE and View.GONE.
      checkBoxIv.setVisibility(adapter.selectionMode ? 0 : 8);
      ImageView checkedCountTv = (ImageView)binding.tertiary;
      // The checked marker shows only in selection mode and only for a selected item; outside
      // selection mode it is always hidden.
      if (adapter.selectionMode) {
        Intrinsics.checkNotNullExpressionValue(checkedCountTv, "checkedCountTv");
        checkedCountTv.setVisibility(item.isSelected ? 0 : 8);
      } else {
        Intrinsics.checkNotNullExpressionValue(checkedCountTv, "checkedCountTv");
        checkedCountTv.setVisibility(8);
      }

      ConstraintLayout rootLayout2 = (ConstraintLayout)binding.primary;
      // Set on every bind so a click acts on the item now shown, not one from an earlier binding
      // of this holder.
      ItemClickListener clickListener = new ItemClickListener(adapter, item, viewHolder, 1);

      rootLayout2.setOnClickListener(clickListener);
    }
  }

  @Override
  public final ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");

    View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_galler_layout, parent, false);
    int id = R.id.checkBoxIv;
    ImageView checkBoxIv = (ImageView) android.support.v4.media.session.b_2.m(inflate, R.id.checkBoxIv);
    if (checkBoxIv != null) {
      id = R.id.checkedButton;
      ImageView checkedButton = (ImageView) android.support.v4.media.session.b_2.m(inflate, R.id.checkedButton);
      if (checkedButton != null) {
        id = R.id.coverIv;
        ImageView coverIv = (ImageView) android.support.v4.media.session.b_2.m(inflate, R.id.coverIv);
        if (coverIv != null) {
          id = R.id.textView;
          TextView textView = (TextView) android.support.v4.media.session.b_2.m(inflate, R.id.textView);
          if (textView != null) {
            id = R.id.tvItsTime;
            TextView tvItsTime = (TextView) android.support.v4.media.session.b_2.m(inflate, R.id.tvItsTime);
            if (tvItsTime != null) {
              SubtitleStore binding = new SubtitleStore(
                  (ConstraintLayout) inflate, checkBoxIv, checkedButton, coverIv, textView, tvItsTime, 4
              );
              return new VideoItemViewHolder(this, binding);
            }
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id))
    );
  }

  /**
   * The callback may run before this returns if a state is already held.
   */
  public final void observeItems(Function1 callback) {
    ItemStore store = asyncDiffer.store;
    ObservableState loadStates = store.loadStates;
    ((CopyOnWriteArrayList) loadStates.listeners).add(callback);
    // Deliver the current state right away if one is already known
    ListState value = (ListState) ((StateHolder) loadStates.state).getValue();
    if (value != null) {
      callback.invoke(value);
    }
  }

  public final Object submitItems(SubmitRequest request, Continuation continuation) {
    // Counted before the submit starts, so the count includes submits still in progress.
    asyncDiffer.submitCount.incrementAndGet();
    ItemStore store = asyncDiffer.store;
    Object result = store.runner.run(0, new SubmitAction(store, request, null), continuation);
    // The suspension marker tells the caller the submit continues later; otherwise it finished and
    // Unit is returned.
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
