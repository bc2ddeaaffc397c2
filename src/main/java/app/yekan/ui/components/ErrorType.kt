package app.yekan.ui.components

/** Why a download failed: no connection, or any other failure. */
enum class ErrorType { OFFLINE, OTHER }
