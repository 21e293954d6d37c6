package app.fragment;

// The body of PreferenceFragmentCompat.setPreferencesFromResource (androidx.preference, R8 names),
// which SettingsFragment.onCreatePreferences had inlined; SettingsFragment now calls the library.
// Kept here unchanged, out of the build.
final class SettingsFragmentLib {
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
}
