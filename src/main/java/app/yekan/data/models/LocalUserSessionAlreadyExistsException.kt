/*
 * Signals that the account already has a session on this device.
 */
package app.yekan.data.models

class LocalUserSessionAlreadyExistsException : IllegalStateException(
	"This account is already signed in on this device"
)
