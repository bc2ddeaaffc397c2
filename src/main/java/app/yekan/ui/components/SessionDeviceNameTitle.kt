/*
 * Renders one full-width body2 line in the onSurface colour, with the given session's device name
 * formatted into a string resource.
 */
package app.yekan.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.models.UserSession

/**
 * As a ColumnScope extension it is callable only within a Column, and its expression body just
 * returns what Text returns.
 */
@Composable
internal fun ColumnScope.SessionDeviceNameTitle(session: UserSession) =
    Text(
        text = stringResource(R.string.session_device_name_title_text, session.deviceName),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.body2,
    )
