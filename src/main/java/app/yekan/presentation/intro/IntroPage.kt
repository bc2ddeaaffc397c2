/*
 * Describes one intro page by string resource ids for its title and description, plus an icon and
 * a colour theme.
 */
package app.yekan.presentation.intro

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import app.yekan.ui.theme.AppColorTheme

data class IntroPage(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val icon: ImageVector,
    val theme: AppColorTheme,
)
