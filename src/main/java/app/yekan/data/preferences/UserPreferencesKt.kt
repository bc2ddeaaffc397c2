/*
 * Gives every Context access to the preferences DataStore named user_preferences.
 */
package app.yekan.data.preferences

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * One top-level delegate backs every Context's userDataStore, so all reads and writes share one
 * store.
 */
private val dataStoreDelegate = preferencesDataStore(name = "user_preferences")

val Context.userDataStore: DataStore<Preferences> by dataStoreDelegate
