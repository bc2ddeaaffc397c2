/*
 * Collects the device name, the model, the Android release and the app version into one DeviceData
 * value.
 */
package app.yekan.utils

import android.content.Context
import android.os.Build
import app.yekan.data.models.DeviceData

object DeviceInfoUtils {

    fun getDeviceData(context: Context): DeviceData {
        val manufacturer = Build.MANUFACTURER.lowercase().replaceFirstChar { it.uppercase() }
        val modelName = Build.MODEL.lowercase()

        // Drops the manufacturer prefix when the model already begins with it; e.g. manufacturer
        // "Google" with model "Pixel 7" gives "Google Pixel 7", while model "google pixel" gives
        // "Google pixel".
        var deviceName = if (!modelName.startsWith(Build.MANUFACTURER.lowercase())) {
            "$manufacturer ${modelName.replaceFirstChar { it.uppercase() }}"
        } else {
            modelName.replaceFirstChar { it.uppercase() }
        }

        deviceName = deviceName.trim()
        val androidVersionName = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

        // Reads the version name and long version code from the package manager, formatted as name
        // (code) [direct]; any failure falls back to "Unknown".
        val appVersion = try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName ?: "Unknown"

            @Suppress("DEPRECATION")
            val versionCode = packageInfo.longVersionCode
            val installer = "DIRECT".lowercase()
            
            "$versionName ($versionCode) [$installer]"
        } catch (e: Exception) {
            YekanLogger.logError("DeviceInfoUtils: Failed to get app version: ${e.message}")
            "Unknown"
        }

        return DeviceData(
            deviceName = deviceName,
            deviceModel = Build.MODEL,
            deviceOS = androidVersionName,
            appVersion = appVersion
        )
    }
}
