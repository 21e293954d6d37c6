// Library internals that VideoItemAdapter inlined (Paging PagingDataAdapter: its constructor,
// getItemCount, getItemId, getItem, addLoadStateListener, submitData), kept out of the build; the
// app calls the library instead.
package app.subtitle.ui;

abstract class VideoItemAdapterLib extends ListOwner {

  public final ItemDiffer asyncDiffer;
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
    observable.notifyStateChanged();
    observable.registerObserver(new DataObserver(1, this));
    observeItems(new ItemsObserver(this));
  }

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

  @Override
  public final long getItemId(int pos) {
    return -1;
  }

  final GalleryData getItem(int position) {
    Object found;
    try {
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
    ListState value = (ListState) ((StateHolder) loadStates.state).getValue();
    if (value != null) {
      callback.invoke(value);
    }
  }

  public final Object submitItems(SubmitRequest request, Continuation continuation) {
    asyncDiffer.submitCount.incrementAndGet();
    ItemStore store = asyncDiffer.store;
    Object result = store.runner.run(0, new SubmitAction(store, request, null), continuation);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }
}
