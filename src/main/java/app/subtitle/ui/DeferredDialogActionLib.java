// Library-only kinds of DeferredDialogAction.invoke(), moved here unchanged from
// app/subtitle/ui/DeferredDialogAction.java: kind 1 (AndroidX DataStore preferencesDataStoreFile), kind 4
// and the default kind (OkHttp Http2Connection listener onSettings/onStream). Nothing in the program
// creates them. This file stays out of the build (pom.xml build.excluded).
package app.subtitle.ui;

import j$.util.Collection$_EL;
import java.io.IOException;
import core.Unit;
import functions.Function0;
import runtime.Intrinsics;
import runtime.Lambda;
import runtime.ObjectHolder;
import collections.CollectionLambda;
import collections.ListUtils;
import concurrent.AppDispatchers;
import concurrent.CoroutineBuilders;
import datastore.DataStoreSpec;
import model.LocalSubtitle;
import language.LanguageAdapter;
import http2.Http2Connection;
import http2.Http2Stream;
import http2.Settings;
import util.Logger;
import dialog.DialogBuilder;

/**
 * Runs one of three actions picked by the kind field, reading its inputs from the shared context
 * and data fields. Kind 1 builds the path of a preferences file and returns it as a File. Kind 4
 * passes the connection's pending settings to its listener. Every other kind hands a new stream to
 * the connection's listener. Kinds 4 and default return Unit.
 */
final class DeferredDialogActionLib {
    public final Object invoke() {
        switch (this.kind) {
            case 1: {
                Context context2 = (Context) this.context;
                Intrinsics.checkNotNullExpressionValue(context2, "applicationContext");
                String name = ((DataStoreSpec) this.data).name;
                Intrinsics.checkNotNullParameter(name, "name");
                // For a name "settings" this gives "settings.preferences_pb", so the result is the
                // files directory followed by datastore/settings.preferences_pb.
                String fileName = name.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                // The application context's files directory is used, not the files directory of
                // the context that was passed in.
                return new File(context2.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
            }
            case 4: {
                Http2Connection connection = (Http2Connection) this.context;
                // The data field must be an ObjectHolder whose value holds the Settings; any other
                // type makes the cast throw.
                connection.listener.onSettings(connection, (Settings) ((ObjectHolder) this.data).value);
                return Unit.INSTANCE;
            }
            default:
                try {
                    // Lets the compiler accept the IOException handler below
                    if (false) {
                        throw (IOException) null;
                    }
                    ((Http2Connection) this.context).listener.onStream((Http2Stream) this.data);
                } catch (IOException e) {
                    // An IOException from the listener is logged at level 4 with the connection
                    // name. The stream is then closed with 2 and the caught exception, and any
                    // IOException raised while closing is dropped.
                    Logger logger = Logger.INSTANCE;
                    String message = "Http2Connection.Listener failure for " + ((Http2Connection) this.context).connectionName;
                    logger.getClass();
                    Logger.log(4, message, e);
                    Http2Stream stream = (Http2Stream) this.data;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        stream.close(2, e);
                    } catch (IOException ignored) {
                    }
                }
                // Unit is returned whether the listener succeeded or failed.
                return Unit.INSTANCE;
        }
    }
}
