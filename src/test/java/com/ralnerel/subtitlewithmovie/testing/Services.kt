package com.ralnerel.subtitlewithmovie.testing

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.ralnerel.subtitlewithmovie.R
import com.ralnerel.subtitlewithmovie.data.db.AppDatabase
import org.robolectric.RuntimeEnvironment
import stubs.ProviderServer
import stubs.media.MediaStoreProvider

/** Starts the stand-ins the app reaches: the subtitle services' server and the media store. */
object Services {
    fun start() {
        forgetPreviousApp()
        System.setProperty("provider.host", ProviderServer.start(0))
        MediaStoreProvider.install()
    }

    /**
     * Robolectric gives each test a new Application: drop the old one that process-wide singletons
     * kept. The user has seen the one-time hint over the main toolbar: its view would otherwise
     * outlive the test and lay out while Robolectric builds the next one.
     */
    fun forgetPreviousApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_key", Context.MODE_PRIVATE).edit()
            .putBoolean("${R.id.toolbar}_once", true).commit()
        AppDatabase.instance = null
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }
}
