/*
 * Builds a single-line outlined username field that takes the leftover width of the enclosing row.
 * It is fully controlled: it displays value and passes each edit to onValueChange, so the caller
 * must feed the new text back in. The trailing slot delegates to UsernameCheckIconLambda, which
 * shows a check icon only for a finished Exists result.
 */
package app.yekan.presentation.accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.yekan.R

/**
 * rowScope is stored so invoke can reach the RowScope-only weight modifier.
 */
internal class UserIdentifierFieldLambda(
    private val rowScope: RowScope,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val enabled: Boolean,
    private val isChecking: Boolean,
    private val usernameCheckResult: UsernameCheckResult?,
) {
    /**
     * enabled false greys the field and blocks edits, while isChecking only affects the trailing
     * icon and never blocks input.
     */
    @Composable
    operator fun invoke() {
        // weight(1f) gives the field all width left over by unweighted siblings, and the text is
        // forced to the left edge even in a right-to-left layout.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = with(rowScope) { Modifier.weight(1f) },
            enabled = enabled,
            textStyle = TextStyle(textAlign = TextAlign.Left),
            label = { Text(stringResource(R.string.share_account_username_label)) },
            placeholder = { Text(stringResource(R.string.share_account_username_hint)) },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Rounded.Person,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
            },
            trailingIcon = {
                UsernameCheckIconLambda(isChecking, usernameCheckResult)()
            },
            singleLine = true,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done,
                ),
            colors =
                TextFieldDefaults.outlinedTextFieldColors(
                    focusedBorderColor = MaterialTheme.colors.primary,
                    focusedLabelColor = MaterialTheme.colors.primary,
                ),
        )
    }
}
