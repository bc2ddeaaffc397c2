package app.yekan.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest

/**
 * The app's hashes for the SMS Retriever API: for each signing certificate, the first nine bytes
 * of SHA-256 over "<package> <certificate chars>", in Base64 without padding, cut to 11 characters.
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {
    @Suppress("DEPRECATION")
    fun getAppSignatures(): ArrayList<String> {
        val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures ?: return ArrayList()
        return signatures.mapTo(ArrayList()) { signature ->
            val digest = MessageDigest.getInstance("SHA-256").digest("$packageName ${signature.toCharsString()}".toByteArray())
            Base64.encodeToString(digest.copyOf(9), Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
        }
    }
}
