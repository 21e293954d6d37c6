/*
 * A one-argument Kotlin function that reports whether a string exactly equals the language code
 * captured at construction, usable as a predicate over code lists.
 */
package com.ralnerel.subtitlewithmovie.network.provider;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LanguageCodeMatcher extends Lambda implements Function1 {
    final String lang;

    @Override
    public Object invoke(Object o) {
        // The untyped entry point casts to String and delegates, so a non-String argument fails
        // with ClassCastException.
        return invoke((String) o);
    }

    public final Boolean invoke(String it) {
        // A null argument throws here before any comparison.
        Intrinsics.checkNotNullParameter(it, "it");
        return Intrinsics.areEqual(it, lang);
    }

    LanguageCodeMatcher(String lang) {
        super(1);
        this.lang = lang;
    }
}
