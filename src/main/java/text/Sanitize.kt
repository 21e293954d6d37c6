package text

/**
 * A search title from a video file name: the extension is dropped unless [keepExtension], and
 * dots, underscores and dashes between words become spaces ("The.Movie_2020.mkv" -> "The Movie 2020").
 */
fun String.sanitize(keepExtension: Boolean): String {
    val base = if (keepExtension || !contains('.')) this else substringBeforeLast('.')
    return base.replace(Regex("[._\\-]+"), " ").replace(Regex("\\s+"), " ").trim()
}
