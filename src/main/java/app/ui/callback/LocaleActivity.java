package app.ui.callback;

import android.content.Context;

import host.AppCompatContextListener;
import host.HostActivity;
import state.AppCompatStateProvider;
import state.StateRegistry;
import support.ContextProvider;

public abstract class LocaleActivity extends HostActivity {
    public LocaleActivity() {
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
