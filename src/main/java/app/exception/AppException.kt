package app.exception

/**
 * An error the app reports with its own message (caught by the providers and the download and
 * search jobs, which all import it under one name).
 */
class AppException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
