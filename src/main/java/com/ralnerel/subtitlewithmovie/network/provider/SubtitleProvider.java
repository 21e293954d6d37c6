package com.ralnerel.subtitlewithmovie.network.provider;

import E5.m_2;
import E5.x_2;

import H5.d;

import R5.i_2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnerel.subtitlewithmovie.App;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse;

import app.fragment.SettingsFragment;

import app.flags.A0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import util.ArraySearch;

public abstract class SubtitleProvider {

    public abstract Object search(String query, d continuation);

    public abstract Object getSessionList(StreamResponse movieIds, d continuation);

    public abstract Object getDetails(StreamResponse streamResponse, d continuation);

    public abstract Object getStreamLink(StreamLink link, d continuation);

    public abstract String getName();

    /**
     * Uses the runtime class, so each subclass gets its own fully qualified name.
     */
    private final String TAG = getClass().getName();

    public String getTAG() {
        return TAG;
    }

    // Maps the user's selected languages to the known language codes, joined by commas.
    public final String getLanguagesPref() {
        Context applicationContext = App.context;
        // App.context must be set before this runs, or the call ends in an exception.
        if (applicationContext == null) {
            i_2.h("context");
            throw null;
        }
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(A0_2.a(applicationContext), 0);

        Set<String> stringSet = sharedPreferences.getStringSet("user_languages", x_2.x);
        // A null set is treated as no selected languages.
        Set<String> set = stringSet == null ? new LinkedHashSet<>() : stringSet;

        Collection<String> destination = new ArrayList<>();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String language = iterator.next();
            // Selected languages with no match in SettingsFragment.LANGUAGES are dropped silently.
            String run = (String) ArraySearch.findFirst(SettingsFragment.LANGUAGES, new LanguageCodeMatcher(language));
            if (run != null)
                destination.add(run);
        }

        List<String> allData = (List<String>) destination;

        // Returns null, not an empty string, when nothing matched. Codes follow the stored set's
        // iteration order.
        return !allData.isEmpty() ? m_2.d0(allData, ",", null, null, null, 62) : null;
    }
}
