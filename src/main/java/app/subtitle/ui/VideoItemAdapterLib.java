// Library internals that VideoItemAdapter inlined (Paging PagingDataAdapter: its constructor,
// getItemCount, getItemId, getItem, addLoadStateListener, submitData), kept out of the build; the
// app calls the library instead.
package app.subtitle.ui;

import recycler.DataObserver;
import recycler.ListOwner;
import recycler.ViewHolderBase;
import functions.Function1;
import intrinsics.Intrinsics;
import refresh.ItemsRefresher;
import continuation.Continuation;
import suspension.CoroutineSingletons;
import unit.Unit;
import coroutine.AppDispatchers;
import dispatchers.IoDispatchers;
import flow.StateHolder;
import observable.ObservableState;
import differ.ItemDiffer;
import differ.ItemStore;
import differ.ItemsObserver;
import differ.ListState;
import differ.SubmitAction;
import differ.SubmitRequest;
import imageload.ImageLoader;
import androidx.fragment.app.Q_2;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adapter base that keeps its rows in an ItemDiffer. Rows go in through submitItems; getItemCount
 * and getItem read them back from the differ's store. Load-state changes reach the callbacks
 * registered with observeItems. The constructor sets state to 3, and scheduleRefresh moves it from
 * 3 to 1 a single time, guarded by refreshPending.
 */
abstract class VideoItemAdapterLib extends ListOwner {

  public final ItemDiffer asyncDiffer;
  /**
   * Once this is true, further calls to scheduleRefresh do nothing.
   */
  public boolean refreshPending;

  VideoItemAdapterLib() {
    ItemDiffer asyncDiffer = new ItemDiffer(
        new ItemDiffCallback(3),
        new ItemsRefresher(6, this),
        IoDispatchers.IO,
        AppDispatchers.DEFAULT
    );
    this.asyncDiffer = asyncDiffer;
    state = 3;
    // notifyStateChanged follows each write to state so observers see the new value.
    observable.notifyStateChanged();
    observable.registerObserver(new DataObserver(1, this));
    observeItems(new ItemsObserver(this));
  }

  public static final void scheduleRefresh(VideoItemAdapter adapter) {
    // Acts only in state 3 while no refresh is pending. A second call, once state is 1, changes
    // nothing.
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

  @Override
  public final long getItemId(int pos) {
    // Every row reports the same id, -1.
    return -1;
  }

  final GalleryData getItem(int position) {
    Object found;
    try {
      // inGetItem is true only while the store lookup runs. The finally block resets it even if
      // get throws.
      asyncDiffer.inGetItem = true;
      found = asyncDiffer.store.get(position);
    } finally {
      asyncDiffer.inGetItem = false;
    }
    GalleryData item = (GalleryData) found;
    return item;
  }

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
    // The counter goes up on every submit, before the runner starts.
    asyncDiffer.submitCount.incrementAndGet();
    ItemStore store = asyncDiffer.store;
    Object result = store.runner.run(0, new SubmitAction(store, request, null), continuation);
    // If the runner suspended, the marker is passed back so the caller suspends too; otherwise the
    // work is done and Unit is returned.
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
