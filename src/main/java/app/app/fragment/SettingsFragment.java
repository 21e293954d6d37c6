package app.fragment;

import R5.i_2;

import E5.x_2;
import E5.y_2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.flags.A0_2;

import java.util.Map;
import java.util.Set;

import w1.l_2;
import w1.r_2;
import w1.v_2;

public final class SettingsFragment extends r_2 implements SharedPreferences.OnSharedPreferenceChangeListener, l_2 {

    /**
     * Maps a language code to its English name. Only values() is read in this file.
     */
    public static final Map LANGUAGES = y_2.C(new D5.f_2("af", "afrikaans"), new D5.f_2("sq", "albanian"), new D5.f_2("am", "amharic"), new D5.f_2("ar", "arabic"), new D5.f_2("hy", "armenian"), new D5.f_2("as", "assamese"), new D5.f_2("ay", "aymara"), new D5.f_2("az", "azerbaijani"), new D5.f_2("bm", "bambara"), new D5.f_2("eu", "basque"), new D5.f_2("be", "belarusian"), new D5.f_2("bn", "bengali"), new D5.f_2("bho", "bhojpuri"), new D5.f_2("bs", "bosnian"), new D5.f_2("bg", "bulgarian"), new D5.f_2("ca", "catalan"), new D5.f_2("ceb", "cebuano"), new D5.f_2("zh-cn", "chinese (simplified)"), new D5.f_2("zh-tw", "chinese (traditional)"), new D5.f_2("co", "corsican"), new D5.f_2("hr", "croatian"), new D5.f_2("cs", "czech"), new D5.f_2("da", "danish"), new D5.f_2("dv", "dhivehi"), new D5.f_2("doi", "dogri"), new D5.f_2("nl", "dutch"), new D5.f_2("en", "english"), new D5.f_2("eo", "esperanto"), new D5.f_2("et", "estonian"), new D5.f_2("ee", "ewe"), new D5.f_2("fi", "finnish"), new D5.f_2("fr", "french"), new D5.f_2("fy", "frisian"), new D5.f_2("gl", "galician"), new D5.f_2("ka", "georgian"), new D5.f_2("de", "german"), new D5.f_2("el", "greek"), new D5.f_2("gn", "guarani"), new D5.f_2("gu", "gujarati"), new D5.f_2("ht", "haitian creole"), new D5.f_2("ha", "hausa"), new D5.f_2("haw", "hawaiian"), new D5.f_2("he", "hebrew"), new D5.f_2("hi", "hindi"), new D5.f_2("hmn", "hmong"), new D5.f_2("hu", "hungarian"), new D5.f_2("is", "icelandic"), new D5.f_2("ig", "igbo"), new D5.f_2("ilo", "ilocano"), new D5.f_2("id", "indonesian"), new D5.f_2("ga", "irish"), new D5.f_2("it", "italian"), new D5.f_2("ja", "japanese"), new D5.f_2("jv", "javanese"), new D5.f_2("kn", "kannada"), new D5.f_2("kk", "kazakh"), new D5.f_2("km", "khmer"), new D5.f_2("rw", "kinyarwanda"), new D5.f_2("gom", "konkani"), new D5.f_2("ko", "korean"), new D5.f_2("kri", "krio"), new D5.f_2("ku", "kurdish"), new D5.f_2("ckb", "kurdish (sorani)"), new D5.f_2("ky", "kyrgyz"), new D5.f_2("lo", "lao"), new D5.f_2("la", "latin"), new D5.f_2("lv", "latvian"), new D5.f_2("ln", "lingala"), new D5.f_2("lt", "lithuanian"), new D5.f_2("lg", "luganda"), new D5.f_2("lb", "luxembourgish"), new D5.f_2("mk", "macedonian"), new D5.f_2("mai", "maithili"), new D5.f_2("mg", "malagasy"), new D5.f_2("ms", "malay"), new D5.f_2("ml", "malayalam"), new D5.f_2("mt", "maltese"), new D5.f_2("mi", "maori"), new D5.f_2("mr", "marathi"), new D5.f_2("pt-pt", "Portuguese"), new D5.f_2("pt-br", "Portuguese (Brazilian)"), new D5.f_2("mni-Mtei", "meiteilon (manipuri)"), new D5.f_2("lus", "mizo"), new D5.f_2("mn", "mongolian"), new D5.f_2("my", "myanmar (burmese)"), new D5.f_2("ne", "nepali"), new D5.f_2("no", "norwegian"), new D5.f_2("ny", "nyanja (chichewa)"), new D5.f_2("or", "odia (oriya)"), new D5.f_2("om", "oromo"), new D5.f_2("ps", "pashto"), new D5.f_2("fa", "persian"), new D5.f_2("pl", "polish"), new D5.f_2("pa", "punjabi"), new D5.f_2("qu", "quechua"), new D5.f_2("ro", "romanian"), new D5.f_2("ru", "russian"), new D5.f_2("sm", "samoan"), new D5.f_2("sa", "sanskrit"), new D5.f_2("gd", "scots gaelic"), new D5.f_2("nso", "sepedi"), new D5.f_2("sr", "serbian"), new D5.f_2("st", "sesotho"), new D5.f_2("sn", "shona"), new D5.f_2("sd", "sindhi"), new D5.f_2("si", "sinhala (sinhalese)"), new D5.f_2("sk", "slovak"), new D5.f_2("sl", "slovenian"), new D5.f_2("so", "somali"), new D5.f_2("es", "spanish"), new D5.f_2("su", "sundanese"), new D5.f_2("sw", "swahili"), new D5.f_2("sv", "swedish"), new D5.f_2("tl", "tagalog"), new D5.f_2("tg", "tajik"), new D5.f_2("ta", "tamil"), new D5.f_2("tt", "tatar"), new D5.f_2("te", "telugu"), new D5.f_2("th", "thai"), new D5.f_2("ti", "tigrinya"), new D5.f_2("ts", "tsonga"), new D5.f_2("tr", "turkish"), new D5.f_2("tk", "turkmen"), new D5.f_2("ak", "twi (akan)"), new D5.f_2("uk", "ukrainian"), new D5.f_2("ur", "urdu"), new D5.f_2("ug", "uyghur"), new D5.f_2("uz", "uzbek"), new D5.f_2("vi", "vietnamese"), new D5.f_2("cy", "welsh"), new D5.f_2("xh", "xhosa"), new D5.f_2("yi", "yiddish"), new D5.f_2("yo", "yoruba"), new D5.f_2("zu", "zulu"));
    public final String TAG = "SettingsFragment";

