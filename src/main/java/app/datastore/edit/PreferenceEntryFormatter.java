/*
 * Turns one map entry with a PreferenceKey key into an indented text line "  name = value", as a
 * one-argument Kotlin function; formatter holds a shared instance.
 */
package app.datastore.edit;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Formats a preference entry as "  name = value", listing byte arrays element by element.
 */
public final class PreferenceEntryFormatter extends Lambda implements Function1 {
    public static final PreferenceEntryFormatter formatter = new PreferenceEntryFormatter(1);

    public PreferenceEntryFormatter(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object value) {
        // The key is cast to PreferenceKey when the line is built, so an entry with any other key
        // type throws ClassCastException.
        Map.Entry entry = (Map.Entry) value;
        String valueText;
        Object entryValue = entry.getValue();
        if (entryValue instanceof byte[]) {
            byte[] bytes = (byte[]) entryValue;
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            // count and position advance together, and a separator goes before every element but
            // the first, so bytes {1, -2} give "[1, -2]" and an empty array gives "[]".
            int count = 0;
            int position = 0;
            int size = bytes.length;

            while (position < size) {
                byte element = bytes[position];
                int index = count++;
                if (index > 0) {
                    builder.append(", ");
                }

                builder.append(String.valueOf(element));
                ++position;
            }

            builder.append("]");
            valueText = builder.toString();
        } else {
            // Non-array values go through String.valueOf, so a null value prints as "null".
            valueText = String.valueOf(entry.getValue());
        }

        return "  " + ((PreferenceKey) entry.getKey()).name + " = " + valueText;
    }
}
