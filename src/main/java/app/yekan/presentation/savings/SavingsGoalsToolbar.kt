/*
 * Shows the savings goals toolbar on a white container in the given content colour. It has a back
 * button wired to onNavigateBack and a single add action that calls onAddClick. The add icon's
 * content description comes from cd_add_savings_goal.
 */
package app.yekan.presentation.savings

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.ui.components.YekanSimpleToolbar
import app.yekan.ui.components.YekanChoiceMenuItem

@Composable
internal fun SavingsGoalsToolbar(
    onAddClick: () -> Unit,
    onNavigateBack: () -> Unit,
    contentColor: Color,
) {
    YekanSimpleToolbar(
        title = stringResource(R.string.screen_savings_goals),
        onBackClick = onNavigateBack,
        containerColor = Color.White,
        contentColor = contentColor,
        actions = listOf(YekanChoiceMenuItem(Icons.Rounded.Add, R.string.cd_add_savings_goal, onAddClick)),
    )
}
