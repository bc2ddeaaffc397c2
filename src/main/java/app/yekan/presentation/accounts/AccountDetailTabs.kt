package app.yekan.presentation.accounts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The account's settings under a divider and their [title]. */
@Composable
fun settingsSection(title: String, content: @Composable () -> Any?) {
    Column(Modifier.fillMaxWidth()) {
        Divider()
        Text(
            title,
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.primary,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
        )
        content()
    }
}

/** One of the account's settings, drawn as the detail's action rows are. */
@Composable
fun settingsItem(icon: ImageVector, title: String, subtitle: String, onClick: () -> Unit, enabled: Boolean = true) {
    DetailActionItem(icon, title, subtitle, onClick, enabled)
}
