package app.subtitle;

import R5.Intrinsics;

import android.app.Application;

import androidx.lifecycle.D_2;
import androidx.lifecycle.ViewModel;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;

public final class SubtitleViewModel extends ViewModel {

    public final D_2 mutableState;

    public final D_2 state;

    public SubtitleViewModel(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // The dao result is discarded, and only the side effects of these calls remain.
        AppDatabase.Companion.getInstance(application).dao();
        this.mutableState = new D_2();
        // Both fields refer to the same object.
        this.state = this.mutableState;
    }
}
