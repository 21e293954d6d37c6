package app.subtitles.download

/** Who decides the player screen's orientation: the video's shape or the system setting. */
enum class RotationMode {
    VIDEO, SYSTEM
}
