/*
 * Holds one account's session on the device: its token, sync state and cached reference data
 * versions.
 */
package app.yekan.data.models

data class LocalUserSession(
	val user: User,
	val accessToken: String,
	val activeAccountId: String?,
	val isDeviceRegistered: Boolean = false,
	val isInitialSyncCompleted: Boolean = false,
	val lastSyncCompletionTime: Long = 0L,
	val walletTypesVersion: Int = 0,
	val currenciesVersion: Int = 0,
	val banksVersion: Int = 0,
	val lastUsedAt: Long = System.currentTimeMillis()
) {
	/**
	 * Read from user, never stored separately.
	 */
	val userId: String get() = user.id
}
