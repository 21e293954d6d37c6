package app.subtitle.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.ralnerel.subtitlewithmovie.data.model.VideoItem;

import j$.util.Collection$_EL;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
import video.paging.VideoPagingSource;
import app.subtitles.download.PlayerViewModel;
import model.LocalSubtitle;
import app.subtitles.state.PlayerState;
import app.subtitles.state.RemovalPredicate;
import app.subtitles.state.VideoItemUpdater;
import language.LanguageAdapter;
import http2.Http2Connection;
import http2.Http2Stream;
import http2.Settings;
import util.Logger;
import dialog.DialogBuilder;

/**
 * A no-argument callback whose behaviour is chosen by kind. The context and data fields change
 * type per kind, as each case casts them.
 */
public final class DeferredDialogAction extends Lambda implements Function0 {
    public final int kind;
    public final Object context;
    public final Object data;

    public DeferredDialogAction(Object context, int kind, Object data) {
        this.kind = kind;
        this.context = context;
        this.data = data;
        super(0);
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 shows the list held in data in a list dialog, so data must be a List. The
            // dialog is created before the adapter is set and is shown last.
            case 0: {
                Context context = (Context) this.context;
                DialogBuilder dialogBuilder = new DialogBuilder(context);
                dialogBuilder.setLabel(2131951677);
                View view = LayoutInflater.from(context).inflate(2131558432, null, false);
                int missingId = 2131361894;
                // Only the list view is used. The app bar and toolbar are checked so that a wrong
                // layout fails here, naming the missing view.
                if ((AppBarLayout) android.support.v4.media.session.b_2.m(view, 2131361894) != null) {
                    missingId = 2131362435;
                    ListView listView = (ListView) android.support.v4.media.session.b_2.m(view, 2131362435);
                    if (listView != null) {
                        missingId = 2131362488;
                        if ((Toolbar) android.support.v4.media.session.b_2.m(view, 2131362488) != null) {
                            dialogBuilder.setView((CoordinatorLayout) view);
                            Dialog dialog = dialogBuilder.create();
                            listView.setAdapter(new LanguageAdapter(context, (List) this.data));
                            dialog.show();
                            return Unit.INSTANCE;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            // Kind 1 returns the file path for the named preferences store; for example, name
            // "settings" gives files/datastore/settings.preferences_pb. Nothing is read or
            // created.
            case 1: {
                Context context2 = (Context) this.context;
                Intrinsics.checkNotNullExpressionValue(context2, "applicationContext");
                String name = ((DataStoreSpec) this.data).name;
                Intrinsics.checkNotNullParameter(name, "name");
                String fileName = name.concat(".preferences_pb");
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                return new File(context2.getApplicationContext().getFilesDir(), "datastore/".concat(fileName));
            }
            // Kind 2 builds a new paging source on every call; data must be a String.
            case 2: {
                ContentResolver contentResolver = ((Context) this.context).getContentResolver();
                Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                return new VideoPagingSource(contentResolver, (String) this.data, null);
            }
            // Kind 3 removes one local subtitle in two places: from the video item's file list,
            // saved on the IO dispatcher, and from the view model's list, which is updated without
            // waiting for that save.
            case 3: {
                PlayerState playerState = (PlayerState) this.context;
                VideoItem videoItem = playerState.videoItem;
                if (videoItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("videoItem");
                    throw null;
                }
                List<File> localSubtitles = videoItem.getLocalSubtitles();
                // A null list is treated as empty, so a video with no subtitles still gets an
                // empty list saved.
                ArrayList mutableList = localSubtitles != null ? ListUtils.toMutableList((Collection) localSubtitles) : new ArrayList<>();
                LocalSubtitle localSubtitle = (LocalSubtitle) this.data;
                CollectionLambda matcher = new CollectionLambda(14, localSubtitle);
                Collection$_EL.removeIf(mutableList, new RemovalPredicate(matcher));
                PlayerViewModel playerViewModel = playerState.viewModel;
                CoroutineBuilders.launch(androidx.lifecycle.P_2.i(playerViewModel), AppDispatchers.IO, 0, new VideoItemUpdater(playerState, mutableList, null), 2);
                // A null value likewise becomes a new empty list, and setValue runs even when
                // nothing was removed.
                List subtitleFiles = (List) playerViewModel.subtitleFiles.getValue();
                if (subtitleFiles == null) {
                    subtitleFiles = new ArrayList<>();
                }
                subtitleFiles.remove(localSubtitle);
                playerViewModel.subtitleFiles.setValue(subtitleFiles);
                playerState.refresh();
                return Unit.INSTANCE;
            }
            // Kind 4 forwards the settings held in data to the connection's listener.
            case 4: {
                Http2Connection connection = (Http2Connection) this.context;
                connection.listener.onSettings(connection, (Settings) ((ObjectHolder) this.data).value);
                return Unit.INSTANCE;
            }
            // Any other kind hands the stream in data to the listener. An IOException from the
            // listener is logged with the connection name, and the stream is closed with it; an
            // IOException from that close is ignored.
            default:
                try {
                    // Lets the compiler accept the IOException handler below
                    if (false) {
                        throw (IOException) null;
                    }
                    ((Http2Connection) this.context).listener.onStream((Http2Stream) this.data);
                } catch (IOException e) {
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
                return Unit.INSTANCE;
        }
    }
}
