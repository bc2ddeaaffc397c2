/*
 * Exposes the bottom sheet manager from Hilt's singleton component to code that cannot use
 * constructor injection.
 */
package app.yekan.ui.components

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface YekanBottomSheetManagerEntryPoint {
    fun getBottomSheetManager(): YekanBottomSheetManager
}
