package app.subtitle.ui;

// Library-only branch of ItemDiffCallback (the default mode, DataStore Entry items, created by
// nothing in the program), moved here unchanged. This file stays out of the build.

import entries.Entry;
import intrinsics.Intrinsics;

final class ItemDiffCallbackLib {

  public final boolean areItemsTheSame(Object oldItem, Object newItem) {
    switch (0) {
      default:
        Entry oldEntry = (Entry) oldItem;
        Entry newEntry = (Entry) newItem;
        Intrinsics.checkNotNullParameter(oldEntry, "oldItem");
        Intrinsics.checkNotNullParameter(newEntry, "newItem");
        return Intrinsics.areEqual(oldEntry, newEntry);
    }
  }

  public final boolean areContentsTheSame(Object oldItem, Object newItem) {
    switch (0) {
      // Any mode outside 0 to 6 lands here and needs Entry items.
      default:
        Entry oldEntry = (Entry) oldItem;
        Entry newEntry = (Entry) newItem;
        Intrinsics.checkNotNullParameter(oldEntry, "oldItem");
        Intrinsics.checkNotNullParameter(newEntry, "newItem");
        return Intrinsics.areEqual(oldEntry.key, newEntry.key);
    }
  }
}
