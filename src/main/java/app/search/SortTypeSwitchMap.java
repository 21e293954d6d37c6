/*
 * Table from SortType ordinal to a case number used to switch on SortType. For example,
 * caseBySortType[SortType.NAME.ordinal()] is 2. Any ordinal not assigned here stays 0.
 */
package app.search;

public abstract class SortTypeSwitchMap {
    // Maps SortType ordinals to switch case labels
    public static final int[] caseBySortType;

    static {
        int[] iArr = new int[SortType.values().length];
        try {
            SortType sortType = SortType.TimeStamp;
            iArr[sortType.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SortType sortType = SortType.NAME;
            iArr[sortType.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SortType sortType = SortType.POSITION;
            iArr[sortType.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SortType sortType = SortType.ID;
            iArr[sortType.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        caseBySortType = iArr;
    }
}
