package app.subtitles.state

import java.util.function.Predicate

/** Predicate form of a Kotlin matcher, for Collection.removeIf. */
class RemovalPredicate(private val matcher: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(t: Any?): Boolean = matcher(t)
}
