package app.details;

import app.flags.DismissListener;

import java.io.File;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.collections.EmptyList;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library-only branches of PreferencesStoreSupplier, kept out of the build (nothing in the app
 * creates these kinds): kind 3 is DataStore's PreferenceDataStoreFactory file check, the default
 * kind OkHttp's Handshake.peerCertificates lazy.
 */
final class PreferencesStoreSupplierLib {
    static Object invoke(int kind, Function0 source) {
        switch (kind) {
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
