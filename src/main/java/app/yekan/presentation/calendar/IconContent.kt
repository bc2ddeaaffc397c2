/*
 * Draws a material Icon for the given vector. It always uses the calendar_action string as its
 * content description, so every icon built through this class has the same accessibility label.
 */
package app.yekan.presentation.calendar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.yekan.R

internal class IconContent(
    private val icon: ImageVector,
) {
    @Composable
    operator fun invoke() {
        val description = stringResource(R.string.calendar_action)
        Icon(
        /* imageVector = */ icon,
        /* contentDescription = */ description,
    )
    }
}
