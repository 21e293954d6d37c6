package app.search;

/**
 * Order of the library list. The sort popup's items map to these in the order of their ids
 * (MainActivityCallbacks.onMenuItemClick, MainActivity.showPopUpFilter).
 */
public enum SortType {
    DURATION,
    ID,
    TimeStamp,
    NAME,
    POSITION
}
