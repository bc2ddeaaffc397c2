/*
 * Offers several logging entry points that all forward to logInfo, logDebug, logWarning or
 * logError. Their bodies are empty, so every call discards its message. logTrace routes to debug
 * and logAlert to warning. logException joins message and detail before passing them on.
 */
package app.yekan.utils

object YekanLogger {
    object Filter

    fun logInfo(message: String) {
        // No-op info logger.
    }

    fun logDebug(message: String) {
        // No-op debug logger.
    }

    fun logTrace(message: String) {
        logDebug(message)
    }

    fun logWarning(message: String) {
        // No-op warning logger.
    }

    fun logError(message: String) {
        // No-op error logger.
    }

    fun info(message: String) = logInfo(message)

    @JvmStatic
    fun d(message: String) = logDebug(message)

    fun debug(message: String) = logDebug(message)

    fun warning(message: String) = logWarning(message)

    fun logAlert(message: String) = logWarning(message)

    fun error(message: String) = logError(message)

    fun e(message: String) = logError(message)

    fun exception(message: String) = logError(message)

    fun logException(message: String, detail: String?) = logError(message + detail)
}
