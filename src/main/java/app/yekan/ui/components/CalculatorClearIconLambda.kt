/*
 * Defines a stored composable lambda that draws the rounded clear-all icon, tinted with the
 * current theme's error color.
 */
package app.yekan.ui.components

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ClearAll
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.yekan.R

val CalculatorClearIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ClearAll,
        contentDescription = stringResource(R.string.description_clear),
        tint = MaterialTheme.colors.error,
    )
}
