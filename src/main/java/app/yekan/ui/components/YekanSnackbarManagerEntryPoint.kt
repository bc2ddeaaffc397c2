package app.yekan.ui.components

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Lets composables reach the singleton snackbar manager from the application context. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface YekanSnackbarManagerEntryPoint {
    fun snackbarManager(): YekanSnackbarManager
}
