/*
 * Subclasses TypeToken to capture List<LocalUserSession> as a full generic type for Gson.
 */
package app.yekan.data.preferences

import app.yekan.data.models.LocalUserSession

import com.google.gson.reflect.TypeToken

class UserPreferencesSessionListType : TypeToken<List<LocalUserSession>>()
