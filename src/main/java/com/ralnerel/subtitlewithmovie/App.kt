package com.ralnerel.subtitlewithmovie

import android.app.Application
import android.content.Context

/**
 * The application class named in the manifest. Providers read [context] where no Context is
 * passed to them.
 *
 * Of what androidx.startup's InitializationProvider starts (emoji2, lifecycle-process,
 * WorkManager), the program uses nothing: AppCompat skips emoji processing while EmojiCompat is
 * not configured, and no code asks for ProcessLifecycleOwner or WorkManager. So nothing more is
 * started here.
 */
class App : Application() {
    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
