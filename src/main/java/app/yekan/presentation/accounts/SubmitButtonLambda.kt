/*
 * Renders submit-button content: a 24.dp spinner tinted onPrimary while isLoading is true,
 * otherwise the add_account_confirm text in the theme's button style.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.yekan.R

internal class SubmitButtonLambda(
    private val isLoading: Boolean,
) {
    @Composable
    operator fun invoke() {
        // isLoading is read once from the constructor, so the caller builds a fresh instance
        // whenever the loading flag changes.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colors.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Text(
                text = stringResource(R.string.add_account_confirm),
                style = MaterialTheme.typography.button,
            )
        }
    }
}
