/*
 * Describes one subtitle provider: a numeric id, a display name, an icon value, the implementing
 * class and a deprecated flag. Identity rests on the implementing class alone, so two summaries
 * with different ids or names but the same class are equal and hash alike.
 */
package com.ralnerel.subtitlewithmovie.network.provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProviderSummary {
    private int id;
    private String name;
    private Class<? extends SubtitleProvider> aClass;
    private int icon;
    private boolean isDeprecated;

    /**
     * The parameter order (id, name, icon, aClass) differs from the field order, so positional
     * calls must follow this signature; name and aClass must not be null.
     */
    public ProviderSummary(int id, String name, int icon, Class<? extends SubtitleProvider> aClass, boolean isDeprecated) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(aClass, "aClass");
        this.id = id;
        this.name = name;
        this.aClass = aClass;
        this.icon = icon;
        this.isDeprecated = isDeprecated;
    }

    /**
     * Only aClass is compared; id, name, icon and isDeprecated are ignored, which keeps equals
     * consistent with hashCode below.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance of a subclass is never equal to a
        // ProviderSummary.
        if (!Intrinsics.areEqual(ProviderSummary.class, obj.getClass())) {
            return false;
        }
        ProviderSummary other = (ProviderSummary) obj;
        return Intrinsics.areEqual(this.aClass, other.aClass);
    }

    public final Class<? extends SubtitleProvider> getAClass() {
        return aClass;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return aClass.hashCode();
    }

    public final boolean isDeprecated() {
        return isDeprecated;
    }

    /**
     * Changing aClass changes hashCode, so a summary already stored in a hash-based collection
     * would no longer be found under its new hash.
     */
    public final void setAClass(Class<? extends SubtitleProvider> aClass) {
        Intrinsics.checkNotNullParameter(aClass, "<set-?>");
        this.aClass = aClass;
    }

    public final void setDeprecated(boolean isDeprecated) {
        this.isDeprecated = isDeprecated;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
}
