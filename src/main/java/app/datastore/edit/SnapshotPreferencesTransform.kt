/*
 * Builds a new MutablePreferences from y_2.I(prefs.a()), hands that to the block instead of prefs,
 * and returns it once the block finishes.
 */
package app.datastore.edit

import androidx.datastore.preferences.core.MutablePreferences

import E5.y_2

suspend fun SnapshotPreferencesTransform(
  prefs:  MutablePreferences,
  block: suspend (MutablePreferences) -> Unit
): MutablePreferences {
  val copy = MutablePreferences(y_2.I(prefs.a()), false)
  block(copy)
  return copy
}
