/*
 * Caps the number of local user sessions; the limit exception quotes it.
 */
@file:JvmName("LocalUserSessionKt")

package app.yekan.data.models

const val MAX_LOCAL_USER_SESSIONS = 3
