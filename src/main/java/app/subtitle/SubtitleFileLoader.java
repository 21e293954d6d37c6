/*
 * Runs as a two-argument coroutine body that gathers subtitle file entries, either from one given
 * directory or, when none is given, from the device as a whole. invoke builds a fresh copy through
 * create and then runs invokeSuspend on it. invokeSuspend picks its path by Android version: on
 * API 30 and above it defers to SubtitleFiles.query, and below that it reads the file system
 * directly. The context and directory set in the constructor are carried into every copy.
 */
package app.subtitle;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.archive.ArchiveUtils;

import com.ralnerel.subtitlewithmovie.data.model.Folder;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.ArrayList;

public final class SubtitleFileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final File directory;

    public SubtitleFileLoader(Continuation continuation, Context context, File file) {
        super(2, continuation);
        this.directory = file;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SubtitleFileLoader(continuation, this.context, this.directory);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The Unit passed here is only checked for a failure result by throwOnFailure and is not
        // otherwise used.
        return ((SubtitleFileLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File downloads;
        Context context;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        File directory = this.directory;
        if (directory != null) {
            Context appContext = this.context;
            Intrinsics.checkNotNullParameter(appContext, "<this>");
            ArrayList subtitles = new ArrayList();
            // From API 30 the query receives the directory's name, not its path.
            if (Build.VERSION.SDK_INT >= 30) {
                return SubtitleFiles.query(appContext, directory.getName());
            }
            File[] children = directory.listFiles();
            // listFiles returns null when the directory cannot be read, so that case produces an
            // empty result instead of an error.
            if (children == null) {
                children = new File[0];
            }
            int length = children.length;
            int index = 0;
            int position = 0;
            while (index < length) {
                File child = children[index];
                // The position advances for every child, matching or not, so positions can skip.
                // If only the first and third children have a listed extension, their entries get
                // positions 0 and 2.
                int nextPosition = position + 1;
                Log.e("SubtitleFetchUtils", directory.getName() + " (" + directory.getAbsolutePath() + ")-> name " + child.getName() + " extension " + FilesKt.getExtension(child));
                if (ArchiveUtils.SUBTITLE_EXTENSIONS.contains(FilesKt.getExtension(child))) {
                    String name = child.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    subtitles.add(new Folder(position, name, 0L, child.length(), 0, child, true, FilesKt.getExtension(child)));
                }
                index++;
                position = nextPosition;
            }
            return subtitles;
        }
        context = this.context;
        Intrinsics.checkNotNullParameter(context, "<this>");
        if (Build.VERSION.SDK_INT >= 30) {
            // With no directory, API 30 and above query with a null name instead.
            return SubtitleFiles.query(context, null);
        }
        // Before Android 11 the public Downloads folder is scanned directly.
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ArrayList downloadFiles = new ArrayList();
        Intrinsics.checkNotNull(downloads);
        // collect fills downloadFiles in place, and that list is then returned.
        SubtitleFiles.collect(downloads, downloadFiles);
        return downloadFiles;
    }
}
