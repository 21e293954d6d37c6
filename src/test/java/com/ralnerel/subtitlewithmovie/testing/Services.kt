package com.ralnerel.subtitlewithmovie.testing

import stubs.ProviderServer
import stubs.media.MediaStoreProvider

/** Starts the stand-ins the app reaches: the subtitle services' server and the media store. */
object Services {
    fun start() {
        System.setProperty("provider.host", ProviderServer.start(0))
        MediaStoreProvider.install()
    }
}
