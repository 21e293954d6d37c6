// Library internals that SearchRunnable inlined (androidx.activity OnBackPressedCallback.setEnabled:
// the enabled field and the enabled-changed callback), once per kind, kept out of the build; the app
// calls the library instead.
package app.ui.callback;

final class SearchRunnableLib {

    static void setEnabledKind0(BackPressHandler handler) {
                handler.enabled = true;
                Action callback = handler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
    }

    static void setEnabledKind1(BackPressHandler handler) {
                handler.enabled = true;
                Action callback = handler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
    }

    static void setEnabledDefault(BackPressHandler handler) {
                handler.enabled = false;
                Action callback = handler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
    }
}
