/*
 * Mutable descriptor of one subtitle provider: an id, a display name, an icon int, the provider's
 * implementing class and a deprecation flag. Equality and hashing depend only on the provider
 * class, so two summaries that differ in id, name or icon but share a class are equal and count as
 * duplicates in sets and map keys.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider;

import X6.i;

public final class ProviderSummary {
    private int id;

    private Class<? extends SubtitleProvider> aClass;

    private String name;

    private int icon;

    private boolean isDeprecated;

    /**
     * The parameters come in the order id, name, icon, aClass, isDeprecated, which differs from
     * the field order.
     */
    public ProviderSummary(int id, String name, int icon, Class<? extends SubtitleProvider> aClass, boolean isDeprecated) {
        i.e(name, "name");
        i.e(aClass, "aClass");
        this.id = id;
        this.name = name;
        this.aClass = aClass;
        this.icon = icon;
        this.isDeprecated = isDeprecated;
    }

    // Two summaries are equal when they describe the same provider class
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && i.a(ProviderSummary.class, obj.getClass())) {
            ProviderSummary other = (ProviderSummary) obj;
            return i.a(this.aClass, other.aClass);
        }
        return false;
    }

    public final Class<? extends SubtitleProvider> getAClass() {
        return this.aClass;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Matches equals by using aClass alone.
        return aClass.hashCode();
    }

    public final boolean isDeprecated() {
        return this.isDeprecated;
    }

    /**
     * Changing aClass changes the hashCode, so don't call this on a summary while it sits in a
     * HashSet or serves as a HashMap key.
     */
    public final void setAClass(Class<? extends SubtitleProvider> aClass) {
        i.e(aClass, "<set-?>");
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
        i.e(name, "<set-?>");
        this.name = name;
    }
}
