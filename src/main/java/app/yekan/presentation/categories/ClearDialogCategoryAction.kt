/*
 * Suspend callback that resets the dialog's selected category to null; its CoroutineScope argument
 * is not used.
 */
package app.yekan.presentation.categories

import androidx.compose.runtime.MutableState

import app.yekan.data.models.Category

import kotlinx.coroutines.CoroutineScope

internal class ClearDialogCategoryAction(
    private val dialogCategory: MutableState<Category?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(it: CoroutineScope) {
        dialogCategory.value = null
    }

}
