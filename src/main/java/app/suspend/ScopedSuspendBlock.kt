/*
 * Collects the flow into owner, suspending until it completes and passing every emitted value on.
 */
package app.suspend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScopedSuspendBlock(val block: Flow<Any?>, val owner: FlowCollector<Any?>) {
    suspend fun invoke() {
        block.collect(owner)
    }
}
