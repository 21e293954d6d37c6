package com.ralnerel.subtitlewithmovie.network.provider;

import Q5.l_2;

import R5.i_2;
import R5.j_2;

final class LanguageCodeMatcher extends j_2 implements l_2 {
    final String lang;

    @Override
    public Object invoke(Object o) {
        // Casts to String, so a non-String argument throws ClassCastException.
        return invoke((String) o);
    }

    public final Boolean invoke(String it) {
        i_2.e(it, "it");
        return i_2.a(it, lang);
    }

    LanguageCodeMatcher(String lang) {
        super(1);
        this.lang = lang;
    }
}
