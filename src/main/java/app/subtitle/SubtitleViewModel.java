/*
 * Exposes one mutable LiveData under two fields, state and mutableState, which refer to the same
 * object, and asks the app database for its subtitle store during construction.
 */
package app.subtitle;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;

public final class SubtitleViewModel extends ViewModel {

    public final MutableLiveData mutableState;

    public final MutableLiveData state;

    public SubtitleViewModel(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        AppDatabase.Companion.getInstance(application).subtitleStore();
        this.mutableState = new MutableLiveData();
        this.state = this.mutableState;
    }
}
