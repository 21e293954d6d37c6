/*
 * Runs the block on the given preferences, casts its result to MutablePreferences, which throws if
 * the block returns anything else, then calls set(true) on b.a and returns it.
 */
package app.datastore.edit

import androidx.datastore.preferences.core.MutablePreferences

suspend fun EditPreferencesTransform(
  prefs: MutablePreferences,
  block: suspend (MutablePreferences) -> Any?
): MutablePreferences = (block(prefs) as MutablePreferences).apply {
   b.a.set(true)
}
