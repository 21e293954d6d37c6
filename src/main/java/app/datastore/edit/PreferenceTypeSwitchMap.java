/*
 * Builds a table from enum ordinal to switch case number once, when the class loads, sized by the
 * length of EnumOrdinals.values(9).
 */
package app.datastore.edit;

import enums.EnumOrdinals;

public abstract class PreferenceTypeSwitchMap {
    // Maps each ordinal of a nine-value type enum to the case number used in a switch.
    public static final int[] mapping;

    static {
        int[] cases = new int[EnumOrdinals.values(9).length];
        try {
            // Ordinals 0 and 1 become cases 1 and 2, ordinal 6 becomes 3, ordinals 2 to 5 become 4
            // to 7, and 7 and 8 become 8 and 9; each step is guarded on its own, and an unset slot
            // stays 0.
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[6] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[5] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            cases[8] = 9;
        } catch (NoSuchFieldError e) {}
        mapping = cases;
    }
}
