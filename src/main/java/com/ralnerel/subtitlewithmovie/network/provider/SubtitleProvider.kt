/*
 * Base class for subtitle sources: subclasses supply search, an optional session list, a title's
 * details with its subtitle links, and the final download link. The shared getLanguagesPref reads
 * the chosen languages from the default preferences through App.context, so App.onCreate must
 * already have run.
 */
package com.ralnerel.subtitlewithmovie.network.provider

import android.content.Context
import android.content.SharedPreferences

import com.ralnerel.subtitlewithmovie.App
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails
import com.ralnerel.subtitlewithmovie.data.model.StreamLink
import com.ralnerel.subtitlewithmovie.data.model.StreamResponse

import app.fragment.SettingsFragment

import android.preference.PreferenceManager

import java.util.ArrayList
import java.util.LinkedHashSet

import util.MapSearch

abstract class SubtitleProvider {

    abstract suspend fun search(query: String): List<StreamResponse>

    abstract suspend fun getSessionList(response: StreamResponse): List<StreamResponse>?

    abstract suspend fun getDetails(response: StreamResponse): StreamDetails?

    abstract suspend fun getStreamLink(link: StreamLink): String?

    abstract val name: String

    open val TAG: String = javaClass.name

    // Maps the user's selected languages to the known language codes, joined by commas.
    fun getLanguagesPref(): String? {
        // App.context is lateinit, so this throws if called before App.onCreate assigns it.
        val applicationContext: Context = App.context
        val sharedPreferences: SharedPreferences = applicationContext.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(applicationContext), Context.MODE_PRIVATE)

        val stringSet = sharedPreferences.getStringSet("user_languages", emptySet())
        // A missing set ends in an empty loop and a null result.
        val set: Set<String> = if (stringSet == null) LinkedHashSet() else stringSet

        val codes: MutableList<String> = ArrayList()
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            val language = iterator.next()
            // The first LANGUAGES key whose value LanguageCodeMatcher accepts; a selection with no
            // match is skipped.
            val code = MapSearch.findFirst(SettingsFragment.LANGUAGES, LanguageCodeMatcher(language)) as String?
            if (code != null)
                codes.add(code)
        }

        // Null instead of an empty string, so SubdlApi leaves out its languages parameter; keys
        // "x" and "y" give "x,y".
        return if (!codes.isEmpty()) codes.joinToString(",") else null
    }
}
