package app.yekan.fcm

import android.content.Context

import androidx.datastore.preferences.preferencesDataStore

// DataStore for FCM token
internal val Context.fcmDataStore by preferencesDataStore(
    name = "fcm_preferences"
)
