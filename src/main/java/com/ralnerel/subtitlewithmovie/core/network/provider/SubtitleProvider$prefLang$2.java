/*
 * Supplier behind SubtitleProvider.getPrefLang. It opens the private preferences file named by
 * x_2.a(context) and reads the "user_languages" string set, passing u_2.n as the default. It
 * converts the set with K6.j_2.Y0, or returns a new empty ArrayList when the set is null.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider;

import K6.u_2;

import L1.x_2;

import W6.a_2;

import X6.j_2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class SubtitleProvider$prefLang$2 extends j_2 implements a_2 {
    final Context context;

    public SubtitleProvider$prefLang$2(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final List<String> invoke() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                x_2.a(this.context), Context.MODE_PRIVATE);
        Set set = sharedPreferences.getStringSet("user_languages", u_2.n);
        // A null set from getStringSet yields an empty list rather than null, so callers can
        // iterate the result directly.
        return set != null
                ?
                K6.j_2.Y0(set)
                : new ArrayList();
    }
}
