/*
 * Renders the content of an outlined button: a spinner while isLoading is true, otherwise the text
 * from share_account_load_permissions. isLoading is fixed at construction, so a new instance is
 * needed for each loading state.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

internal class OutlinedButtonContentLambda(
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke(
        p1: RowScope,
    ) {
        // The spinner fully replaces the label; the two are never shown together.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colors.primary,
                strokeWidth = 2.dp,
            )
        } else {
            Text(stringResource(R.string.share_account_load_permissions))
        }
    }
}
