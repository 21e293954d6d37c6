package app.details;

import androidx.lifecycle.c0_2;

import app.flags.DismissListener;

import java.io.File;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PreferencesStoreSupplier extends Lambda implements Function0 {

    public final int kind;
    public final Function0 source;

    public PreferencesStoreSupplier(Function0 source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        Function0 source = this.source;
        // Kinds 0–2 and 4–8 only cast the source's result; a value that is not a c0_2 throws
        // ClassCastException.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return (c0_2) source.invoke();
            case 3:
                File file = (File) source.invoke();
                // The extension must be exactly preferences_pb: "a.preferences_pb" passes, while
                // "a.pb" throws IllegalStateException.
                if (Intrinsics.areEqual(FilesKt.getExtension(file), "preferences_pb")) {
                    String separator = y6.w_2.y;
                    File absoluteFile = file.getAbsoluteFile();
                    Intrinsics.checkNotNullExpressionValue(absoluteFile, "file.absoluteFile");
                    return DismissListener.fromFile(absoluteFile);
                }

                StringBuilder message = new StringBuilder("File extension for file: ");
                message.append(file);
                message.append(" does not match required extension for Preferences file: preferences_pb");
                throw new IllegalStateException(message.toString().toString());
            default:
                List list;
                try {
                    // Lets the catch compile; the supplier may throw this exception undeclared.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    // Any other kind turns an SSLPeerUnverifiedException from the source into an
                    // empty list; other exceptions propagate.
                    list = (List) source.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    list = EmptyList.INSTANCE;
                }
                return list;
        }
    }
}
