package app.search;

/**
 * Lookup table for switch statements over SortType, indexed by ordinal. Slots never assigned stay
 * 0, which takes the default branch.
 */
public abstract class SortTypeSwitchMap {
    // Maps SortType ordinals to switch case labels
    public static final int[] $SwitchMap$app$search$SortType;

    static {
        int[] iArr = new int[SortType.values().length];
        // Each slot is guarded on its own, so a failing entry leaves only that slot at 0.
        try {
            SortType sortType = SortType.TimeStamp;
            iArr[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SortType sortType = SortType.TimeStamp;
            iArr[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SortType sortType = SortType.TimeStamp;
            iArr[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SortType sortType = SortType.TimeStamp;
            iArr[1] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$search$SortType = iArr;
    }
}
