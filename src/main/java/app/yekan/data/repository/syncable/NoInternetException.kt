package app.yekan.data.repository.syncable

/**
 * Exception thrown when no internet connection is available.
 */
class NoInternetException(message: String) : Exception(message)
