package support;

import android.content.Context;
import android.content.res.Configuration;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * Gives an activity its base context (kind 13, the one LocaleActivity creates): the incoming
 * context with the app language chosen in Settings ("languages", a locale tag); "0" or none keeps
 * the system language and returns the incoming context as it is.
 */
public final class ContextProvider {
    public final int kind;
    public final Context context;

    public ContextProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public final Context getContext() {
        String language = PreferenceManager.getDefaultSharedPreferences(context).getString("languages", "0");
        if (language == null || language.equals("0")) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return context.createConfigurationContext(configuration);
    }
}
