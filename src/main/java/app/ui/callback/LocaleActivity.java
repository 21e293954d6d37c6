package app.ui.callback;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Its constructor and attachBaseContext were AppCompatActivity's
 * own (the "androidx:appcompat" saved-state provider, the context-available listener and
 * delegate.attachBaseContext2), which the library runs.
 */
public abstract class LocaleActivity extends AppCompatActivity {
    public LocaleActivity() {
        super();
    }
}
