package app.yekan.data.repository

/**
 * An AI request the server refused or answered without a body.
 */
class AiRequestException(message: String) : Exception(message)
