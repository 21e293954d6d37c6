/*
 * Coroutine body that shows the default_subtitle_not_exist toast using the context of a held
 * MaterialAlertDialogBuilder. invoke builds a new instance through create and runs the body at
 * once, returning Unit without suspending.
 */
package app.subtitle.ui;

import app.exception.ToastUtils;
import com.ralnerel.subtitlewithmovie.R;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

public final class ShowToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Held only for its context. No dialog is built or shown from it here.
     */
    public final com.google.android.material.dialog.MaterialAlertDialogBuilder builder;

    public ShowToastCoroutine(com.google.android.material.dialog.MaterialAlertDialogBuilder builder, Continuation completion) {
        super(2, completion);
        this.builder = builder;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowToastCoroutine(builder, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ShowToastCoroutine showToastCoroutine = (ShowToastCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        showToastCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown, so no toast appears for it.
        kotlin.ResultKt.throwOnFailure(result);
        Context context = builder.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ToastUtils.showToast(context, R.string.default_subtitle_not_exist);
        return Unit.INSTANCE;
    }
}
