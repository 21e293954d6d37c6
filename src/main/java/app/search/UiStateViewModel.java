package app.search;

import androidx.lifecycle.D_2;
import androidx.lifecycle.W_2;

public final class UiStateViewModel extends W_2 {
    public d6.g ioContext;
    public final D_2 loadingLiveData;
    public final D_2 messageLiveData;

    public UiStateViewModel() {
        // Not final, so it can be reassigned after construction.
        this.ioContext = d6.f_2.x;
        this.loadingLiveData = new D_2();
        this.messageLiveData = new D_2();
    }
}
