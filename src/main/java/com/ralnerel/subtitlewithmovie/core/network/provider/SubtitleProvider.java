/*
 * Abstract base for subtitle sources. Subclasses implement search, session listing, detail and
 * stream-link lookup, each taking an N6.d_2 argument. The constructor wraps the client and
 * preferred-language suppliers with l_2.k, and the getters read them through getValue.
 * getLanguagesPref turns the preferred languages into language codes.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider;

import B7.E_2;

import J6.f_2;

import K6.j_2;

import K7.l_2;

import L8.d_2;

import X6.i;

import android.content.Context;

import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

import language.Languages;

import java.util.ArrayList;
import java.util.List;

public abstract class SubtitleProvider {
    private final f_2 client$delegate;

    private final f_2 prefLang$delegate;

    private final String TAG;

    public SubtitleProvider(Context context) {
        i.e(context, "context");
        this.client$delegate = l_2.k(
                new SubtitleProvider$client$2(context));
        this.prefLang$delegate = l_2.k(
                new SubtitleProvider$prefLang$2(context));
        // Uses the runtime class, so each concrete subclass gets its own class name rather than
        // this base class's name.
        this.TAG = getClass().getName();
    }

    public abstract Object getDetails(StreamResponse streamResponse, N6.d_2 continuation);

    public abstract String getName();

    public abstract Object getSessionList(StreamResponse streamResponse, N6.d_2 continuation);

    public abstract Object getStreamLink(StreamLink streamLink, N6.d_2 continuation);

    public abstract Object search(String query, N6.d_2 continuation);
    /**
     * Returns the value held by client$delegate, cast to E_2, which SubtitleProvider$client$2
     * builds through HttpClientFactory.
     */
    public final E_2 getClient() {
        return (E_2)client$delegate.getValue();
    }

    // Comma-separated codes of the user's preferred languages, or null if none match
    public final String getLanguagesPref() {
        List<String> codeLangs = new ArrayList<>();
        // A language for which d_2.i yields null is skipped, so unmatched entries drop out and
        // order follows the preference list; for example, two preferences of which only the second
        // matches give a single code.
        for (String lang : getPrefLang()) {
            String code = (String) d_2.i(Languages.CODES, new SubtitleProvider$getLanguagesPref$codeLangs$1$1(lang));
            if (code != null) {
                codeLangs.add(code);
            }
        }
        return !codeLangs.isEmpty() ? j_2.N0(codeLangs, ",", null, null, null, 62) : null;
    }

    public final List<String> getPrefLang() {
        // Returns the list produced by SubtitleProvider$prefLang$2 through the delegate, which may
        // be empty but is never null from that supplier.
        return (List<String>)this.prefLang$delegate.getValue();
    }

    public String getTAG() {
        return this.TAG;
    }
}
