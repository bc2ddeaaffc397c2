/*
 * Shows one full-width body2 line in the onSurface colour, with the session count formatted into a
 * string resource.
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

/**
 * As a ColumnScope extension, it can only be called inside a Column's content.
 */
@Composable
internal fun ColumnScope.SessionCountTitle(sessionCount: Int) {
    Text(
        text = stringResource(R.string.session_count_title_text, sessionCount),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onSurface,
        style = MaterialTheme.typography.body2,
    )
}
