/*
 * Casts source.z to ContentLoader and returns its load() result; a ClassCastException is thrown
 * for any other type.
 */
package app.network

import androidx.emoji2.text.m_2
import app.loader.ContentLoader

class LoaderSuspendBlock(private val source: m_2) {
    suspend fun invoke(): Any? {
        val loader = source.z as ContentLoader
        return loader.load()
    }
}
