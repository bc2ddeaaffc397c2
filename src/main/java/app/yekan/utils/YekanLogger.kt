package app.yekan.utils

object YekanLogger {
    object Filter

    fun logInfo(message: String) {
        // No-op info logger.
    }

    fun logDebug(message: String) {
        // No-op debug logger.
    }

    /**
     * Trace messages are routed to the debug logger.
     */
    fun logTrace(message: String) {
        logDebug(message)
    }

    fun logWarning(message: String) {
        // No-op warning logger.
    }

    fun logError(message: String) {
        // No-op error logger.
    }
}
