package app.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagingData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class UiStateViewModel extends ViewModel {
    public Flow<PagingData<GalleryData>> ioContext;
    public final MutableLiveData<List<Long>> loadingLiveData;
    public final MutableLiveData<List<GalleryAlbums>> messageLiveData;

    public UiStateViewModel() {
        // Not final, so it can be reassigned after construction.
        this.ioContext = kotlinx.coroutines.flow.FlowKt.emptyFlow();
        this.loadingLiveData = new MutableLiveData<>();
        this.messageLiveData = new MutableLiveData<>();
    }
}
