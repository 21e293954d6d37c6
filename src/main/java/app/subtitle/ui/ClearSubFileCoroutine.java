/*
 * Coroutine body that detaches a stream link's subtitle file: it sets the link's subFile to null,
 * resets its download state to NOTHING and then redraws the whole adapter. invoke builds a fresh
 * instance through create and runs its body straight away on the calling thread, so nothing
 * suspends and the result is always Unit.
 */
package app.subtitle.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.ralnerel.subtitlewithmovie.data.model.DownloadState;
import com.ralnerel.subtitlewithmovie.data.model.StreamLink;

public final class ClearSubFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StreamLink link;
    public final ExpandableStreamAdapter adapter;

    public ClearSubFileCoroutine(StreamLink link, ExpandableStreamAdapter adapter, Continuation completion) {
        super(2, completion);
        this.link = link;
        this.adapter = adapter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ClearSubFileCoroutine(link, adapter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ClearSubFileCoroutine clearSubFileCoroutine = (ClearSubFileCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        clearSubFileCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failed Kotlin Result, so the link is left unchanged
        // when that value is a failure.
        kotlin.ResultKt.throwOnFailure(result);
        StreamLink streamLink = link;
        streamLink.setSubFile(null);
        streamLink.setDownloadState(DownloadState.NOTHING);
        // notifyDataSetChanged is used because only the link, not its row position, is held here.
        adapter.notifyDataSetChanged();

        return Unit.INSTANCE;
    }
}
