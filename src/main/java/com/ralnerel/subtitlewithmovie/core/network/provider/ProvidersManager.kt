package com.ralnerel.subtitlewithmovie.core.network.provider

import android.content.Context

import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * The array position is the provider index used by getProvidersByIndex and getIndexOf.
 */
object ProvidersManager {
    val providers = arrayOf(
        ProviderSummary(
            id = 0,
            name = "Subsource",
            aClass = SubResourceApi::class.java
        ),
        ProviderSummary(
            id = 1,
            name = "OpenSubtitles",
            aClass = OpenSubtitleApiV2::class.java
        ),
        ProviderSummary(id = 2,
            name = "Subdl",
            aClass = SubdlApi::class.java
        )
    )

    fun getProvidersByIndex(context: Context, index: Int): SubtitleProvider {
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException before the elvis is reached.
        return (providers[index]?.aClass?.toClass(context))?:throw IllegalArgumentException ("index not found $index")
    }

    fun getProvidersByName(context: Context, name : String): SubtitleProvider {
        // Names must match exactly, including case. first throws NoSuchElementException when none
        // does.
        return providers.first { it.name == name }.aClass.toClass(context)?:throw IllegalArgumentException ("name not found $name")
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun getProviderByUrl(link : String): SubtitleProvider {
        // The first provider whose lowercased name appears in the lowercased link wins. It is
        // built with a no-arg constructor.
        return (providers.find { link.lowercase(Locale.ROOT).contains( it.name.lowercase(Locale.ROOT) ) }?.aClass?.getDeclaredConstructor()?.newInstance())?:throw IllegalArgumentException ("provider not found link[$link]")
    }

    fun getIndexOf(provider: Class<out SubtitleProvider>): Int {
        return providers.indexOfFirst { it.aClass == provider }.apply {
            if (this == -1) {
                throw IllegalArgumentException ("index not found $this from provider $provider[${provider.name}]")
            }
        }
    }

    fun Class<out SubtitleProvider>.toClass(context: Context): SubtitleProvider {
        return try {
             // Prefers a public static getInstance(Context). Any exception, including one thrown
             // inside getInstance, falls back to the Context constructor.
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
