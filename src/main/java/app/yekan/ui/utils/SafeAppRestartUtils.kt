package app.yekan.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Utility class for safe app restart operations
 */
object SafeAppRestartUtils {

    private const val TAG = "SafeAppRestartUtils"

    /**
     * Restarts the app through its launch intent
     */
    fun restartApp(activity: Activity) {
        Log.d(TAG, "Manual restart")

        // Returns null when the package has no launcher activity; then the restart is silently
        // skipped.
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        intent?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The extra marks the new launch so the receiving activity can tell it came from a
            // language change.
            it.putExtra("language_change_restart", true)

            // Small delay before restart
            Handler(Looper.getMainLooper()).postDelayed({
                activity.startActivity(it)
                activity.finish()
            }, 150)
        }
    }

    /**
     * A safe method to restart the application after a language change
     * uses multiple strategies and fallbacks if needed
     *
     * @param context The activity context that initiated the restart
     */
    @JvmStatic
    fun restartSafely(context: Context) {
        Log.d(TAG, "Safe restart initiated for language change")

        // Only an activity context can be restarted
        val activity = context as? Activity ?: return

        // Exceptions are caught only while the delayed work is being scheduled; a failure inside
        // the posted startActivity or recreate happens later and is not caught here.
        try {
            // First approach: restart the activity in a fresh task
            restartWithTaskStack(activity)
        } catch (e: Exception) {
            Log.e(TAG, "TaskStack restart failed: ${e.message}")

            try {
                // Fallback approach: Just recreate the activity with a slight delay
                Log.d(TAG, "Falling back to delayed activity recreation")
                Log.d(TAG, "Recreating activity with delay")
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.recreate()
                }, 200)
            } catch (e: Exception) {
                Log.e(TAG, "Delayed recreation failed: ${e.message}")

                // Last resort - use direct restart
                restartApp(activity)
            }
        }
    }

    /**
     * Restarts the given activity in a new, cleared task
     */
    fun restartWithTaskStack(activity: Activity) {
        Log.d(TAG, "Restarting with TaskStackBuilder")

        // Restart the current activity's class
        val mainActivityClass = activity.javaClass

        // Create intent to the activity
        val intent = Intent(activity, mainActivityClass).apply {
            // CLEAR_TASK together with NEW_TASK drops every activity in the task, so the restarted
            // activity becomes the only one.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("language_change_restart", true)
        }

        // Start activity with a slight delay
        Handler(Looper.getMainLooper()).postDelayed({
            activity.startActivity(intent)
            activity.finish()
        }, 100)
    }
}
