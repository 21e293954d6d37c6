/*
 * Holds the fixed table of subtitle providers and turns a class, a link, an array index or a name
 * into either a table position or a fresh provider instance. Every lookup scans the shared
 * providers array in order, and every instance is made through the class's no-argument
 * constructor, so each call returns a new object. Reflection failures are passed on unchanged
 * through rethrow instead of being declared.
 */
package com.ralnerel.subtitlewithmovie.network.provider;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class ProvidersManager {

    /**
     * Each id equals its array position (0 to 3), and getIndexOf returns that position; the names
     * are also what getProviderByUrl searches for in links and what getProvidersByName matches
     * exactly.
     */
    public static final ProviderSummary[] providers = new ProviderSummary[]{
            new ProviderSummary(0, "YifySubtitles", 0, YifySubApi.class, true),
            new ProviderSummary(1, "Subsource", 0, SubResourceApi.class, false),
            new ProviderSummary(2, "OpenSubtitles", 0, OpenSubtitleApiV2.class, false),
            new ProviderSummary(3, "Subdl", 0, SubdlApi.class, false),
    };

    public static final ProvidersManager INSTANCE = new ProvidersManager();

    /**
     * Linear scan by class equality; for OpenSubtitleApiV2.class it stops at position 2, and a
     * class absent from the table throws IllegalArgumentException.
     */
    public static int getIndexOf(Class<? extends SubtitleProvider> provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        ProviderSummary[] providers = INSTANCE.getProviders();
        int length = providers.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // -1 marks that the scan ran past the end without a match, which the check below
                // turns into an exception.
                i = -1;
                break;
            }
            if (Intrinsics.areEqual(providers[i].getAClass(), provider)) {
                break;
            }
            i++;
        }
        if (i == -1)
            throw new IllegalArgumentException("index not found " + i + " from provider " + provider + "[" + provider.getName() + "]");
        return i;
    }

    /**
     * Case-insensitive substring match of each provider name against the link, in table order, so
     * the first listed name found in the link wins; e.g. a link containing "subdl" yields a new
     * SubdlApi.
     */
    public static SubtitleProvider getProviderByUrl(String link) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Intrinsics.checkNotNullParameter(link, "link");
        for (ProviderSummary providerSummary : providers) {
            // Both sides use Locale.ROOT so lower-casing does not vary with the device language.
            String lowerLink = link.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerLink, "toLowerCase(...)");
            String lowerName = providerSummary.getName().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerName, "toLowerCase(...)");
            if (StringsKt.contains(lowerLink, lowerName, false)) {
                // Passing null as the parameter-type array selects the no-argument constructor; a
                // class without one throws NoSuchMethodException.
                Object newInstance = providerSummary.getAClass().getDeclaredConstructor(null).newInstance(null);
                Intrinsics.checkNotNull(newInstance);
                return (SubtitleProvider) newInstance;
            }
        }
        throw new IllegalArgumentException("provider not found link[" + link + "]");
    }

    public static ProviderSummary[] getProviders() {
        return providers;
    }

    /**
     * An index outside 0 to 3 throws ArrayIndexOutOfBoundsException, which reaches the caller
     * through rethrow like any reflection failure.
     */
    public static SubtitleProvider getProvidersByIndex(int index) {
        try {
            SubtitleProvider newInstance = providers[index].getAClass().getDeclaredConstructor(null).newInstance(null);
            if (newInstance != null)
                return newInstance;

            throw new IllegalArgumentException("index not found " + index);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unlike getProviderByUrl, the name must match exactly, including case; e.g. "Subsource" finds
     * SubResourceApi but "subsource" throws NoSuchElementException.
     */
    public static SubtitleProvider getProvidersByName(String name) {
        try {
            Intrinsics.checkNotNullParameter(name, "name");
            ProviderSummary provider = null;
            for (ProviderSummary item : providers) {
                if (Intrinsics.areEqual(item.getName(), name)) {
                    provider = item;
                    break;
                }
            }
            if (provider == null) {
                throw new NoSuchElementException("Array contains no element matching the predicate.");
            }
            SubtitleProvider newInstance = provider.getAClass().getDeclaredConstructor(null).newInstance(null);
            if (newInstance != null)
                return newInstance;
            throw new IllegalArgumentException("name not found " + name);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Instantiates any provider class through its no-argument constructor, whether or not it
     * appears in the table.
     */
    public static SubtitleProvider toClass(Class<? extends SubtitleProvider> cls) {
        try {
            Intrinsics.checkNotNullParameter(cls, "<this>");
            Object newInstance = cls.getDeclaredConstructor(null).newInstance(null);
            Intrinsics.checkNotNullExpressionValue(newInstance, "newInstance(...)");
            return (SubtitleProvider) newInstance;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private ProvidersManager() {
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable, checked or not, propagates as is;
        // the RuntimeException return type only lets callers write throw rethrow(t) to end the
        // path.
        throw (T) thrown;
    }
}
