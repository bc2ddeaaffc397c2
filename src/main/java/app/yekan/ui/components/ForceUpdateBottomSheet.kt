package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/**
 * The sheet of a required update: version versionName and its notes, and one button that opens
 * url to get it, then calls onUpdate. It offers no way to skip. versionCode is not shown.
 */
@Composable
fun ForceUpdateBottomSheet(
    versionName: String,
    versionCode: Int,
    description: String,
    url: String,
    onUpdate: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    Column(
        modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Rounded.SystemUpdate, contentDescription = null, modifier = Modifier.size(48.dp), tint = MaterialTheme.colors.primary)
        Text(
            "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0647\u0645 \u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a",
            style = MaterialTheme.typography.h6,
        )
        Text("\u0646\u0633\u062e\u0647 " + versionName, style = MaterialTheme.typography.body2)
        if (description.isNotBlank()) Text(description, style = MaterialTheme.typography.body2)
        Button(onClick = { context.openUrl(url); onUpdate() }, modifier = Modifier.fillMaxWidth()) {
            Text("\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc")
        }
    }
}
