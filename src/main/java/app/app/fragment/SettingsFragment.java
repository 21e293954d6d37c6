/*
 * Builds the settings screen from root_preferences, fills the user_languages multi-select with
 * names taken from LANGUAGES, and keeps each preference's summary in step with its stored value.
 * onCreatePreferences connects the listeners and calls updateSummaries once. updateSummaries walks
 * the preference tree and hands each leaf to updateSummary. After that, onSharedPreferenceChanged
 * refreshes one summary per stored change, using the listener registered in onCreate and removed
 * in onDestroy. Clicks on the "rate" preference open the app's store page, and night_mode changes
 * are applied through onPreferenceChange.
 */
package app.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.ralnerel.subtitlewithmovie.R;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The two listener roles run at different times. onPreferenceChange runs before a new value is
 * stored and decides whether it is kept. onSharedPreferenceChanged runs after the value is
 * written.
 */
public final class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener {

    /**
     * Kotlin's mapOf keeps insertion order, so values() returns the names in the order of the
     * pairs, and that is the order the picker shows. The names themselves are what user_languages
     * stores, so renaming an entry stops earlier saved selections from matching it.
     */
    public static final Map<String, String> LANGUAGES = kotlin.collections.MapsKt.mapOf(new kotlin.Pair("af", "afrikaans"), new kotlin.Pair("sq", "albanian"), new kotlin.Pair("am", "amharic"), new kotlin.Pair("ar", "arabic"), new kotlin.Pair("hy", "armenian"), new kotlin.Pair("as", "assamese"), new kotlin.Pair("ay", "aymara"), new kotlin.Pair("az", "azerbaijani"), new kotlin.Pair("bm", "bambara"), new kotlin.Pair("eu", "basque"), new kotlin.Pair("be", "belarusian"), new kotlin.Pair("bn", "bengali"), new kotlin.Pair("bho", "bhojpuri"), new kotlin.Pair("bs", "bosnian"), new kotlin.Pair("bg", "bulgarian"), new kotlin.Pair("ca", "catalan"), new kotlin.Pair("ceb", "cebuano"), new kotlin.Pair("zh-cn", "chinese (simplified)"), new kotlin.Pair("zh-tw", "chinese (traditional)"), new kotlin.Pair("co", "corsican"), new kotlin.Pair("hr", "croatian"), new kotlin.Pair("cs", "czech"), new kotlin.Pair("da", "danish"), new kotlin.Pair("dv", "dhivehi"), new kotlin.Pair("doi", "dogri"), new kotlin.Pair("nl", "dutch"), new kotlin.Pair("en", "english"), new kotlin.Pair("eo", "esperanto"), new kotlin.Pair("et", "estonian"), new kotlin.Pair("ee", "ewe"), new kotlin.Pair("fi", "finnish"), new kotlin.Pair("fr", "french"), new kotlin.Pair("fy", "frisian"), new kotlin.Pair("gl", "galician"), new kotlin.Pair("ka", "georgian"), new kotlin.Pair("de", "german"), new kotlin.Pair("el", "greek"), new kotlin.Pair("gn", "guarani"), new kotlin.Pair("gu", "gujarati"), new kotlin.Pair("ht", "haitian creole"), new kotlin.Pair("ha", "hausa"), new kotlin.Pair("haw", "hawaiian"), new kotlin.Pair("he", "hebrew"), new kotlin.Pair("hi", "hindi"), new kotlin.Pair("hmn", "hmong"), new kotlin.Pair("hu", "hungarian"), new kotlin.Pair("is", "icelandic"), new kotlin.Pair("ig", "igbo"), new kotlin.Pair("ilo", "ilocano"), new kotlin.Pair("id", "indonesian"), new kotlin.Pair("ga", "irish"), new kotlin.Pair("it", "italian"), new kotlin.Pair("ja", "japanese"), new kotlin.Pair("jv", "javanese"), new kotlin.Pair("kn", "kannada"), new kotlin.Pair("kk", "kazakh"), new kotlin.Pair("km", "khmer"), new kotlin.Pair("rw", "kinyarwanda"), new kotlin.Pair("gom", "konkani"), new kotlin.Pair("ko", "korean"), new kotlin.Pair("kri", "krio"), new kotlin.Pair("ku", "kurdish"), new kotlin.Pair("ckb", "kurdish (sorani)"), new kotlin.Pair("ky", "kyrgyz"), new kotlin.Pair("lo", "lao"), new kotlin.Pair("la", "latin"), new kotlin.Pair("lv", "latvian"), new kotlin.Pair("ln", "lingala"), new kotlin.Pair("lt", "lithuanian"), new kotlin.Pair("lg", "luganda"), new kotlin.Pair("lb", "luxembourgish"), new kotlin.Pair("mk", "macedonian"), new kotlin.Pair("mai", "maithili"), new kotlin.Pair("mg", "malagasy"), new kotlin.Pair("ms", "malay"), new kotlin.Pair("ml", "malayalam"), new kotlin.Pair("mt", "maltese"), new kotlin.Pair("mi", "maori"), new kotlin.Pair("mr", "marathi"), new kotlin.Pair("pt-pt", "Portuguese"), new kotlin.Pair("pt-br", "Portuguese (Brazilian)"), new kotlin.Pair("mni-Mtei", "meiteilon (manipuri)"), new kotlin.Pair("lus", "mizo"), new kotlin.Pair("mn", "mongolian"), new kotlin.Pair("my", "myanmar (burmese)"), new kotlin.Pair("ne", "nepali"), new kotlin.Pair("no", "norwegian"), new kotlin.Pair("ny", "nyanja (chichewa)"), new kotlin.Pair("or", "odia (oriya)"), new kotlin.Pair("om", "oromo"), new kotlin.Pair("ps", "pashto"), new kotlin.Pair("fa", "persian"), new kotlin.Pair("pl", "polish"), new kotlin.Pair("pa", "punjabi"), new kotlin.Pair("qu", "quechua"), new kotlin.Pair("ro", "romanian"), new kotlin.Pair("ru", "russian"), new kotlin.Pair("sm", "samoan"), new kotlin.Pair("sa", "sanskrit"), new kotlin.Pair("gd", "scots gaelic"), new kotlin.Pair("nso", "sepedi"), new kotlin.Pair("sr", "serbian"), new kotlin.Pair("st", "sesotho"), new kotlin.Pair("sn", "shona"), new kotlin.Pair("sd", "sindhi"), new kotlin.Pair("si", "sinhala (sinhalese)"), new kotlin.Pair("sk", "slovak"), new kotlin.Pair("sl", "slovenian"), new kotlin.Pair("so", "somali"), new kotlin.Pair("es", "spanish"), new kotlin.Pair("su", "sundanese"), new kotlin.Pair("sw", "swahili"), new kotlin.Pair("sv", "swedish"), new kotlin.Pair("tl", "tagalog"), new kotlin.Pair("tg", "tajik"), new kotlin.Pair("ta", "tamil"), new kotlin.Pair("tt", "tatar"), new kotlin.Pair("te", "telugu"), new kotlin.Pair("th", "thai"), new kotlin.Pair("ti", "tigrinya"), new kotlin.Pair("ts", "tsonga"), new kotlin.Pair("tr", "turkish"), new kotlin.Pair("tk", "turkmen"), new kotlin.Pair("ak", "twi (akan)"), new kotlin.Pair("uk", "ukrainian"), new kotlin.Pair("ur", "urdu"), new kotlin.Pair("ug", "uyghur"), new kotlin.Pair("uz", "uzbek"), new kotlin.Pair("vi", "vietnamese"), new kotlin.Pair("cy", "welsh"), new kotlin.Pair("xh", "xhosa"), new kotlin.Pair("yi", "yiddish"), new kotlin.Pair("yo", "yoruba"), new kotlin.Pair("zu", "zulu"));
    /**
     * Tag for the log line written by updateSummary for every non-multi-select preference.
     */
    public final String TAG = "SettingsFragment";

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates xml root_preferences, or the nested screen keyed rootKey.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
        // Routes night_mode changes to onPreferenceChange, which applies the mode before the value
        // is stored.
        ListPreference listPreference = (ListPreference) findPreference("night_mode");
        if (listPreference != null) {
            listPreference.setOnPreferenceChangeListener(this);
        }
        // Only the language names are used. Entries and values get this same array, so whatever
        // user_languages stores is a name such as "french", not a code such as "fr".
        String[] languageNames = (String[]) LANGUAGES.values().toArray(new String[0]);
        MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) findPreference("user_languages");
        if (multiSelectListPreference != null) {
            multiSelectListPreference.setEntryValues(languageNames);
        }
        if (multiSelectListPreference != null) {
            multiSelectListPreference.setEntries(languageNames);
        }
        SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
        // Seeds user_languages with an empty set only when the key has never been stored. A saved empty
        // set counts as stored and is kept. The empty set is also the getStringSet default in
        // updateSummary.
        if ((sharedPreferences == null || !sharedPreferences.contains("user_languages")) && multiSelectListPreference != null) {
            multiSelectListPreference.setValues(Collections.emptySet());
        }
        // The languages list also goes through onPreferenceChange. That method accepts the change
        // without acting on it, because only the night_mode key has its own branch there.
        ListPreference languagePreference = (ListPreference) findPreference("languages");
        if (languagePreference != null) {
            languagePreference.setOnPreferenceChangeListener(this);
        }
        if (languagePreference != null) {
            languagePreference.setDefaultValue("0");
        }
        // Sets summaries once for the values already stored. Later updates come one key at a time
        // from onSharedPreferenceChanged.
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        Intrinsics.checkNotNullExpressionValue(preferenceScreen, "getPreferenceScreen(...)");
        updateSummaries(preferenceScreen);
    }

    /**
     * Chooses the summary by type. A multi-select shows its stored set joined with ", ", so
     * {"french", "german"} becomes "french, german" in the set's iteration order. An unset key or
     * a missing SharedPreferences gives "". Any other preference must store a String or nothing,
     * because getString throws ClassCastException for other stored types. Its value is then
     * logged, and only a ListPreference gets a new summary.
     */
    public final void updateSummary(Preference preference) {
        SharedPreferences sharedPreferences = preference.getSharedPreferences();
        if (preference instanceof MultiSelectListPreference) {
            Set<String> stringSet = sharedPreferences != null ? sharedPreferences.getStringSet(((MultiSelectListPreference) preference).getKey(), Collections.emptySet()) : null;
            CharSequence summary = stringSet != null ? String.join(", ", stringSet) : null;
            if (summary == null) {
                summary = "";
            }
            ((MultiSelectListPreference) preference).setSummary(summary);
            return;
        }
        // A null value, when there is no SharedPreferences, makes findIndexOfValue return -1, so
        // such a list keeps its old summary. An unset key reads as "", which matches only an entry
        // value that is itself "".
        String value = sharedPreferences != null ? sharedPreferences.getString(preference.getKey(), "") : null;
        String message = "setPreferenceSummary -> " + value;
        Log.e(this.TAG, message);
        // Leaves that are not lists, such as the rate entry, get only the log line. Their
        // summaries are left as they are.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // The stored value is looked up among the entry values, and the entry at the same
            // index becomes the summary. For example, a stored "1" that is the second entry value
            // shows the second entry's text.
            int index = listPreference.findIndexOfValue(value);
            // A stored value with no matching index, or missing entries, leaves the previous
            // summary in place.
            if (index < 0 || listPreference.getEntries() == null) {
                return;
            }
            CharSequence entry = listPreference.getEntries()[index];
            if (entry != null) {
                listPreference.setSummary(entry);
            }
        }
    }

    /**
     * Walks the tree depth first. Groups such as categories get no summary of their own, and each
     * leaf, however deep, is passed to updateSummary once.
     */
    public final void updateSummaries(PreferenceGroup preferenceGroup) {
        int count = preferenceGroup.getPreferenceCount();
        for (int index = 0; index < count; index++) {
            Preference child = preferenceGroup.getPreference(index);
            Intrinsics.checkNotNullExpressionValue(child, "getPreference(...)");
            if (child instanceof PreferenceGroup) {
                updateSummaries((PreferenceGroup) child);
            } else {
                updateSummary(child);
            }
        }
    }

    /**
     * PreferenceCompat's onCreate runs onCreatePreferences inside super.onCreate, so the screen
     * and its SharedPreferences exist by the time they are read below.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This registration is undone in onDestroy. Both methods skip quietly when there is no screen or
        // no SharedPreferences.
        super.onCreate(savedInstanceState);
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
            if (sharedPreferences != null) {
                sharedPreferences.registerOnSharedPreferenceChangeListener(this);
            }
        }
    }

    /**
     * Unregisters before super.onDestroy, which mirrors the order in onCreate, so no change
     * reaches this fragment once it is being torn down.
     */
    @Override
    public final void onDestroy() {
        PreferenceScreen preferenceScreen = getPreferenceScreen();
        if (preferenceScreen != null) {
            SharedPreferences sharedPreferences = preferenceScreen.getSharedPreferences();
            if (sharedPreferences != null) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            }
        }
        super.onDestroy();
    }

    /**
     * Handles clicks only for the "rate" key. Every other key returns false, which reports the
     * click as not handled here.
     */
    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        Intrinsics.checkNotNullParameter(preference, "preference");
        String key = preference.getKey();
        // isRate doubles as the return value: false for other keys, and true once a store activity
        // has been started.
        boolean isRate = Intrinsics.areEqual(key, "rate");
        if (!isRate) {
            return isRate;
        }
        String packageName = requireContext().getPackageName();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds the web URL from the running package name, so the page always matches the
            // installed app.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName)));
            requireContext().startActivity(intent);
            return isRate;
        } catch (ActivityNotFoundException ignored) {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=".concat(packageName)));
            requireContext().startActivity(marketIntent);
            return isRate;
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        // A null key, which Android can pass when the whole preferences file is cleared, refreshes
        // nothing.
        if (key != null) {
            // findPreference returns null for keys that are not on this screen, such as values
            // written elsewhere in the app, and those are skipped.
            Preference preference = findPreference(key);
            if (preference != null) {
                updateSummary(preference);
            }
        }
    }

    /**
     * Accepts every change; the summary follows through onSharedPreferenceChanged. A new
     * night_mode value (an AppCompatDelegate MODE_NIGHT_* number) is applied at once; a new UI
     * language is applied when the main screen sees it changed and recreates itself.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only a String value for night_mode is applied. For example, "2" is parsed to 2 and
        // applies AppCompatDelegate.MODE_NIGHT_YES at once, and "-1" applies
        // MODE_NIGHT_FOLLOW_SYSTEM.
        if ("night_mode".equals(preference.getKey()) && newValue instanceof String) {
            try {
                AppCompatDelegate.setDefaultNightMode(Integer.parseInt((String) newValue));
            } catch (NumberFormatException ignored) {
                // A value that is not a mode number leaves the mode as it is.
            }
        }
        return true;
    }
}
