/*
 * Loads a string from source via loadString on the Main dispatcher, then keeps only tabs and
 * printable ASCII. Example: "a\nb\té" becomes "ab\t".
 */
package app.network

import androidx.emoji2.text.m_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AsciiFilterSuspendBlock(private val source: m_2) {
    suspend operator fun invoke(): String {
        val raw = withContext(Dispatchers.Main) {
            loadString(source)
        }
        // Keep only tabs and printable ASCII characters
        val filtered = raw.filter { c -> c == '\t' || c in ' '..'~' }
        return filtered
    }
}
