/*
 * Supplier that SubtitleProvider's constructor hands to l_2.k; invoke builds the E_2 client from
 * the captured context through HttpClientFactory.create.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider;

import B7.E_2;

import W6.a_2;

import X6.j_2;

import android.content.Context;

import http.HttpClientFactory;

final class SubtitleProvider$client$2 extends j_2 implements a_2 {
    final Context context;

    public SubtitleProvider$client$2(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final E_2 invoke() {
        return HttpClientFactory.create(this.context);
    }
}
