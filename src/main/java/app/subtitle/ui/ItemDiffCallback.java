/*
 * Supplies the DiffUtil comparisons for several list adapters, with the constructor's mode
 * choosing the element type: 0 StreamDetails, 1 SearchData, 2 VideoWrapper, 3 GalleryData, 4
 * SearchAndProvider, and 5 or any other value Folder. areItemsTheSame compares the two elements
 * with equals, while areContentsTheSame compares one key field per type. An adapter must pass the
 * mode matching its element type, since a mismatch fails the cast on the first comparison.
 * VideoItemAdapter uses mode 3.
 */
package app.subtitle.ui;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;
import app.model.VideoWrapper;
import app.search.GalleryData;

import com.ralnerel.subtitlewithmovie.data.model.Folder;
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider;
import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {

  /**
   * Fixed at construction, so one instance serves one element type for its lifetime.
   */
  public final int mode;

  public ItemDiffCallback(int mode) {
    super();
    this.mode = mode;
  }

  @Override
  public final boolean areItemsTheSame(Object oldItem, Object newItem) {
    // Intrinsics.areEqual returns true for two nulls and otherwise calls equals on the old item,
    // so each result is only as strict as that model's equals.
    switch (mode) {
      case 0:
        StreamDetails oldDetails = (StreamDetails) oldItem;
        StreamDetails newDetails = (StreamDetails) newItem;
        Intrinsics.checkNotNullParameter(oldDetails, "oldItem");
        Intrinsics.checkNotNullParameter(newDetails, "newItem");
        return Intrinsics.areEqual(oldDetails, newDetails);
      case 1:
        SearchData oldSearch = (SearchData) oldItem;
        SearchData newSearch = (SearchData) newItem;
        Intrinsics.checkNotNullParameter(oldSearch, "oldItem");
        Intrinsics.checkNotNullParameter(newSearch, "newItem");
        return Intrinsics.areEqual(oldSearch, newSearch);
      case 2:
        VideoWrapper oldVideo = (VideoWrapper) oldItem;
        VideoWrapper newVideo = (VideoWrapper) newItem;
        Intrinsics.checkNotNullParameter(oldVideo, "oldItem");
        Intrinsics.checkNotNullParameter(newVideo, "newItem");
        return Intrinsics.areEqual(oldVideo, newVideo);
      case 3:
        GalleryData oldGallery = (GalleryData) oldItem;
        GalleryData newGallery = (GalleryData) newItem;
        Intrinsics.checkNotNullParameter(oldGallery, "oldItem");
        Intrinsics.checkNotNullParameter(newGallery, "newItem");
        return Intrinsics.areEqual(oldGallery, newGallery);
      case 4:
        SearchAndProvider oldProvider = (SearchAndProvider) oldItem;
        SearchAndProvider newProvider = (SearchAndProvider) newItem;
        Intrinsics.checkNotNullParameter(oldProvider, "oldItem");
        Intrinsics.checkNotNullParameter(newProvider, "newItem");
        return Intrinsics.areEqual(oldProvider, newProvider);
      case 5:
        Folder oldFolder = (Folder) oldItem;
        Folder newFolder = (Folder) newItem;
        Intrinsics.checkNotNullParameter(oldFolder, "oldItem");
        Intrinsics.checkNotNullParameter(newFolder, "newItem");
        return Intrinsics.areEqual(oldFolder, newFolder);
      // Folder is also handled here for any mode above 5, with the same equals test as case 5.
      default:
        Folder oldFolderItem = (Folder) oldItem;
        Folder newFolderItem = (Folder) newItem;
        Intrinsics.checkNotNullParameter(oldFolderItem, "oldItem");
        Intrinsics.checkNotNullParameter(newFolderItem, "newItem");
        return Intrinsics.areEqual(oldFolderItem, newFolderItem);
    }
  }

  @Override
  public final boolean areContentsTheSame(Object oldItem, Object newItem) {
    // DiffUtil calls this only for pairs already accepted by areItemsTheSame, so each case narrows
    // the check to a single field.
    switch (mode) {
      case 0:
        StreamDetails oldDetails = (StreamDetails) oldItem;
        StreamDetails newDetails = (StreamDetails) newItem;
        Intrinsics.checkNotNullParameter(oldDetails, "oldItem");
        Intrinsics.checkNotNullParameter(newDetails, "newItem");
        // Ids here and names in cases 1 and 4 go through areEqual, where two nulls match.
        return Intrinsics.areEqual(oldDetails.getId(), newDetails.getId());
      case 1:
        SearchData oldSearch = (SearchData) oldItem;
        SearchData newSearch = (SearchData) newItem;
        Intrinsics.checkNotNullParameter(oldSearch, "oldItem");
        Intrinsics.checkNotNullParameter(newSearch, "newItem");
        return Intrinsics.areEqual(oldSearch.getName(), newSearch.getName());
      case 2:
        VideoWrapper oldVideo = (VideoWrapper) oldItem;
        VideoWrapper newVideo = (VideoWrapper) newItem;
        Intrinsics.checkNotNullParameter(oldVideo, "oldItem");
        Intrinsics.checkNotNullParameter(newVideo, "newItem");
        // Compares the ids of the wrapped video objects, so a null video field throws instead of
        // returning false.
        return oldVideo.video.getId() == newVideo.video.getId();
      case 3:
        GalleryData oldGallery = (GalleryData) oldItem;
        GalleryData newGallery = (GalleryData) newItem;
        Intrinsics.checkNotNullParameter(oldGallery, "oldItem");
        Intrinsics.checkNotNullParameter(newGallery, "newItem");
        // GalleryData is compared by its id field alone; for example, two entries with id 7 but
        // different titles count as the same content, so the row is not rebound.
        return oldGallery.id == newGallery.id;
      case 4:
        SearchAndProvider oldProvider = (SearchAndProvider) oldItem;
        SearchAndProvider newProvider = (SearchAndProvider) newItem;
        Intrinsics.checkNotNullParameter(oldProvider, "oldItem");
        Intrinsics.checkNotNullParameter(newProvider, "newItem");
        return Intrinsics.areEqual(oldProvider.getProviderName(), newProvider.getProviderName());
      case 5:
        Folder oldFolder = (Folder) oldItem;
        Folder newFolder = (Folder) newItem;
        Intrinsics.checkNotNullParameter(oldFolder, "oldItem");
        Intrinsics.checkNotNullParameter(newFolder, "newItem");
        // Folder matches by id in mode 5 but by title in the default branch, so the same two
        // folders can compare differently depending on the mode given.
        return oldFolder.getId() == newFolder.getId();
      default:
        Folder oldTitled = (Folder) oldItem;
        Folder newTitled = (Folder) newItem;
        Intrinsics.checkNotNullParameter(oldTitled, "oldItem");
        Intrinsics.checkNotNullParameter(newTitled, "newItem");
        return Intrinsics.areEqual(oldTitled.getTitle(), newTitled.getTitle());
    }
  }
}
