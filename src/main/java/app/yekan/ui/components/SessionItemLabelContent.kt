/*
 * Renders the log-out label for a session row, in the error color when active and dimmed to
 * half-opacity surface text when disabled.
 */
package app.yekan.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal class SessionItemLabelContent(
    val disabled: Boolean
) {
    @Composable
    operator fun invoke() {

        // Only the color reflects `disabled`. Clicks are not handled or blocked here.
        Text(
            text = stringResource(R.string.profile_sessions_logout_btn),
            color = if (disabled) MaterialTheme.colors.onSurface.copy(alpha = 0.5f)
            else MaterialTheme.colors.error,
            style = MaterialTheme.typography.button
        )
    }
}