    @Override
    public final void a0(String str) {
        A0_2 preferenceManager = this.v0;
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context contextT = T();
        // c stays true only through inflation and attaching. Pending edits are applied before it
        // is reset.
        preferenceManager.c = true;
        v_2 preferenceInflater = new v_2(contextT, preferenceManager);
        XmlResourceParser xml = contextT.getResources().getXml(2132148230);
        PreferenceGroup preferenceGroupC;
        // The finally block closes the parser even when inflation throws.
        try {
            preferenceGroupC = preferenceInflater.c(xml);
        } finally {
            xml.close();
        }
        PreferenceScreen preferenceScreen = (PreferenceScreen) preferenceGroupC;
        PreferenceScreen preferenceScreen2 = preferenceScreen;
        preferenceScreen2.l(preferenceManager);
        SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManager.f;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.c = false;
        // A non-null key selects a nested screen. A key that resolves to null or to any non-screen
        // preference throws IllegalArgumentException.
        if (str != null) {
            Preference preferenceA = preferenceScreen.A(str);
            if (!(preferenceA instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + str + " is not a PreferenceScreen");
            }
            preferenceScreen2 = (PreferenceScreen) preferenceA;
        }
        A0_2 preferenceManager2 = this.v0;
        PreferenceScreen preferenceScreen3 = (PreferenceScreen) preferenceManager2.g;
        // The screen is replaced only when it differs from the current one. Message 1 is posted
        // only while y0 is set and none is already queued, so repeated calls do not stack
        // messages.
        if (preferenceScreen2 != preferenceScreen3) {
            if (preferenceScreen3 != null) {
                preferenceScreen3.o();
            }
            preferenceManager2.g = preferenceScreen2;
            if (preferenceScreen2 != null) {
                this.x0 = true;
                if (this.y0 && !A0_3.hasMessages(1)) {
                    A0_3.obtainMessage(1).sendToTarget();
                }
            }
        }
        ListPreference listPreference = (ListPreference) Z("night_mode");
        if (listPreference != null) {
            listPreference.B = this;
        }
        // Only the language names are used. Both r0 and q0 get this same array, so whatever
        // user_languages stores is a name such as "french", not a code such as "fr".
        String[] strArr = (String[]) LANGUAGES.values().toArray(new String[0]);
        MultiSelectListPreference multiSelectListPreference = (MultiSelectListPreference) Z("user_languages");
        if (multiSelectListPreference != null) {
            multiSelectListPreference.r0 = strArr;
        }
        if (multiSelectListPreference != null) {
            multiSelectListPreference.q0 = strArr;
        }
        SharedPreferences sharedPreferencesF = ((PreferenceScreen) this.v0.g).f();
        // Seeds user_languages with x_2.x only when the key has never been stored. A saved empty
        // set counts as stored and is kept. x_2.x is also the getStringSet default in
        // updateSummary.
        if ((sharedPreferencesF == null || !sharedPreferencesF.contains("user_languages")) && multiSelectListPreference != null) {
            multiSelectListPreference.A(x_2.x);
        }
        ListPreference listPreference2 = (ListPreference) Z("languages");
        if (listPreference2 != null) {
            listPreference2.B = this;
        }
        if (listPreference2 != null) {
            listPreference2.Q = "0";
        }
        PreferenceScreen preferenceScreen5 = (PreferenceScreen) this.v0.g;
        i_2.d(preferenceScreen5, "getPreferenceScreen(...)");
        // Fills every leaf summary once here. Later edits arrive through
        // onSharedPreferenceChanged.
        updateSummaries(preferenceScreen5);
    }

