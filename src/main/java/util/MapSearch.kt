package util

/**
 * Key lookups by value over a map (SettingsFragment.LANGUAGES: code to language name).
 */
object MapSearch {
    // The key of the first entry whose value the predicate accepts, or null.
    @JvmStatic
    fun findFirst(map: Map<*, *>, predicate: Function1<Any?, Any?>): Any? =
        map.entries.firstOrNull { predicate(it.value) == true }?.key
}

// The key of the first entry whose value matches, or null.
fun <K, V> Map<out K, V>.findValue(predicate: (V) -> Boolean): K? =
    entries.firstOrNull { predicate(it.value) }?.key
