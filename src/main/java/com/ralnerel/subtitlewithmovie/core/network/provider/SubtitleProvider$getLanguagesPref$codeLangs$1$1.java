/*
 * Function that captures one preferred language and is passed by getLanguagesPref along with
 * Languages.CODES to d_2.i. The untyped invoke casts its argument to String and forwards it to the
 * typed invoke, which hands it and lang to i.a.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider;

import W6.l_2;

import X6.i;
import X6.j_2;

final class SubtitleProvider$getLanguagesPref$codeLangs$1$1 extends j_2 implements l_2 {
    final String lang;

    public SubtitleProvider$getLanguagesPref$codeLangs$1$1(String lang) {
        super(1);
        this.lang = lang;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((String) o);
    }

    public final Boolean invoke(String it) {
        i.e(it, "it");
        return i.a(it, this.lang);
    }
}
