/*
 * Keeps the signed-in session, per-user sync state and app-wide display settings in one
 * Preferences DataStore, with saved sessions stored beside them as a JSON list. The active session
 * lives in flat keys (token, user fields, account id, sync flags and versions). writeSession fills
 * them from a LocalUserSession and sessionFromPreferences reads them back. storeActiveSession
 * upserts them into the list, while activateSession and removeActiveSession clear the flat keys
 * and load a list entry into them. Each session change runs inside one edit, then mirrors the
 * active user id into a separate SharedPreferences file that can be read synchronously.
 */
package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.yekan.data.models.LocalUserSession
import app.yekan.data.models.User
import app.yekan.ui.theme.AppColorTheme
import app.yekan.ui.theme.AppearanceFlavour
import app.yekan.ui.theme.FontSizeScale
import app.yekan.ui.theme.ThemeMode
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Locale
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Hilt scopes this as a singleton, so every injected caller shares one instance and the one store
 * it wraps.
 */
@Singleton
@Suppress("TooManyFunctions")
class UserPreferences @Inject constructor(
    @ApplicationContext private val context: Context,
    private val gson: Gson
) {

    /**
     * Builds an instance outside injection with a new default Gson; both constructors reach the
     * same store through context.userDataStore.
     */
    constructor(context: Context) : this(context, Gson())

    /**
     * Every read and edit here goes through this store, so a single edit block sees and changes
     * the flat session keys and the session list together.
     */
    internal val dataStore = context.userDataStore

    /**
     * Built once from an anonymous TypeToken subclass so Gson keeps the element type
     * List<LocalUserSession> when readSessionList parses the stored JSON.
     */
    private val sessionListType: Type = object : TypeToken<List<LocalUserSession>>() {}.type

    /**
     * Replaces the flat session with the new login and upserts it into the list in one edit;
     * fields not passed to LocalUserSession, such as sync time and versions, are written from its
     * defaults.
     */
    suspend fun saveAuthenticatedSession(
        user: User,
        accessToken: String,
        defaultAccountId: String?,
        isNewRegistration: Boolean
    ) {
        // The sync flag is read from prefs before writeSession overwrites them. It stays true only
        // for a non-new registration of the user id already stored whose sync had finished.
        // Example: u1 logs in again after syncing gives true; another user or a new registration
        // gives false.
        dataStore.edit { prefs ->
            writeSession(
                prefs,
                LocalUserSession(
                    user = user,
                    accessToken = accessToken,
                    activeAccountId = defaultAccountId,
                    isInitialSyncCompleted = !isNewRegistration && prefs[userId] == user.id && prefs[UserPreferences.isInitialSyncCompleted] == true
                )
            )
            // Reads back the session just written; an existing list entry for this user keeps its
            // lastUsedAt, a new one gets the current time.
            storeActiveSession(prefs)
        }
        // Runs only after the edit has committed, so the mirror changes once DataStore holds the
        // session.
        writeActiveUserId(context, user.id)
    }

    /**
     * Returns false and leaves the store unchanged when no list entry has this userId.
     */
    suspend fun activateSession(userId: String): Boolean {
        var activated = false
        dataStore.edit { prefs ->
            val selected = readSessionList(prefs).firstOrNull { it.userId == userId } ?: return@edit
            // Only the selected entry gets a fresh lastUsedAt, which removeActiveSession later
            // ranks on to pick the next session.
            val activeList = readSessionList(prefs).map {
                if (it.userId == userId) it.copy(lastUsedAt = System.currentTimeMillis()) else it
            }
            writeSessionList(prefs, activeList)
            // The outgoing user's flat keys are cleared here without being copied into the list
            // first; writeSession then fills them from the selected entry.
            clearSessionPreferences(prefs)
            writeSession(prefs, selected)
            prefs[UserPreferences.activeUserId] = userId
            activated = true
        }
        // The mirror is touched only on success, so a failed switch leaves it naming the previous
        // user.
        if (activated) writeActiveUserId(context, userId)
        return activated
    }

    /** Removes the active session, when [ifToken] is given only while that is its token, and returns the user active next. */
    suspend fun removeActiveSession(ifToken: String? = null): String? {
        var nextUserId: String? = null
        // The active id comes from active_user_id, else from a complete flat session; with
        // neither, the edit returns unchanged and null is returned.
        dataStore.edit { prefs ->
            val activeId = prefs[UserPreferences.activeUserId] ?: sessionFromPreferences(prefs)?.userId ?: return@edit
            // Checked inside the edit: a check before it could pass for a session another removal ends meanwhile.
            if (ifToken != null && (prefs[authToken] ?: "") != ifToken) {
                nextUserId = activeId
                return@edit
            }
            // Example: list [A, B(lastUsedAt 20), C(10)] with A active leaves [B, C], and B
            // becomes active.
            val remaining = readSessionList(prefs).filterNot { it.userId == activeId }
            writeSessionList(prefs, remaining)
            clearSessionPreferences(prefs)
            // The remaining session with the largest lastUsedAt becomes active. With no sessions
            // left, the flat keys stay cleared and null is returned.
            val next = remaining.maxByOrNull { it.lastUsedAt }
            if (next != null) {
                writeSession(prefs, next)
                prefs[UserPreferences.activeUserId] = next.userId
                nextUserId = next.userId
            }
        }
        // Runs even when nothing was removed: with no session it clears the mirrored id, with another's kept it names that user.
        writeActiveUserId(context, nextUserId)
        return nextUserId
    }

    /**
     * Fills the session list from flat keys written before the list existed; calling it again
     * rewrites the same values.
     */
    suspend fun migrateLegacySessionIfNeeded() {
        var activeId: String? = null
        dataStore.edit { prefs ->
            val existing = readSessionList(prefs)
            // With a list present, it only makes sure active_user_id is set: the stored id first,
            // then the flat session's user, then the first list entry.
            if (existing.isNotEmpty()) {
                val saved = prefs[UserPreferences.activeUserId]
                    ?: sessionFromPreferences(prefs)?.userId
                    ?: existing.firstOrNull()?.userId
                saved?.let {
                    prefs[UserPreferences.activeUserId] = it
                    activeId = it
                }
                return@edit
            }
            // With no list, a complete flat session (user id and non-blank token) becomes the only
            // entry; without one, nothing is written and the mirror is cleared.
            val session = sessionFromPreferences(prefs) ?: return@edit
            // existing was empty, so this list holds just session.
            val migrated = readSessionList(prefs) + session
            writeSessionList(prefs, migrated)
            prefs[UserPreferences.activeUserId] = session.userId
            activeId = session.userId
        }
        writeActiveUserId(context, activeId)
    }

    /**
     * The fallback goes through sessionFromPreferences, which needs a non-blank token, so a stored
     * user without a token yields null.
     */
    fun getActiveUserId(): Flow<String?> {
        return dataStore.data.map { prefs -> prefs[UserPreferences.activeUserId] ?: sessionFromPreferences(prefs)?.userId }
    }

    /**
     * Copies the current flat keys, such as sync flags or versions changed by the setters below,
     * into the list entry; does nothing when no complete flat session exists.
     */
    suspend fun persistActiveSession() {
        dataStore.edit { prefs -> storeActiveSession(prefs) }
    }

    /**
     * The active entry moves to the end of the list and keeps its earlier lastUsedAt. Example:
     * [A(5), B(9)] with A active becomes [B(9), A(5)]. A user not yet listed gets the current
     * time.
     */
    internal fun storeActiveSession(preferences: MutablePreferences) {
        val current = sessionFromPreferences(preferences) ?: return
        val sessions = readSessionList(preferences)
        val existing = sessions.firstOrNull { it.userId == current.userId }
        val others = sessions.filterNot { it.userId == current.userId }
        writeSessionList(
            preferences,
            others + current.copy(lastUsedAt = existing?.lastUsedAt ?: System.currentTimeMillis())
        )
        preferences[UserPreferences.activeUserId] = current.userId
    }

    internal fun readSessionList(prefs: Preferences): List<LocalUserSession> {
        val json = prefs[UserPreferences.localUserSessions] ?: return emptyList()
        // A missing key, JSON Gson cannot parse, or a literal null all give an empty list, so a
        // damaged value reads as no sessions instead of throwing.
        return runCatching { gson.fromJson<List<LocalUserSession>?>(json, sessionListType) }.getOrNull() ?: emptyList()
    }

    internal fun writeSessionList(preferences: MutablePreferences, sessions: List<LocalUserSession>) {
        // distinctBy keeps the first entry per userId, so with duplicates the earlier one wins;
        // storeActiveSession filters the user out before appending its new copy.
        preferences[UserPreferences.localUserSessions] = gson.toJson(sessions.distinctBy { it.userId })
    }

    fun getActiveAccountId(): Flow<String?> {
        // Reads only the flat key, not the account id held in the session list.
        return dataStore.data.map { preferences -> preferences[UserPreferences.activeAccountId] }
    }

    /**
     * Each property builds a new flow wrapper over dataStore.data on every access rather than
     * caching one.
     */
    val themeMode: Flow<ThemeMode> get() = ThemeModeFlow(dataStore.data)
    val colorTheme: Flow<AppColorTheme> get() = ColorThemeFlow(dataStore.data)
    val fontSize: Flow<FontSizeScale> get() = FontSizeFlow(dataStore.data)
    val flavour: Flow<AppearanceFlavour> get() = AppearanceFlavourFlow(dataStore.data)
    val customAccentHex: Flow<String?> get() = CustomAccentHexFlow(dataStore.data)
    val isPersianCalendar: Flow<Boolean> get() = IsPersianCalendarFlow(dataStore.data)
    val isFeatureLockEnabled: Flow<Boolean> get() = FeatureLockEnabledFlow(dataStore.data)
    val isFeatureLockUseBiometric: Flow<Boolean> get() = FeatureLockUseBiometricFlow(dataStore.data)
    val pin: Flow<String> get() = PinFlow(dataStore.data)
    val isInitialSyncCompleted: Flow<Boolean> get() = IsInitialSyncCompletedFlow(dataStore.data)
    val isLoggedIn: Flow<Boolean> get() = IsLoggedInFlow(dataStore.data)
    val isRateReviewPromptDismissed: Flow<Boolean> get() = IsRateReviewPromptDismissedFlow(dataStore.data)
    val isShareAppPromptDismissed: Flow<Boolean> get() = IsShareAppPromptDismissedFlow(dataStore.data)
    val localUserSessions: Flow<List<LocalUserSession>> get() = LocalUserSessionsFlow(dataStore.data, this)

    fun getAccessToken(): Flow<String> = accessToken

    fun getLastSyncCompletionTime(): Flow<Long> = LastSyncCompletionTimeFlow(dataStore.data)

    fun getWalletTypesVersion(): Flow<Int> = WalletTypesVersionFlow(dataStore.data)

    fun getCurrenciesVersion(): Flow<Int> = CurrenciesVersionFlow(dataStore.data)

    fun getBanksVersion(): Flow<Int> = BanksVersionFlow(dataStore.data)

    /**
     * A stored language wins. Otherwise the first system locale is used when it is fa or ar, and
     * anything else maps to en. Example: a device set to de with nothing stored emits en.
     */
    fun getLanguage(): Flow<String> {
        return dataStore.data.map { preferences ->
            preferences[language] ?: run {
                val systemLanguage = context.resources.configuration.locales[0]?.language ?: Locale.getDefault().language
                when (systemLanguage) {
                    "fa", "ar" -> systemLanguage
                    else -> "en"
                }
            }
        }
    }

    /**
     * Writes only the flat key; the list's copy of the account id changes only when
     * storeActiveSession runs, for example through persistActiveSession.
     */
    suspend fun saveActiveAccountId(accountId: String) {
        dataStore.edit { preferences ->
            preferences[UserPreferences.activeAccountId] = accountId
        }
    }

    suspend fun clearActiveAccountId() {
        dataStore.edit { preferences ->
            preferences.remove(UserPreferences.activeAccountId)
        }
    }

    /**
     * Emits null while no user_id is stored; unlike the session fallback in getActiveUserId, it
     * needs no token.
     */
    fun getUser(): Flow<User?> {
        return dataStore.data.map { preferences ->
            userFromPreferences(preferences)
        }
    }

    /**
     * Updates the flat user fields only. The token and the session list stay as they are, and null
     * fields are removed.
     */
    suspend fun saveUser(user: User) {
        dataStore.edit { preferences ->
            writeUser(preferences, user)
        }
    }

    /**
     * Clears the flat session keys and the mirror but not local_user_sessions, so the list still
     * holds this user's entry.
     */
    suspend fun logout() {
        dataStore.edit { preferences ->
            clearSessionPreferences(preferences)
        }
        writeActiveUserId(context, null)
    }

    /**
     * The SharedPreferences copy is committed before the DataStore edit; if that commit fails,
     * check throws and DataStore keeps the old language.
     */
    suspend fun saveLanguage(language: String) {
        require(language == "en" || language == "fa" || language == "ar") {
            "Unsupported language: $language"
        }
        persistStartupLanguage(language)
        // The calendar follows the language
        dataStore.edit { preferences -> saveLanguageEdit(preferences, language) }
    }

    companion object {
        /**
         * Values are stored under these key strings, so changing a string leaves data saved under
         * the old name unread.
         */
        internal val authToken = stringPreferencesKey("auth_token")
        internal val userId = stringPreferencesKey("user_id")
        internal val userName = stringPreferencesKey("user_name")
        internal val userEmail = stringPreferencesKey("user_email")
        internal val userFullName = stringPreferencesKey("user_full_name")
        internal val userUsername = stringPreferencesKey("user_username")
        internal val userPhone = stringPreferencesKey("user_phone")
        internal val userAvatar = stringPreferencesKey("user_avatar")
        internal val userAvatarUrl = stringPreferencesKey("user_avatar_url")
        internal val themeMode = stringPreferencesKey("theme_mode")
        internal val appearanceFlavour = stringPreferencesKey("appearance_flavour")
        internal val customAccentHex = stringPreferencesKey("custom_accent_hex")
        internal val language = stringPreferencesKey("language")
        internal val introShown = booleanPreferencesKey("intro_shown")
        internal val rateReviewPromptDismissed = booleanPreferencesKey("rate_review_prompt_dismissed")
        internal val shareAppPromptDismissed = booleanPreferencesKey("share_app_prompt_dismissed")
        internal val colorTheme = stringPreferencesKey("color_theme")
        internal val fontSize = stringPreferencesKey("font_size")
        internal val activeAccountId = stringPreferencesKey("active_account_id")
        internal val activeVibrationEffects = booleanPreferencesKey("active_vibration_effects")
        internal val featureLockEnabled = booleanPreferencesKey("feature_lock_enabled")
        internal val featureLockUseBiometric = booleanPreferencesKey("feature_lock_use_biometric")
        internal val featureLockPin = stringPreferencesKey("feature_lock_pin")

        // Data versioning keys
        internal val walletTypesVersion = intPreferencesKey("wallet_types_version")
        internal val currenciesVersion = intPreferencesKey("currencies_version")
        internal val banksVersion = intPreferencesKey("banks_version")

        // Calendar type
        internal val calendarTypePersian = booleanPreferencesKey("calendar_type_persian")

        // Initial sync state keys
        internal val isDeviceRegistered = booleanPreferencesKey("is_device_registered")
        internal val isInitialSyncCompleted = booleanPreferencesKey("is_initial_sync_completed")
        internal val lastSyncCompletionTime = longPreferencesKey("last_sync_completion_time")
        internal val localUserSessions = stringPreferencesKey("local_user_sessions")
        internal val activeUserId = stringPreferencesKey("active_user_id")

        /** The active user id from the SharedPreferences mirror, read without waiting on DataStore. */
        fun getActiveUserId(context: Context): String? =
            context.getSharedPreferences("yekan_active_user", Context.MODE_PRIVATE).getString("active_user_id", null)

        /**
         * commit writes on the calling thread and its boolean result is ignored; a null or blank
         * id removes the key instead of storing it.
         */
        internal fun writeActiveUserId(context: Context, userId: String?) {
            val editor = context.getSharedPreferences("yekan_active_user", Context.MODE_PRIVATE).edit()
            if (userId.isNullOrBlank()) {
                editor.remove("active_user_id")
            } else {
                editor.putString("active_user_id", userId)
            }
            editor.commit()
        }
    }

    /**
     * Each nullable field is removed when null, so a previous user's value cannot stay behind
     * under the same key.
     */
    internal fun writeUser(preferences: MutablePreferences, user: User) {
        preferences[userId] = user.id
        user.email?.let { preferences[userEmail] = it } ?: preferences.remove(userEmail)
        user.phone?.let { preferences[userPhone] = it } ?: preferences.remove(userPhone)
        user.name?.let { preferences[userName] = it } ?: preferences.remove(userName)
        user.full_name?.let { preferences[userFullName] = it } ?: preferences.remove(userFullName)
        user.username?.let { preferences[userUsername] = it } ?: preferences.remove(userUsername)
        user.avatar?.let { preferences[userAvatar] = it } ?: preferences.remove(userAvatar)
        user.avatarUrl?.let { preferences[userAvatarUrl] = it } ?: preferences.remove(userAvatarUrl)
    }

    /**
     * Removes the 17 per-session keys. Theme, language, calendar, lock, prompt, intro, vibration
     * and local_user_sessions keys survive, so they persist across users and logouts.
     */
    internal fun clearSessionPreferences(preferences: MutablePreferences) {
        preferences.remove(authToken)
        preferences.remove(UserPreferences.activeUserId)
        preferences.remove(UserPreferences.activeAccountId)
        preferences.remove(userId)
        preferences.remove(userEmail)
        preferences.remove(userPhone)
        preferences.remove(userName)
        preferences.remove(userFullName)
        preferences.remove(userUsername)
        preferences.remove(userAvatar)
        preferences.remove(userAvatarUrl)
        preferences.remove(isDeviceRegistered)
        preferences.remove(UserPreferences.isInitialSyncCompleted)
        preferences.remove(lastSyncCompletionTime)
        preferences.remove(walletTypesVersion)
        preferences.remove(currenciesVersion)
        preferences.remove(banksVersion)
    }

    /**
     * Sets every key that clearSessionPreferences removes (the account id is removed when null),
     * so it fully overwrites the flat session that sessionFromPreferences reads back.
     */
    internal fun writeSession(preferences: MutablePreferences, session: LocalUserSession) {
        preferences[authToken] = session.accessToken
        preferences[UserPreferences.activeUserId] = session.userId
        session.activeAccountId?.let { preferences[UserPreferences.activeAccountId] = it } ?: preferences.remove(UserPreferences.activeAccountId)
        preferences[isDeviceRegistered] = session.isDeviceRegistered
        preferences[UserPreferences.isInitialSyncCompleted] = session.isInitialSyncCompleted
        preferences[lastSyncCompletionTime] = session.lastSyncCompletionTime
        preferences[walletTypesVersion] = session.walletTypesVersion
        preferences[currenciesVersion] = session.currenciesVersion
        preferences[banksVersion] = session.banksVersion
        writeUser(preferences, session.user)
    }

    /**
     * Needs both a stored user and a non-blank token, else it returns null; absent flags read as
     * false, and times and versions as 0.
     */
    internal fun sessionFromPreferences(preferences: Preferences): LocalUserSession? {
        val user = userFromPreferences(preferences) ?: return null
        val token = preferences[authToken]?.takeIf { it.isNotBlank() } ?: return null
        return LocalUserSession(
            user = user,
            accessToken = token,
            activeAccountId = preferences[UserPreferences.activeAccountId],
            isDeviceRegistered = preferences[isDeviceRegistered] ?: false,
            isInitialSyncCompleted = preferences[UserPreferences.isInitialSyncCompleted] ?: false,
            lastSyncCompletionTime = preferences[lastSyncCompletionTime] ?: 0L,
            walletTypesVersion = preferences[walletTypesVersion] ?: 0,
            currenciesVersion = preferences[currenciesVersion] ?: 0,
            banksVersion = preferences[banksVersion] ?: 0
        )
    }

    internal fun userFromPreferences(preferences: Preferences): User? {
        val id = preferences[userId] ?: return null
        return User(
            id = id,
            email = preferences[userEmail],
            phone = preferences[userPhone],
            name = preferences[userName],
            full_name = preferences[userFullName],
            username = preferences[userUsername],
            avatar = preferences[userAvatar],
            avatarUrl = preferences[userAvatarUrl]
        )
    }

    /**
     * Stored as the enum's name, so renaming a ThemeMode constant leaves older stored text that no
     * longer matches any constant.
     */
    suspend fun saveThemeMode(mode: ThemeMode) {
        dataStore.edit { preferences ->
            preferences[UserPreferences.themeMode] = mode.name
        }
    }

    suspend fun saveFlavour(flavour: AppearanceFlavour) {
        dataStore.edit { preferences ->
            preferences[appearanceFlavour] = flavour.name
        }
    }

    suspend fun saveCustomAccentHex(accentHex: String) {
        dataStore.edit { preferences ->
            preferences[UserPreferences.customAccentHex] = accentHex
        }
    }

    suspend fun setIntroShown() {
        dataStore.edit { it[introShown] = true }
    }

    suspend fun setRateReviewPromptDismissed() {
        dataStore.edit { it[rateReviewPromptDismissed] = true }
    }

    suspend fun setShareAppPromptDismissed() {
        dataStore.edit { it[shareAppPromptDismissed] = true }
    }

    suspend fun saveColorTheme(theme: AppColorTheme) {
        dataStore.edit { preferences ->
            preferences[UserPreferences.colorTheme] = theme.name
        }
    }

    suspend fun saveFontSize(scale: FontSizeScale) {
        dataStore.edit { preferences ->
            preferences[UserPreferences.fontSize] = scale.name
        }
    }

    suspend fun setFeatureLockEnabled(enabled: Boolean) {
        dataStore.edit { it[featureLockEnabled] = enabled }
    }

    suspend fun setFeatureLockUseBiometric(useBiometric: Boolean) {
        dataStore.edit { it[featureLockUseBiometric] = useBiometric }
    }

    suspend fun savePin(pin: String) {
        dataStore.edit { it[featureLockPin] = pin }
    }

    // ==================== Data Versioning ====================

    suspend fun saveWalletTypesVersion(version: Int) {
        // This and the sync-state setters below change only the flat keys of the active session;
        // persistActiveSession copies them into its list entry.
        dataStore.edit { it[walletTypesVersion] = version }
    }

    suspend fun saveCurrenciesVersion(version: Int) {
        dataStore.edit { it[currenciesVersion] = version }
    }

    suspend fun saveBanksVersion(version: Int) {
        dataStore.edit { it[banksVersion] = version }
    }

    // ==================== Initial Sync State ====================

    suspend fun setDeviceRegistered() {
        dataStore.edit { preferences ->
            preferences[isDeviceRegistered] = true
        }
    }

    suspend fun setInitialSyncCompleted() {
        dataStore.edit { preferences ->
            preferences[UserPreferences.isInitialSyncCompleted] = true
        }
    }

    suspend fun setLastSyncCompletionTime(time: Long) {
        dataStore.edit { preferences ->
            preferences[lastSyncCompletionTime] = time
        }
    }

    /**
     * Writes to a separate SharedPreferences file with a synchronous commit, without touching
     * DataStore; check throws IllegalStateException when commit returns false.
     */
    fun persistStartupLanguage(language: String) {
        require(language == "en" || language == "fa" || language == "ar") {
            "Unsupported language: $language"
        }
        val saved = context.getSharedPreferences("yekan_language", Context.MODE_PRIVATE)
            .edit()
            .putString("language", language)
            .commit()
        check(saved) { "Failed to persist startup language" }
    }
}
