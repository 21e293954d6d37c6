/*
 * Coroutine body that reads a local subtitle file, turns it into a list of entries and shows them;
 * ShowMoreMenuListener launches it from the file menu's subtitle item. The parser is chosen by
 * file extension: .srt goes to SubtitleParser, .ass and .ssa go to AssParser, and any other name
 * gives no list and a toast. A non-null list is shown through DeferredDialogAction kind 0 on the
 * main thread. After either branch, the loading dialog is passed to DialogAction kind 3. If
 * reading or parsing throws, the exception propagates and neither runOnMain call is reached.
 */
package app.subtitle.ui;

import com.ralnerel.subtitlewithmovie.R;
import android.content.Context;
import android.util.Log;
import android.view.View;

import parser.AssParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import app.details.LoadingDialog;
import app.exception.ToastUtils;
import app.subtitle2.Subtitle;
import app.subtitle2.SubtitleParser;
import script.AssDialogue;
import kotlin.ResultKt;
import kotlin.Unit;
import actions.DialogAction;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.util.NavigationHelper;
import kotlin.text.StringsKt;

public final class LoadSubtitlesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalSubtitleViewHolder owner;
    public final View view;
    public final File file;
    public final LoadingDialog dialog;

    public LoadSubtitlesJob(LocalSubtitleViewHolder localSubtitleViewHolder, View view, File file, LoadingDialog loadingDialog, Continuation continuation) {
        // Arity 2 matches the scope and completion arguments that invoke receives.
        super(2, continuation);
        this.owner = localSubtitleViewHolder;
        this.view = view;
        this.file = file;
        this.dialog = loadingDialog;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call builds a fresh job bound to the given completion and runs its body at once,
        // with Unit as the prior result.
        LoadSubtitlesJob loadSubtitlesJob = new LoadSubtitlesJob(this.owner, this.view, this.file, this.dialog, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loadSubtitlesJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Rethrows if the value passed in is a failed result; Unit, as passed from invoke,
            // goes through.
            ResultKt.throwOnFailure(result);
            Context context = this.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Only makes a null owner throw before any work starts.
            this.owner.getClass();
            File file = this.file;
            Intrinsics.checkNotNullParameter(file, "subFile");
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            List list;
            // ignoreCase is false, so the check is case-sensitive: a name ending in .SRT also
            // fails the .ass and .ssa checks and ends in the unsupported-format toast.
            if (StringsKt.endsWith(name, ".srt", false)) {
                list = SubtitleParser.parse(new FileInputStream(file.getAbsolutePath()));
            } else {
                String name2 = file.getName();
                Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                boolean styled = StringsKt.endsWith(name2, ".ass", false);
                if (!styled) {
                    String name3 = file.getName();
                    Intrinsics.checkNotNullExpressionValue(name3, "getName(...)");
                    styled = StringsKt.endsWith(name3, ".ssa", false);
                }
                if (styled) {
                    ArrayList dialogues = AssParser.parse(file);
                    // Presized to the number of dialogues, since the parser's result is already a
                    // Collection.
                    ArrayList subtitles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dialogues, 10));
                    int index = 0;
                    for (Object next : dialogues) {
                        int nextIndex = index + 1;
                        // index can only go negative after int overflow, which throwIndexOverflow
                        // reports.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        AssDialogue assDialogue = (AssDialogue) next;
                        // Each dialogue becomes a Subtitle numbered from 0 in file order, with its
                        // start and end turned into text by String.valueOf.
                        subtitles.add(new Subtitle(index, 112, String.valueOf(assDialogue.start), String.valueOf(assDialogue.end), assDialogue.text()));
                        index = nextIndex;
                    }
                    list = subtitles;
                } else {
                    list = null;
                }
            }
            // null here means the name matched none of .srt, .ass or .ssa.
            if (list == null) {
                ToastUtils.show(context, R.string.unsupported_subtitle_format);
            } else {
                Log.e("languageSubtitlAdapter", "list " + Integer.valueOf(list.size()));
                // The list dialog is built by DeferredDialogAction kind 0 and posted to the main
                // thread.
                NavigationHelper.runOnMain(new DeferredDialogAction(context, 0, list));
            }
            // Runs after both the toast and the dialog branch, so the loading dialog from the menu
            // handler is passed on whether or not the format was supported.
            NavigationHelper.runOnMain(new DialogAction(3, this.dialog));
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, such as FileInputStream not finding the file, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from FileInputStream) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
