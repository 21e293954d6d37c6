/*
 * Three-argument coroutine body with two behaviours chosen by kind: kinds 0 and 1 dismiss a
 * LoadingDialog, and any other kind cancels a Job. invoke casts its first two arguments but does
 * not use them, builds a fresh instance with the same receiver and runs its body at once,
 * returning Unit.
 */
package app.subtitle.ui;

import kotlinx.coroutines.Job;
import app.details.LoadingDialog;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendActionCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    /**
     * A LoadingDialog for kinds 0 and 1, a Job otherwise. The casts in invoke and invokeSuspend
     * throw ClassCastException if it does not match.
     */
    public final Object receiver;

    // 0 and 1: dismiss a loading dialog, any other value: call b(null) on the receiver
    public final int kind;

    public SuspendActionCoroutine(Object receiver, Continuation completion, int kind) {
        super(3, completion);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second, Object completion) {
        switch (kind) {
            case 0: {
                // Both arguments are cast to CoroutineScope, so passing anything else fails here
                // even though neither is used.
                CoroutineScope coroutineScope = (CoroutineScope) first;
                CoroutineScope secondScope = (CoroutineScope) second;
                Continuation continuation = (Continuation) completion;

                SuspendActionCoroutine suspendActionCoroutine = new SuspendActionCoroutine((LoadingDialog) receiver, continuation, 0);
                Unit unit = Unit.INSTANCE;
                suspendActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CoroutineScope coroutineScope = (CoroutineScope) first;
                CoroutineScope secondScope = (CoroutineScope) second;
                Continuation continuation = (Continuation) completion;

                SuspendActionCoroutine suspendActionCoroutine = new SuspendActionCoroutine((LoadingDialog) receiver, continuation, 1);
                Unit unit = Unit.INSTANCE;
                suspendActionCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                // The collector and throwable are cast but not used. The Job is cancelled whatever
                // the throwable was.
                FlowCollector flowCollector = (FlowCollector) first;
                Throwable throwable = (Throwable) second;
                Continuation continuation = (Continuation) completion;

                // Any kind other than 0 or 1 is rebuilt as kind 2. For example, kind 7 gives a new
                // instance of kind 2, which still lands in the default branch of invokeSuspend.
                SuspendActionCoroutine suspendActionCoroutine = new SuspendActionCoroutine((Job) receiver, continuation, 2);
                Unit unit = Unit.INSTANCE;
                suspendActionCoroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object r;
        switch (kind) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                r = Unit.INSTANCE;
                kotlin.ResultKt.throwOnFailure(result);
                ((LoadingDialog) receiver).dismissDialog();
                return r;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                r = Unit.INSTANCE;
                kotlin.ResultKt.throwOnFailure(result);
                ((LoadingDialog) receiver).dismissDialog();
                return r;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                r = Unit.INSTANCE;
                kotlin.ResultKt.throwOnFailure(result);
                ((Job) receiver).cancel((java.util.concurrent.CancellationException) null);
                return r;
            }
        }
    }
}
