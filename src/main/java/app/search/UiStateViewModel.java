/*
 * Shared UI state: a paging flow of gallery videos that stays empty until replaced, and LiveData
 * for saved ids and albums that holds no value until first set.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.PagingData;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class UiStateViewModel extends ViewModel {
    /**
     * Not final, so a new paging flow can be assigned; collectors of the old flow never see the
     * replacement.
     */
    public Flow<PagingData<GalleryData>> videoPages;
    public final MutableLiveData<List<Long>> savedIdsLiveData;
    public final MutableLiveData<List<GalleryAlbums>> albumsLiveData;

    public UiStateViewModel() {
        this.videoPages = kotlinx.coroutines.flow.FlowKt.emptyFlow();
        this.savedIdsLiveData = new MutableLiveData<>();
        this.albumsLiveData = new MutableLiveData<>();
    }
}
