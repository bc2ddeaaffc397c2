/*
 * Renders a simple toolbar titled with the given category's name, with the back action passed
 * straight to onBack; it keeps no state of its own.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.Composable

import app.yekan.data.models.Category
import app.yekan.ui.components.YekanSimpleToolbar

/**
 * محتوای Toolbar
 */
internal class SubcategoryToolbarContent(
    val category: Category,
    val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        YekanSimpleToolbar(
            title = category.name,
            onBackClick = onBack
        )
    }
}
