/*
 * Draws a stateless switch whose checked state comes from a SwitchSectionItem and whose changes go
 * back through onCheckedChange.
 */
package app.yekan.presentation.toolbarplayground

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
private fun ConfigurationSwitches(
    data: SwitchSectionItem,
    onCheckedChange: (Boolean) -> Unit,
) {
    // The switch only moves once the caller passes new data; testTag lets UI tests find it by
    // data.testTag.
    Switch(
        checked = data.isChecked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.primary,
        ),
        modifier = Modifier.testTag(data.testTag),
    )
}
