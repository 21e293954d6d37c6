package app.fragment

/** State of a background result shown by PreviewFragment (VideoViewModel.subFile). */
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Error(val message: String?) : ApiResponse<Nothing>()
    object Loading : ApiResponse<Nothing>()
    object Idle : ApiResponse<Nothing>()

    /** The data of a Success, else null. */
    @Suppress("UNCHECKED_CAST")
    fun <R> extractData(): R? = (this as? Success<*>)?.data as R?
}
