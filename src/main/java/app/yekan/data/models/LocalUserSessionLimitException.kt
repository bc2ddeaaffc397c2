/*
 * Signals the local session cap was hit; its message embeds MAX_LOCAL_USER_SESSIONS.
 */
package app.yekan.data.models

class LocalUserSessionLimitException : IllegalStateException(
	"You can keep at most $MAX_LOCAL_USER_SESSIONS login accounts on this device"
)
