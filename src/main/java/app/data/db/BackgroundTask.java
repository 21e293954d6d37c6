package app.data.db;

import callbacks.TaskCallback;

import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.emoji2.text.m_2;

import app.compat.CompositeHandler;
import app.exception.ToastUtils;

import collections.LongKeyMap;

import com.ralnerel.subtitlewithmovie.data.db.AppDatabase;
import com.ralnerel.subtitlewithmovie.data.model.StreamDetails;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs one of several jobs chosen by kind. The types of target and argument depend on kind, and a
 * mismatch throws ClassCastException. Kind 0 lists videos, 1 sends or deletes cached crash
 * reports, 2 processes a session, 3 runs a pipeline, 4 and 5 query analytics, and any other kind
 * looks up an app instance id.
 */
public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public BackgroundTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                SubtitleStore subtitleStore = (SubtitleStore) this.target;
                AppDatabase database = (AppDatabase) subtitleStore.primary;
                // The two passes and the stream-details load share one transaction. It is marked
                // successful only after every row has been read, so any exception ends it
                // unmarked.
                database.beginTransaction();
                try {
                    Cursor queryCursor = ToastUtils.queryCursor(database, (SqlQuery) this.argument, true);
                    try {
                        // Columns missing from the result are reported as -1.
                        int idIndex = NavigationHelper.optionalColumnIndex(queryCursor, "id");
                        int nameIndex = NavigationHelper.optionalColumnIndex(queryCursor, "name");
                        int durationIndex = NavigationHelper.optionalColumnIndex(queryCursor, "duration");
                        int pathIndex = NavigationHelper.optionalColumnIndex(queryCursor, "path");
                        int streamDetailsIdIndex = NavigationHelper.optionalColumnIndex(queryCursor, "streamDetailsId");
                        int timeStampIndex = NavigationHelper.optionalColumnIndex(queryCursor, "time_stamp");
                        int checkedIndex = NavigationHelper.optionalColumnIndex(queryCursor, "checked");
                        int playbackSpeedIndex = NavigationHelper.optionalColumnIndex(queryCursor, "playbackSpeed");
                        int subtitleTrackIndexIndex = NavigationHelper.optionalColumnIndex(queryCursor, "subtitleTrackIndex");
                        int positionIndex = NavigationHelper.optionalColumnIndex(queryCursor, "position");
                        int localSubtitleIndex = NavigationHelper.optionalColumnIndex(queryCursor, "local_subtitle");
                        // First pass collects the stream detail keys so they can be loaded together.
                        LongKeyMap streamDetailsById = new LongKeyMap();
                        while (queryCursor.moveToNext()) {
                            Long streamDetailsId = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            if (streamDetailsId != null) {
                                streamDetailsById.put(streamDetailsId, null);
                            }
                        }
                        // Rewinding to before the first row lets the second loop revisit every
                        // row. Without it, the list would come back empty.
                        queryCursor.moveToPosition(-1);
                        // The second pass reads StreamDetails from this map, so loading has to
                        // happen between the passes. Ids with no loaded entry give null.
                        subtitleStore.loadStreamDetails(streamDetailsById);
                        ArrayList items = new ArrayList(queryCursor.getCount());
                        while (queryCursor.moveToNext()) {
                            // A column absent from the result gives a default instead of failing:
                            // 0 for id and duration, null for every other field. This lets a query
                            // that selects only some columns still build items.
                            long id = idIndex == -1 ? 0L : queryCursor.getLong(idIndex);
                            String name = nameIndex == -1 || queryCursor.isNull(nameIndex) ? null : queryCursor.getString(nameIndex);
                            long duration = durationIndex == -1 ? 0L : queryCursor.getLong(durationIndex);
                            // The getClass null check on tertiary runs only when the path or
                            // local_subtitle column is present. A null tertiary therefore fails
                            // only for queries that select one of those columns.
                            CompositeHandler compositeHandler = (CompositeHandler) subtitleStore.tertiary;
                            Uri uri;
                            if (pathIndex == -1) {
                                uri = null;
                            } else {
                                String path = queryCursor.isNull(pathIndex) ? null : queryCursor.getString(pathIndex);
                                compositeHandler.getClass();
                                uri = CompositeHandler.parseUri(path);
                            }
                            Long streamDetailsId = streamDetailsIdIndex == -1 || queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            Long timeStamp = timeStampIndex == -1 || queryCursor.isNull(timeStampIndex) ? null : Long.valueOf(queryCursor.getLong(timeStampIndex));
                            Boolean checked;
                            if (checkedIndex == -1) {
                                checked = null;
                            } else {
                                Integer checkedValue = queryCursor.isNull(checkedIndex) ? null : Integer.valueOf(queryCursor.getInt(checkedIndex));
                                checked = checkedValue == null ? null : Boolean.valueOf(checkedValue.intValue() != 0);
                            }
                            Float playbackSpeed = playbackSpeedIndex == -1 || queryCursor.isNull(playbackSpeedIndex) ? null : Float.valueOf(queryCursor.getFloat(playbackSpeedIndex));
                            Integer subtitleTrackIndex = subtitleTrackIndexIndex == -1 || queryCursor.isNull(subtitleTrackIndexIndex) ? null : Integer.valueOf(queryCursor.getInt(subtitleTrackIndexIndex));
                            Long position = positionIndex == -1 || queryCursor.isNull(positionIndex) ? null : Long.valueOf(queryCursor.getLong(positionIndex));
                            ArrayList localSubtitles;
                            if (localSubtitleIndex == -1) {
                                localSubtitles = null;
                            } else {
                                String localSubtitle = queryCursor.isNull(localSubtitleIndex) ? null : queryCursor.getString(localSubtitleIndex);
                                compositeHandler.getClass();
                                localSubtitles = CompositeHandler.parseFileList(localSubtitle);
                            }
                            VideoItem item = new VideoItem(id, name, duration, uri, streamDetailsId, timeStamp, checked, playbackSpeed, subtitleTrackIndex, position, localSubtitles);
                            Long streamKey = queryCursor.isNull(streamDetailsIdIndex) ? null : Long.valueOf(queryCursor.getLong(streamDetailsIdIndex));
                            StreamDetails details = streamKey != null ? (StreamDetails) streamDetailsById.get(streamKey, null) : null;
                            items.add(new VideoWrapper(item, details));
                        }
                        database.setTransactionSuccessful();
                        return items;
                    } finally {
                        queryCursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }
            case 1: {
                Boolean bool = (Boolean) this.argument;
                // Unboxing throws NullPointerException when argument is null.
                boolean booleanValue = bool;
                m_2 crashHandler = (m_2) this.target;
                PendingResult pendingResult = null;
                // false deletes cached reports from the root and from the three report
                // directories, then resolves unsentReports with null and returns an already
                // completed result. true sends the reports instead.
                if (!booleanValue) {
                    // Level 2 is Log.VERBOSE and level 3 is Log.DEBUG, so these messages appear
                    // only when those levels are enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController controller = (CrashController) crashHandler.z;
                    ReportFileFilter reportFilter = CrashController.reportFilter;
                    // File.listFiles returns null when the directory cannot be listed. Every
                    // listing here therefore passes through safeList before it is iterated.
                    for (File file : (List<File>) ReportFileStore.safeList(((File) controller.fileHelper.rootDir).listFiles(reportFilter))) {
                        file.delete();
                    }
                    CrashController reportController = (CrashController) crashHandler.z;
                    ReportFileStore fileStore = ((ReportPersistence) reportController.reportingCoordinator.persistence).fileStore;
                    ReportPersistence.deleteFiles(ReportFileStore.safeList(((File) fileStore.reportsDir).listFiles()));
                    ReportPersistence.deleteFiles(ReportFileStore.safeList(((File) fileStore.priorityReportsDir).listFiles()));
                    ReportPersistence.deleteFiles(ReportFileStore.safeList(((File) fileStore.nativeReportsDir).listFiles()));
                    reportController.unsentReports.resolve(null);
                    pendingResult = NavigationHelper.completedTask(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    boolean bool2 = bool;
                    DataCollectionGate dataCollection = ((CrashController) crashHandler.z).dataCollection;
                    if (!bool2) {
                        dataCollection.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ((TaskFuture) dataCollection.sendReportsSignal).complete(null);
                    Executor executor = (Executor) ((CrashController) crashHandler.z).worker.executor;
                    m_2 continuation = new m_2(this, executor, 20, false);
                    pendingResult = ((PendingResult) crashHandler.y).thenOnSuccess(executor, continuation);
                }
                return pendingResult;
            }
            case 2: {
                Boolean bool3 = Boolean.FALSE;
                // The session is processed with FALSE as its flag, and this kind always returns
                // null.
                CrashController.processSession((CrashController) this.target, (String) this.argument, bool3);
                return null;
            }
            case 3:
                return Pipeline.execute((Pipeline) this.target, (TaskCallback) this.argument);
            case 4: {
                AnalyticsService service = (AnalyticsService) this.target;
                // Both analytics kinds call ensureReady before reading core state.
                service.core.ensureReady();
                return new ConsentResult(service.core.loadConsent(((AppInfo) this.argument).appId));
            }
            case 5: {
                AnalyticsService service = (AnalyticsService) this.target;
                service.core.ensureReady();
                AnalyticsStore store = service.core.store;
                AnalyticsCore.checkInitialized(store);
                return store.queryForApp((String) this.argument);
            }
            default: {
                AppInfo appInfo = (AppInfo) this.argument;
                String appId = appInfo.appId;
                Arguments.requireNotEmpty(appId);
                AnalyticsCore core = (AnalyticsCore) this.target;
                ConsentState consentState = core.getConsentState(appId);
                ConsentType analyticsStorage = ConsentType.ANALYTICS_STORAGE;
                String appInstanceId = null;
                // Analytics storage must be granted both by the stored consent for this app and by
                // the consent settings carried in appInfo. If either one denies it, a warning is
                // logged and null is returned.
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
