/*
 * Lists the three states a voice request can be in.
 */
package app.yekan.presentation.transactions.ai

enum class AiVoiceRequestStatus { PROCESSING, SUCCEEDED, FAILED }
