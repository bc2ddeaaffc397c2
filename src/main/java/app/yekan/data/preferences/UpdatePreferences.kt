package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate gives one shared DataStore for this file name across the process.
 */
private val Context.updateDataStore by preferencesDataStore(name = "update_preferences")
