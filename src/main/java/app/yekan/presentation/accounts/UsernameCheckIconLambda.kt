package app.yekan.presentation.accounts

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R

/**
 * Trailing check mark for the username field; it draws nothing unless both conditions hold.
 */
internal class UsernameCheckIconLambda(
    private val isChecking: Boolean,
    private val usernameCheckResult: UsernameCheckResult?,
) {
    @Composable
    operator fun invoke() {
        // Shown only once isChecking is false and the result is Exists; a null result, any other
        // result, or a check still running leaves the slot empty.
        if (!isChecking && usernameCheckResult is UsernameCheckResult.Exists) {
            Icon(
                imageVector = Icons.Rounded.CheckCircle,
                contentDescription = stringResource(R.string.desc_username_available),
                tint = Color(0xFF2E7D32),
            )
        }
    }
}
