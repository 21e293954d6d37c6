/*
 * Implements three flow collectors in one class, chosen by kind. Kind 1 forwards a value only when
 * its selected key differs from the last key forwarded. Kind 2 drops values until the predicate
 * first rejects one, then forwards everything. Any other kind hands each value to a forwarding
 * function inside a given context without dispatch. The three constructor fields hold different
 * things per kind, so each branch casts them to what it needs.
 */
package app.fragment

// Library-only kinds 1-3 (kotlinx.coroutines.flow internals: distinctUntilChangedBy collector,
// dropWhile collector, withContextUndispatched) and their constructor, moved here unchanged from
// ProviderResultsCollector.kt. This file stays out of the build.

import android.util.Log
import android.view.View
import app.adapter.ProviderAdapter
import app.coroutines.internal.threadContextElements
import app.databinding.FragmentSearchBinding
import app.flow.ChangeFilter
import app.flow.internal.ChannelFlowHelper
import app.util.hideView
import com.ralnerel.subtitlewithmovie.data.model.SearchAndProvider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class ProviderResultsCollector(
    val state: Any?,
    val target: Any?,
    val listener: Any?,
    val kind: Int,
) : FlowCollector<Any?> {

    /** 在 context 中不经调度地把值转发给 downstream */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, threadContextElements(context), emitRef(downstream), 3)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // changeFilter：按 keySelector(value) 判重后再转发
            1 -> {
                val changeFilter = state as ChangeFilter
                val mapped = changeFilter.keySelector(value)
                val objectHolder = target as Ref.ObjectRef<Any?>
                val lastValue = objectHolder.element
                // UNINITIALIZED means nothing has been forwarded yet, so the first value always
                // passes, even with a null key.
                if (lastValue === ChannelFlowHelper.UNINITIALIZED || !changeFilter.areEquivalent(lastValue, mapped)) {
                    objectHolder.element = mapped
                    (listener as FlowCollector<Any?>).emit(value)
                }
            }

            // passUntilReject：pred 拒绝一次即放行之后全部
            2 -> {
                val passFlag = state as Ref.BooleanRef
                if (passFlag.element) {
                    (target as FlowCollector<Any?>).emit(value)
                } else {
                    val pred = listener as suspend (Any?) -> Boolean
                    if (!pred(value)) {
                        // Once set, the flag stays set, so later values skip the predicate.
                        passFlag.element = true
                        (target as FlowCollector<Any?>).emit(value)
                    }
                }
            }

            // 在 state 上下文中不经调度地把值交给 listener 转发
            else -> ChannelFlowHelper.withContextUndispatched(
                state as CoroutineContext,
                value,
                target,
                listener as suspend (Any?) -> Unit,
            )
        }
    }

    private companion object {
        fun emitRef(downstream: FlowCollector<Any?>): suspend (Any?) -> Unit = { downstream.emit(it) }
    }
}
