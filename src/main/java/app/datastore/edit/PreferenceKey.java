/*
 * Wraps a preference name as a key whose equality, hash and text form all come from that name
 * alone, so two keys with the same name match in maps.
 */
package app.datastore.edit;

import java.util.Objects;

public final class PreferenceKey {
    public final String name;

    public PreferenceKey(String name) {
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other instanceof PreferenceKey) {
            String otherKey = ((PreferenceKey) other).name;
            result = Objects.equals(this.name, otherKey);
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
