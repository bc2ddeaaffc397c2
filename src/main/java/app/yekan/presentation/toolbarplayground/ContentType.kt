package app.yekan.presentation.toolbarplayground

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The kinds of sample content the playground lists under its toolbar, each with its label. */
enum class ContentType(val displayName: String) {
    Settings("Settings"),
    Profile("Profile"),
    Messages("Messages"),
}

/** One sample entry of the playground's content. */
data class ContentItem(val title: String)

/** The playground's sample entries. */
typealias ContentData = List<ContentItem>

/** A sample settings entry: its title over its description. */
@Composable
fun SettingsListItem(index: Int, title: String, description: String, type: ContentType) {
    SampleListItem(title, description)
}

/** A sample profile entry: its title over its description. */
@Composable
fun ProfileListItem(index: Int, title: String, description: String, type: ContentType) {
    SampleListItem(title, description)
}

/** A sample conversation: the name and the last message, the time and the last sender at the end. */
@Composable
fun MessageListItem(onClick: () -> Unit, name: String, message: String, time: String, lastSender: String, lastTime: String) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Column(Modifier.weight(1f)) {
            Text(name, style = LocalTypography.current.textMedium)
            Text(message, style = MaterialTheme.typography.caption)
        }
        Column {
            Text(time, style = MaterialTheme.typography.caption)
            Text("$lastSender · $lastTime", style = MaterialTheme.typography.caption)
        }
    }
}

@Composable
private fun SampleListItem(title: String, description: String) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Text(title, style = LocalTypography.current.textMedium)
        Text(description, style = MaterialTheme.typography.caption)
    }
}
