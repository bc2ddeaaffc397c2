package app.yekan.presentation.toolbarplayground

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * Same switch as the other variants but reading SwitchSectionItem, so it
 * stays stateless and tagged by data.testTag.
 */
@Composable
private fun ConfigurationSwitchRow(data: SwitchSectionItem, onCheckedChange: (Boolean) -> Unit) {
    Switch(
        checked = data.isChecked,
        onCheckedChange = onCheckedChange,
        colors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.primary,
        ),
        modifier = Modifier.testTag(data.testTag),
    )
}
