package callback;

import com.ralnerel.subtitlewithmovie.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the device's video folders (kind 1, from MainActivity) and hands them to the main
 * screen's folder grid.
 */
public final class MediaListCallback implements Function1<Object, Unit> {
    public final int kind;
    public final MainActivity activity;

    public MediaListCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        activity.libraryAdapter.updateAlbums((List) value);
        return Unit.INSTANCE;
    }
}
