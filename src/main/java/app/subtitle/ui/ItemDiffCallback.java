package app.subtitle.ui;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;
import app.model.VideoWrapper;
import app.search.GalleryData;

import com.ralnerel.subtitlewithmovie.data.model.Folder;
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider;
import com.ralnerel.subtitlewithmovie.data.model.SearchData;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;

/**
 * One callback for several list types; mode picks the class both methods cast to, so a mismatched
 * mode fails with ClassCastException.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {

  public final int mode;

  /**
   * 0 StreamDetails, 1 SearchData, 2 VideoWrapper, 3 GalleryData, 4 SearchAndProvider, 5 and 6
   * Folder, any other value Entry.
   */
  public ItemDiffCallback(int mode) {
    super();
    this.mode = mode;
  }

  @Override
  public final boolean areItemsTheSame(Object oldItem, Object newItem) {
    // Identity here is full equality via Intrinsics.areEqual, that is equals().
    switch (mode) {
      case 0:
        StreamDetails a = (StreamDetails) oldItem;
        StreamDetails b = (StreamDetails) newItem;
        Intrinsics.checkNotNullParameter(a, "oldItem");
        Intrinsics.checkNotNullParameter(b, "newItem");
        return Intrinsics.areEqual(a, b);
      case 1:
        SearchData c = (SearchData) oldItem;
        SearchData d = (SearchData) newItem;
        Intrinsics.checkNotNullParameter(c, "oldItem");
        Intrinsics.checkNotNullParameter(d, "newItem");
        return Intrinsics.areEqual(c, d);
      case 2:
        VideoWrapper e = (VideoWrapper) oldItem;
        VideoWrapper f = (VideoWrapper) newItem;
        Intrinsics.checkNotNullParameter(e, "oldItem");
        Intrinsics.checkNotNullParameter(f, "newItem");
        return Intrinsics.areEqual(e, f);
      case 3:
        GalleryData g = (GalleryData) oldItem;
        GalleryData h = (GalleryData) newItem;
        Intrinsics.checkNotNullParameter(g, "oldItem");
        Intrinsics.checkNotNullParameter(h, "newItem");
        return Intrinsics.areEqual(g, h);
      case 4:
        SearchAndProvider i = (SearchAndProvider) oldItem;
        SearchAndProvider j = (SearchAndProvider) newItem;
        Intrinsics.checkNotNullParameter(i, "oldItem");
        Intrinsics.checkNotNullParameter(j, "newItem");
        return Intrinsics.areEqual(i, j);
      case 5:
        Folder k = (Folder) oldItem;
        Folder l = (Folder) newItem;
        Intrinsics.checkNotNullParameter(k, "oldItem");
        Intrinsics.checkNotNullParameter(l, "newItem");
        return Intrinsics.areEqual(k, l);
      // Same check as mode 5; the two Folder modes differ only in the content check.
      default:
        Folder m = (Folder) oldItem;
        Folder n = (Folder) newItem;
        Intrinsics.checkNotNullParameter(m, "oldItem");
        Intrinsics.checkNotNullParameter(n, "newItem");
        return Intrinsics.areEqual(m, n);
    }
  }

  @Override
  public final boolean areContentsTheSame(Object oldItem, Object newItem) {
    // Content is judged by one field per type; changes to other fields do not count as a content
    // change.
    switch (mode) {
      case 0:
        StreamDetails q = (StreamDetails) oldItem;
        StreamDetails r = (StreamDetails) newItem;
        Intrinsics.checkNotNullParameter(q, "oldItem");
        Intrinsics.checkNotNullParameter(r, "newItem");
        return Intrinsics.areEqual(q.getId(), r.getId());
      case 1:
        SearchData s = (SearchData) oldItem;
        SearchData t = (SearchData) newItem;
        Intrinsics.checkNotNullParameter(s, "oldItem");
        Intrinsics.checkNotNullParameter(t, "newItem");
        return Intrinsics.areEqual(s.getName(), t.getName());
      case 2:
        VideoWrapper u = (VideoWrapper) oldItem;
        VideoWrapper v = (VideoWrapper) newItem;
        Intrinsics.checkNotNullParameter(u, "oldItem");
        Intrinsics.checkNotNullParameter(v, "newItem");
        return u.video.getId() == v.video.getId();
      case 3:
        GalleryData w = (GalleryData) oldItem;
        GalleryData x = (GalleryData) newItem;
        Intrinsics.checkNotNullParameter(w, "oldItem");
        Intrinsics.checkNotNullParameter(x, "newItem");
        return w.id == x.id;
      case 4:
        SearchAndProvider y = (SearchAndProvider) oldItem;
        SearchAndProvider z = (SearchAndProvider) newItem;
        Intrinsics.checkNotNullParameter(y, "oldItem");
        Intrinsics.checkNotNullParameter(z, "newItem");
        return Intrinsics.areEqual(y.getProviderName(), z.getProviderName());
      case 5:
        Folder oldFolder = (Folder) oldItem;
        Folder newFolder = (Folder) newItem;
        Intrinsics.checkNotNullParameter(oldFolder, "oldItem");
        Intrinsics.checkNotNullParameter(newFolder, "newItem");
        // Mode 5 treats folders with the same id as unchanged; mode 6 uses the title instead.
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
