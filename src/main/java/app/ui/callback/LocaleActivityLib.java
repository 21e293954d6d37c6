package app.ui.callback;

// The constructor and attachBaseContext of the first LocaleActivity: AppCompatActivity's own
// internals (the "androidx:appcompat" saved-state provider, the context-available listener and
// delegate.attachBaseContext2), which the library runs now that LocaleActivity extends
// AppCompatActivity. Kept here unchanged, out of the build.

import android.content.Context;

import host.AppCompatContextListener;
import host.HostActivity;
import state.AppCompatStateProvider;
import state.StateRegistry;
import support.ContextProvider;

abstract class LocaleActivityLib extends HostActivity {
    public LocaleActivityLib() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addContextAvailableListener(new AppCompatContextListener(this));
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The activity's base context is the one the provider returns, not the incoming one.
        ContextProvider provider = new ContextProvider(context, 13);
        provider.getContext();
        super.attachBaseContext(provider.getContext());
    }
}
