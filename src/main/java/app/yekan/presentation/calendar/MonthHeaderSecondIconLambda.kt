/*
 * Draws the supplied vector icon and labels it with the localized next string for accessibility
 * services; it must be invoked from composition.
 */
package app.yekan.presentation.calendar

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

import app.yekan.R

class MonthHeaderSecondIconLambda(private val icon: ImageVector) {
    @Composable
    operator fun invoke() {
        Icon(icon, stringResource(R.string.next))
    }
}
