/*
 * Sets up the application process. It picks the UI locale before resources load, then at creation
 * starts Firebase, enables crash collection and settles the stored language. Hilt injects the
 * worker factory and the preference helpers once super.onCreate runs, and WorkManager reads that
 * factory through the configuration provider.
 */
package app.yekan

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.hilt.work.HiltWorkerFactory
import app.yekan.data.preferences.LocaleManager
import app.yekan.data.preferences.UserPreferences
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

@HiltAndroidApp(Application::class)
class YekanApplication : Hilt_YekanApplication(), androidx.work.Configuration.Provider {

    /** Builds the @HiltWorker workers (SyncWorker) with their injected dependencies. */
    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Built anew on each read; reading it before injection throws
     * UninitializedPropertyAccessException because workerFactory is lateinit.
     */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().setWorkerFactory(workerFactory).build()

    @Inject
    lateinit var localeManager: LocaleManager

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Runs before onCreate, when injected fields are not yet set, so the language is read straight
     * from SharedPreferences. A missing, null or unreadable value falls back to fa.
     */
    override fun attachBaseContext(base: Context) {
        val language = try {
            val prefs = base.getSharedPreferences("yekan_language", Context.MODE_PRIVATE)
            prefs.getString("language", "fa") ?: "fa"
        } catch (_: Exception) {
            "fa"
        }
        // Unsupported codes fall back too, so a stored de becomes fa.
        val validLang = if (language in listOf("en", "fa", "ar")) language else "fa"

        val locale = Locale(validLang)
        Locale.setDefault(locale)

        // Copies the configuration so the locale change goes only into the new context.
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        val context = base.createConfigurationContext(config)

        super.attachBaseContext(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        // Options come from the google-services string resources.
        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)

        // Blocks the calling thread until the legacy session migration finishes and the first
        // language value has been read and persisted. The migration runs before the read.
        val language = runBlocking(Dispatchers.IO) {
            userPreferences.migrateLegacySessionIfNeeded()
            userPreferences.getLanguage().first().also {
                userPreferences.persistStartupLanguage(it)
            }
        }
        localeManager.applyLocale(this, language)
    }
}
