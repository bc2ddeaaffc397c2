/*
 * Returns a callback that hides the bottom sheet via the given manager.
 */
package app.yekan.presentation.savings

import app.yekan.ui.components.YekanBottomSheetManager

internal fun HideSheetFromDelete(
    bottomSheetManager: YekanBottomSheetManager
): () -> Unit = { bottomSheetManager.hide() }
