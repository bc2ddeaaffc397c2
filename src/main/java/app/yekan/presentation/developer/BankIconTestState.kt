/*
 * Four states of a bank icon test, pending through success or failure.
 */
package app.yekan.presentation.developer

enum class BankIconTestState { PENDING, TESTING, SUCCESS, FAILED }
