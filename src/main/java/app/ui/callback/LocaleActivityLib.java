package app.ui.callback;

// The constructor of the first LocaleActivity: AppCompatActivity's own internals (the
// "androidx:appcompat" saved-state provider and the context-available listener), which the
// library runs now that LocaleActivity extends AppCompatActivity. Kept here unchanged, out of the
// build.

import host.AppCompatContextListener;
import host.HostActivity;
import state.AppCompatStateProvider;
import state.StateRegistry;

abstract class LocaleActivityLib extends HostActivity {
    public LocaleActivityLib() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new AppCompatStateProvider(this));
        addContextAvailableListener(new AppCompatContextListener(this));
    }
}
