/*
 * A fixed-capacity last-in, first-out pool: release and put push onto the end of the array,
 * acquire pops from the end, and size counts the filled slots.
 */
package pool

class SimpleObjectPool : ObjectPool {
    val items: Array<Any?>
    var size: Int

    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
        size = 0
    }

    constructor() {
        items = arrayOfNulls(256)
        size = 0
    }

    /**
     * Unlike release, this skips the duplicate check and silently drops the instance when the pool
     * is full.
     */
    fun put(instance: Any?) {
        if (size < items.size) {
            items[size] = instance
            size++
        }
    }

    override fun acquire(): Any? {
        return if (size > 0) {
            val item = items[size - 1] as Any
            items[size - 1] = null
            size--
            item
        } else {
            null
        }
    }

    /**
     * An instance already stored by identity throws IllegalStateException; when full, for example
     * capacity 2 with size 2, this returns false.
     */
    override fun release(instance: Any): Boolean {
        val isInPool = items.any { it === instance }
        check(!isInPool) { "Already in the pool!" }

        return if (size < items.size) {
            items[size] = instance
            size++
            true
        } else {
            false
        }
    }
}
