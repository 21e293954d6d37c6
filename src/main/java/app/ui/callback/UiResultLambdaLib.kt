package app.ui.callback

// Library branches of UiResultLambda, moved here unchanged; this file stays out of the build.
// Kind 2 is kotlinx-coroutines-android's HandlerContext cancellation (removeCallbacks), the else
// branch is androidx.concurrent futures-ktx's Deferred.asListenableFuture completion.
// Nothing in the program creates these kinds.
object UiResultLambdaLib {
    fun invoke(kind: Int, target: Any, extra: Any?, value: Any?): Any = when (kind) {
        2 -> {
            val param = value as Throwable?
            val r = this.extra as Runnable
            (this.target as b6.d).z.removeCallbacks(r)
            Unit
        }
        else -> {
            // Completes the pending future with the outcome of the deferred work.
            val throwable: Throwable? = value as Throwable?
            val request = this.target as t.h_2
            // Every outcome sets d first, and a, b and c are cleared only when the call on
            // pending.y returns true.
            if (throwable != null) {
                // On the JVM, Kotlin's CancellationException is an alias of this class, so
                // coroutine cancellation also matches here.
                if (throwable is CancellationException) {
                    request.d = true
                    val pending = request.b
                    if (pending != null && pending.y.cancel(true)) {
                        request.a = null
                        request.b = null
                        request.c = null
                    }
                } else {
                    request.d = true
                    val pending = request.b
                    if (pending != null && pending.y.j(throwable)) {
                        request.a = null
                        request.b = null
                        request.c = null
                    }
                }
            } else {
                // The result is read from extra only on success, so extra is never touched on
                // failure.
                val capturedResult = (this.extra as a6.B_2).e()
                request.d = true
                val pending = request.b
                if (pending != null && pending.y.i(capturedResult)) {
                    request.a = null
                    request.b = null
                    request.c = null
                }
            }
            Unit
        }
    }
}

// Library internals that UiResultLambda kind 1 inlined (TapTargetView.showFor(activity, target,
// listener): the hint view added over the window's decor view), kept out of the build; the app
// calls the library instead.
fun showForLib(args: MainActivity, tapTarget: s2.e_2, listener: TapListener) {
                            val decorView = args.window.decorView as ViewGroup
                            val params = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                            val content = decorView.findViewById<ViewGroup>(android.R.id.content)
                            decorView.addView(s2.d(args, decorView, content, tapTarget, listener), params)
}
