// Library internals that SubtitleDownloadJob inlined (Media3 ExoPlayer.Builder.setRenderersFactory
// and ExoPlayer.Builder.build: the built-once checks and the renderers-factory supplier), kept out
// of the build; the app calls the library instead.
package app.subtitles.download

fun setRenderersFactoryAndBuildLib(playerBuilder: n_2, renderersFactory: k_2) {
        b_2.j(!playerBuilder.v)
        playerBuilder.c = C0.n_2(1, renderersFactory)
        b_2.j(!playerBuilder.v)
        playerBuilder.v = true
}
