/*
 * Wraps another collector so every value passes through a predicate first. Mode 0 forwards values
 * while the predicate returns true and otherwise throws AbortFlowException holding this collector.
 * Mode 1 calls the predicate, ignores its result and always forwards.
 */
package app.flow

import app.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.FlowCollector

class ConditionalFlow private constructor(
    val mode: Int,
    val upstream: FlowCollector<Any?>,
    val predicate: suspend (Any?) -> Any?,
) : FlowCollector<Any?> {

    /** 先对每个值执行 predicate，再把值转发给 upstream */
    constructor(upstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Any?) :
        this(1, upstream, predicate)

    /** takeWhile：pred 为 true 才放行，否则抛 AbortFlowException 并把自身注册为 owner */
    constructor(predicate: suspend (Any?) -> Any?, upstream: FlowCollector<Any?>) :
        this(0, upstream, predicate)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // In mode 0 the predicate must return a Boolean; any other result fails this cast.
                if (predicate(value) as Boolean) {
                    upstream.emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            else -> {
                predicate(value)
                upstream.emit(value)
            }
        }
    }
}