    /**
     * Only multi-select and list preferences get a summary; any other type only reaches the log
     * line. A stored set {"english", "french"} shows as "english, french", in the set's iteration
     * order. With no SharedPreferences the summary is empty.
     */
    public final void updateSummary(Preference preference) {
        SharedPreferences sharedPreferencesF = preference.f();
        if (preference instanceof MultiSelectListPreference) {
            Set<String> stringSet = sharedPreferencesF != null ? sharedPreferencesF.getStringSet(((MultiSelectListPreference) preference).I, x_2.x) : null;
            CharSequence summary = stringSet != null ? E5.m_2.d0(stringSet, ", ", null, null, null, 62) : null;
            if (summary == null) {
                summary = "";
            }
            ((MultiSelectListPreference) preference).w(summary);
            return;
        }
        String string = sharedPreferencesF != null ? sharedPreferencesF.getString(preference.I, "") : null;
        String strC = "setPreferenceSummary -> " + string;
        Log.e(this.TAG, strC);
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int iA = listPreference.A(string);
            // A stored value with no matching index, or a missing q0 array, leaves the previous
            // summary in place.
            if (iA < 0 || listPreference.q0 == null) {
                return;
            }
            CharSequence charSequenceB = listPreference.q0[iA];
            if (charSequenceB != null) {
                listPreference.w(charSequenceB);
            }
        }
    }

    /**
     * Walks groups depth-first. Groups get no summary of their own, only their leaves do. The
     * child count is read once, before the loop.
     */
    public final void updateSummaries(PreferenceGroup preferenceGroup) {
        int i = preferenceGroup.l0.size();
        for (int i2 = 0; i2 < i; i2++) {
            Preference preferenceB = preferenceGroup.B(i2);
            i_2.d(preferenceB, "getPreference(...)");
            if (preferenceB instanceof PreferenceGroup) {
                updateSummaries((PreferenceGroup) preferenceB);
            } else {
                updateSummary(preferenceB);
            }
        }
    }

    @Override
    public final void E(Bundle bundle) {
        // This registration is undone in G. Both methods skip quietly when there is no screen or
        // no SharedPreferences.
        super.E(bundle);
        PreferenceScreen preferenceScreen = (PreferenceScreen) this.v0.g;
        if (preferenceScreen != null) {
            SharedPreferences sharedPreferencesF = preferenceScreen.f();
            if (sharedPreferencesF != null) {
                sharedPreferencesF.registerOnSharedPreferenceChangeListener(this);
            }
        }
    }

    @Override
    public final void G() {
        PreferenceScreen preferenceScreen = (PreferenceScreen) this.v0.g;
        if (preferenceScreen != null) {
            SharedPreferences sharedPreferencesF = preferenceScreen.f();
            if (sharedPreferencesF != null) {
                sharedPreferencesF.unregisterOnSharedPreferenceChangeListener(this);
            }
        }
        this.a0 = true;
    }

    @Override
    public final boolean b0(Preference preference) {
        i_2.e(preference, "preference");
        String str = preference.I;
        boolean zA = i_2.a(str, "rate");
        if (!zA) {
            return zA;
        }
        String packageName = T().getPackageName();
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName)));
            T().startActivity(intent);
            return zA;
        } catch (ActivityNotFoundException unused) {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse("market://details?id=".concat(packageName)));
            T().startActivity(intent2);
            return zA;
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        i_2.e(sharedPreferences, "sharedPreferences");
        // Android reports a null key after clear(). A null key, or a key with no matching
        // preference, leaves summaries unchanged.
        if (str != null) {
            Preference preferenceZ = Z(str);
            if (preferenceZ != null) {
                updateSummary(preferenceZ);
            }
        }
    }
}
