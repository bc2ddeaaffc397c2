/*
 * Supplies a shared row-scoped composable that renders the skip notice string as medium-weight
 * body2 text.
 */
package app.yekan.presentation.intro

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.yekan.R

internal object TextButtonLambda {
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.notice_skip_and_automatic_tasks),
            color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body2,
        )
    }
}
