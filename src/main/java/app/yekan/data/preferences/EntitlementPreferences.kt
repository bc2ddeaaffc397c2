/*
 * Keeps a map from access-token strings to entitlement snapshots, stored as one JSON string under
 * a single key in a preferences DataStore. Every write decodes the stored JSON, changes the map
 * and encodes it back inside one DataStore edit, so concurrent saves and removes don't lose each
 * other's entries. Readers collect the snapshots flow, which decodes the map again on each change.
 */
package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.yekan.data.models.EntitlementSnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Persists the last-known entitlement snapshot per user as a JSON map in a preferences
 * DataStore.
 */
@Singleton
class EntitlementPreferences @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson
) {
    private val dataStore: DataStore<Preferences> = context.entitlementDataStore

    // Keeps the keys whose value is JSON null ("unlimited"), which Gson leaves out by default.
    private val storeGson: Gson = gson.newBuilder().serializeNulls().create()

    /**
     * A read IOException yields an empty map; any other error still reaches the collector.
     */
    val snapshots: Flow<Map<String, EntitlementSnapshot>> = dataStore.data
        .map { parseSnapshots(it[snapshotsKey]) }
        .catch { cause ->
            if (cause is IOException) emit(emptyMap()) else throw cause
        }

    suspend fun save(accessToken: String, snapshot: EntitlementSnapshot) {
        dataStore.edit { preferences ->
            val updated = parseSnapshots(preferences[snapshotsKey]).toMutableMap()
            // Replaces an earlier snapshot for the same token and keeps every other token's entry.
            updated[accessToken] = snapshot
            preferences[snapshotsKey] = storeGson.toJson(updated, snapshotMapType)
        }
    }

    suspend fun remove(accessToken: String) {
        dataStore.edit { preferences ->
            val updated = parseSnapshots(preferences[snapshotsKey]).toMutableMap()
            updated.remove(accessToken)
            // Once the last token goes, the key is deleted rather than left holding an empty JSON
            // object, matching clear().
            if (updated.isEmpty()) {
                preferences.remove(snapshotsKey)
            } else {
                preferences[snapshotsKey] = storeGson.toJson(updated, snapshotMapType)
            }
        }
    }

    suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.remove(snapshotsKey)
        }
    }

    private fun parseSnapshots(raw: String?): Map<String, EntitlementSnapshot> {
        // A missing, blank, malformed or JSON null value all decode to an empty map, so a later
        // save starts from an empty map and overwrites the stored value.
        if (raw.isNullOrBlank()) return emptyMap()
        return runCatching {
            gson.fromJson<Map<String, EntitlementSnapshot>>(raw, snapshotMapType) ?: emptyMap()
        }.getOrDefault(emptyMap())
    }

    /**
     * The TypeToken keeps the generic Map type, so Gson decodes each value as an
     * EntitlementSnapshot.
     */
    private val snapshotMapType: Type = object : TypeToken<Map<String, EntitlementSnapshot>>() {}.type

    private companion object {
        val snapshotsKey: Preferences.Key<String> = stringPreferencesKey("snapshots_by_user")
    }
}

/**
 * The top-level delegate gives one DataStore instance for this file name, since DataStore does not
 * allow two active instances on the same file in one process.
 */
private val Context.entitlementDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "entitlement_preferences"
)
