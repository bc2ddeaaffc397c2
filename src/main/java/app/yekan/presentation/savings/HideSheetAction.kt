/*
 * Returns a callback that hides the sheet through the given manager.
 */
package app.yekan.presentation.savings

import app.yekan.ui.components.YekanBottomSheetManager

internal fun HideSheetAction(bottomSheetManager: YekanBottomSheetManager): () -> Unit =
    { bottomSheetManager.hide() }
