// Library-only kinds of BackgroundTask.call(), moved here unchanged from app/data/db/BackgroundTask.java:
// kinds 1-2 (Crashlytics: send/delete cached reports, process a session), 3 (crash pipeline, created
// only by the excluded worker/EnabledTask), 4-5 and default (GMS measurement consent/store queries).
// The program uses the real libraries. This file stays out of the build (pom.xml build.excluded).
package app.data.db;

import callbacks.TaskCallback;
import android.util.Log;
import androidx.emoji2.text.m_2;
import app.exception.ToastUtils;
import collections.LongKeyMap;
import crash.CrashController;
import crash.Pipeline;
import crash.ReportFileFilter;
import analytics.AnalyticsCore;
import analytics.AnalyticsService;
import analytics.AnalyticsStore;
import analytics.AppInfo;
import analytics.ConsentResult;
import analytics.ConsentState;
import analytics.ConsentType;
import checks.Arguments;
import persistence.ReportFileStore;
import persistence.ReportPersistence;
import settings.DataCollectionGate;
import sqlite.SqlQuery;
import tasks.PendingResult;
import tasks.TaskFuture;
import util.NavigationHelper;
import relations.VideoWrapper;
import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs one unit of deferred work chosen by kind, reading its inputs from the shared target and
 * argument fields. Kind 1 either deletes cached crash report files and resolves the unsent-reports
 * signal, or opens the send signal and chains a continuation on the worker executor. Kind 2
 * processes one session, and kind 3 runs a pipeline with a callback. Kinds 4 and 5 and the default
 * case read analytics data: stored consent, a stored app record, or the app instance id.
 */
final class BackgroundTaskLib {
    /**
     * Kind 1 returns a pending result and kind 2 returns null; every other kind returns what its
     * delegated call yields. A target or argument of the wrong type fails with ClassCastException
     * at its cast.
     */
    public final Object call() {
        switch (this.kind) {
            case 1: {
                // Unboxing throws NullPointerException on a null argument; false deletes cached
                // reports, true sends them.
                Boolean send = (Boolean) this.argument;
                boolean sendValue = send;
                m_2 crashHandler = (m_2) this.target;
                PendingResult pendingResult = null;
                if (!sendValue) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController controller = (CrashController) crashHandler.z;
                    ReportFileFilter reportFilter = CrashController.reportFilter;
                    // Root-level files accepted by the report filter are removed before the three
                    // report directories below are emptied.
                    for (File file : (List<File>) ReportFileStore.safeList(((File) controller.fileHelper.rootDir).listFiles(reportFilter))) {
                        file.delete();
                    }
                    CrashController reportController = (CrashController) crashHandler.z;
                    ReportFileStore fileStore = ((ReportPersistence) reportController.reportingCoordinator.persistence).fileStore;
                    ReportPersistence.deleteFiles(ReportFileStore.safeList(((File) fileStore.reportsDir).listFiles()));
                    ReportPersistence.deleteFiles(ReportFileStore.safeList(((File) fileStore.priorityReportsDir).listFiles()));
                    ReportPersistence.deleteFiles(ReportFileStore.safeList(((File) fileStore.nativeReportsDir).listFiles()));
                    // Resolving with null only after every deletion lets waiters on unsent reports
                    // continue, and the branch then hands back an already completed task.
                    reportController.unsentReports.resolve(null);
                    pendingResult = NavigationHelper.completedTask(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean token = send;
                    DataCollectionGate dataCollection = ((CrashController) crashHandler.z).dataCollection;
                    if (!token) {
                        dataCollection.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskFuture) dataCollection.sendReportsSignal).complete(null);
                    Executor executor = (Executor) ((CrashController) crashHandler.z).worker.executor;
                    m_2 continuation = new m_2(this, executor, 20, false);
                    // The continuation runs on the controller's worker executor once the pending
                    // result held in y succeeds, and its result becomes the one returned.
                    pendingResult = ((PendingResult) crashHandler.y).thenOnSuccess(executor, continuation);
                }
                return pendingResult;
            }
            case 2: {
                Boolean flag = Boolean.FALSE;
                // The session named by the argument is processed with the flag FALSE, and the
                // caller gets null.
                CrashController.processSession((CrashController) this.target, (String) this.argument, flag);
                return null;
            }
            case 3:
                return Pipeline.execute((Pipeline) this.target, (TaskCallback) this.argument);
            case 4: {
                AnalyticsService service = (AnalyticsService) this.target;
                // Both service kinds call ensureReady before reading anything from core.
                service.core.ensureReady();
                return new ConsentResult(service.core.loadConsent(((AppInfo) this.argument).appId));
            }
            case 5: {
                AnalyticsService service = (AnalyticsService) this.target;
                service.core.ensureReady();
                AnalyticsStore store = service.core.store;
                // The store itself is checked with checkInitialized before queryForApp runs on it.
                AnalyticsCore.checkInitialized(store);
                return store.queryForApp((String) this.argument);
            }
            default: {
                AppInfo appInfo = (AppInfo) this.argument;
                String appId = appInfo.appId;
                // An empty app id is rejected before any consent lookup.
                Arguments.requireNotEmpty(appId);
                AnalyticsCore core = (AnalyticsCore) this.target;
                ConsentState consentState = core.getConsentState(appId);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                String appInstanceId = null;
                // Analytics storage must be granted both by the consent stored for the app and by
                // the consent settings carried in appInfo, parsed with 100. If either denies it, a
                // warning is logged and null is returned.
                if (consentState.isGranted(analyticsStorage) && ConsentState.parse(appInfo.consentSettings, 100).isGranted(analyticsStorage)) {
                    appInstanceId = core.sessionFor(appInfo).appInstanceId();
                } else {
                    core.logger().warning.log("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
            }
        }
    }
}
