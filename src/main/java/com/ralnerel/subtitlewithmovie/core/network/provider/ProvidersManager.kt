/*
 * Keeps a fixed list of subtitle providers and builds live SubtitleProvider instances from it. A
 * provider can be found by array position, by exact name, or by a name found inside a URL. Every
 * lookup ends in toClass, which tries a static getInstance(Context) first and falls back to a
 * (Context) constructor. Array order is the index shared by getProvidersByIndex and getIndexOf, so
 * reordering entries changes which provider an index names.
 */
package com.ralnerel.subtitlewithmovie.core.network.provider

import android.content.Context

import java.lang.reflect.InvocationTargetException
import java.util.Locale

object ProvidersManager {
    // ProviderSummary is Java: its arguments go by position (id, name, icon, aClass, isDeprecated)
    val providers = arrayOf(
        ProviderSummary(
            0,
            "Subsource",
            0,
            SubResourceApi::class.java,
            false
        ),
        ProviderSummary(
            1,
            "OpenSubtitles",
            0,
            OpenSubtitleApiV2::class.java,
            false
        ),
        ProviderSummary(2,
            "Subdl",
            0,
            SubdlApi::class.java,
            false
        )
    )

    /**
     * An index outside 0..2 throws ArrayIndexOutOfBoundsException from the array access itself.
     */
    fun getProvidersByIndex(context: Context, index: Int): SubtitleProvider {
        return (providers[index]?.aClass?.toClass(context))?:throw IllegalArgumentException ("index not found $index")
    }

    fun getProvidersByName(context: Context, name : String): SubtitleProvider {
        // The name must match exactly, including case. An unknown name makes first throw
        // NoSuchElementException.
        return providers.first { it.name == name }.aClass.toClass(context)?:throw IllegalArgumentException ("name not found $name")
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * For example, a link containing "subdl.com" matches "subdl" and gives SubdlApi. Entries are
     * checked in array order, so Subsource is tried first.
     */
    fun getProviderByUrl(context: Context, link : String): SubtitleProvider {
        // The first provider whose lowercased name appears in the lowercased link wins. It is
        // built with the context, as by index or name.
        return (providers.find { link.lowercase(Locale.ROOT).contains( it.name.lowercase(Locale.ROOT) ) }?.aClass?.toClass(context))?:throw IllegalArgumentException ("provider not found link[$link]")
    }

    /**
     * Matches by class identity, so SubdlApi::class.java gives 2. An absent class throws, and its
     * message shows -1.
     */
    fun getIndexOf(provider: Class<out SubtitleProvider>): Int {
        return providers.indexOfFirst { it.aClass == provider }.apply {
            if (this == -1) {
                throw IllegalArgumentException ("index not found $this from provider $provider[${provider.name}]")
            }
        }
    }

    /**
     * invoke with a null receiver needs getInstance to be a public static method. Any exception
     * from the lookup, the call or the cast falls back to the Context constructor, and a failure
     * there propagates.
     */
    fun Class<out SubtitleProvider>.toClass(context: Context): SubtitleProvider {
        return try {
             getMethod(
                "getInstance",
                Context::class.java
            ).invoke(null, context) as SubtitleProvider
        }catch (e :Exception){
            getDeclaredConstructor(  Context::class.java
            ).newInstance(context)
        }
    }
}
