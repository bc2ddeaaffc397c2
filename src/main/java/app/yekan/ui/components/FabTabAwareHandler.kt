package app.yekan.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * A FAB that, given [tabItems], opens them as small buttons above it (a tap runs the item's action
 * and folds them again); with no items it runs [onNormalFabClick]. Hidden while [manager]'s sheet
 * is open; does nothing while [isLoading].
 */
@Composable
fun FabTabAwareHandler(
    manager: YekanBottomSheetManager,
    tabItems: List<FabTabItem>,
    isLoading: Boolean,
    normalFabIcon: ImageVector,
    normalFabContentDescription: String,
    onNormalFabClick: () -> Unit,
) {
    val sheetVisible by manager.visible.collectAsState()
    var expanded by remember { mutableStateOf(false) }
    if (sheetVisible) return
    Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (expanded) {
            tabItems.forEach { item ->
                FloatingActionButton(
                    onClick = { expanded = false; item.onClick() },
                    backgroundColor = MaterialTheme.colors.secondary,
                ) { Icon(item.icon, contentDescription = item.contentDescription) }
            }
        }
        FloatingActionButton(onClick = {
            if (isLoading) return@FloatingActionButton
            if (tabItems.isEmpty()) onNormalFabClick() else expanded = !expanded
        }) { Icon(normalFabIcon, contentDescription = normalFabContentDescription) }
    }
}
