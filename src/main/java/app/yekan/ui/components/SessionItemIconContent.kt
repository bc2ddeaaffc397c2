/*
 * Chooses and tints the small device icon shown for one user session, by matching keywords in the
 * lowercased device OS string. The checks in the `when` run in a fixed order and the first match
 * wins, so a string containing words from several groups gets the icon of the earliest group. For
 * example, "Mozilla/5.0 (Windows NT 10.0)" contains "mozilla" and gets the globe icon, never the
 * computer one. A null OS string makes every check give null, which is not `true`, so it falls
 * through to the generic devices icon.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Code
import androidx.compose.material.icons.rounded.Computer
import androidx.compose.material.icons.rounded.Devices
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.PhoneIphone
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.yekan.data.models.UserSession

// ══════════════════════════════════════════
// Device icon box - SessionItem
// ══════════════════════════════════════════

internal class SessionItemIconContent(
    val userSession: UserSession
) {
    @Composable
    operator fun invoke() {

        Box(
            contentAlignment = Alignment.Center
        ) {
            // The icon is decorative (no content description) and fixed at 20dp. Only the current
            // session is tinted with the primary color; every other session uses the surface text
            // color at 60% opacity.
            Icon(
                imageVector = when {
                    // Phone-like clients and HTTP client libraries come first, so a browser string
                    // that also contains "android" or "mobile" is shown as a phone.
                    userSession.deviceOS?.lowercase()?.let { os ->
                        os.contains("android") || os.contains("okhttp") || os.contains("retrofit") || os.contains("mobile")
                    } == true -> Icons.Rounded.PhoneAndroid

                    userSession.deviceOS?.lowercase()?.let { os ->
                        os.contains("iphone") || os.contains("ios") || os.contains("ipad")
                    } == true -> Icons.Rounded.PhoneIphone

                    // Browser engines are checked before desktop systems, because browser strings
                    // usually also name the host system.
                    userSession.deviceOS?.lowercase()?.let { os ->
                        os.contains("chrome") || os.contains("firefox") || os.contains("safari") || os.contains(
                            "edge"
                        ) || os.contains("opera") || os.contains("mozilla") || os.contains("webkit")
                    } == true -> Icons.Rounded.Language

                    userSession.deviceOS?.lowercase()?.let { os ->
                        os.contains("windows") || os.contains("mac") || os.contains("linux") || os.contains(
                            "ubuntu"
                        ) || os.contains("desktop")
                    } == true -> Icons.Rounded.Computer

                    // Tooling and scripted clients are reached only when no earlier group matched.
                    userSession.deviceOS?.lowercase()?.let { os ->
                        os.contains("dart") || os.contains("flutter") || os.contains("postman") || os.contains(
                            "curl"
                        ) || os.contains("api")
                    } == true -> Icons.Rounded.Code

                    else -> Icons.Rounded.Devices
                },
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (userSession.isCurrent) MaterialTheme.colors.primary
                else MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
            )
        }
    }
}
