package app.ui.callback;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import support.ContextProvider;

/**
 * Base of the app's activities. Its constructor was AppCompatActivity's own (the
 * "androidx:appcompat" saved-state provider and the context-available listener), which the
 * library runs.
 */
public abstract class LocaleActivity extends AppCompatActivity {
    public LocaleActivity() {
        super();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The activity's base context is the one the provider returns, not the incoming one.
        ContextProvider provider = new ContextProvider(context, 13);
        provider.getContext();
        super.attachBaseContext(provider.getContext());
    }
}
