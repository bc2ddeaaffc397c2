/*
 * Builds the goal detail top bar. The title falls back to a generic string while the record is
 * null, and the edit and delete actions are added only when a record exists, each opening a bottom
 * sheet through the shared manager.
 */
package app.yekan.presentation.savings

import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSimpleToolbar
import app.yekan.ui.components.YekanToolbarAction

@Composable
private fun SavingsGoalTopBar(
    record: SavingsGoalRecord?,
    bottomSheetManager: YekanBottomSheetManager,
    goalId: String,
    background: Color,
    onNavigateBack: () -> Unit,
) {
    val title = record?.goal?.title ?: stringResource(R.string.savings_goal_title)
    // A null record gives an empty action list, so no edit or delete sheet can be opened for a
    // goal that is not loaded. Edit opens by goalId, while delete passes the non-null record
    // itself.
    val actions = record?.let { safeRecord ->
        listOf(
            YekanToolbarAction(
                icon = Icons.Rounded.Edit,
                contentDescription = stringResource(R.string.savings_edit_goal),
                onClick = { bottomSheetManager.showEdit(goalId) },
            ),
            YekanToolbarAction(
                icon = Icons.Rounded.Delete,
                contentDescription = stringResource(R.string.savings_delete_goal),
                onClick = { bottomSheetManager.showDelete(safeRecord) },
                iconColor = MaterialTheme.colors.error,
            ),
        )
    } ?: emptyList()

    // Content is always white, whatever background is passed in.
    YekanSimpleToolbar(
        title = title,
        onBack = onNavigateBack,
        actions = actions,
        backgroundColor = background,
        contentColor = Color.White,
    )
}
