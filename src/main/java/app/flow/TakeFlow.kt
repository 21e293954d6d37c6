package app.flow

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * 丢弃前 n 个值的中间算子 collector。
 * 前 n 个 emit 只计数并吞掉，之后的值转发给 downstream。
 */
class TakeFlow(
    val counter: Ref.IntRef,
    val n: Int,
    val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The first n values are swallowed. For example, with n = 2 and inputs a, b, c, only c is
        // forwarded. When n <= 0, everything passes.
        if (counter.element < n) {
            counter.element++
            return
        }
        downstream.emit(value)
    }
}
