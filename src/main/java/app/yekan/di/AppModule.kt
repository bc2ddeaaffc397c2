package app.yekan.di

import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.YekanSnackbarManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Application-level Hilt module for providing app-wide dependencies.
 *
 * This module provides application-scoped dependencies that are available
 * throughout the entire application lifecycle.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /** One child's failure does not cancel the others or the scope. */
    @Provides
    @Singleton
    @ApplicationScope
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Provides
    @Singleton
    fun provideYekanSnackbarManager(): YekanSnackbarManager = YekanSnackbarManager()

    @Provides
    @Singleton
    fun provideYekanBottomSheetManager(): YekanBottomSheetManager = YekanBottomSheetManager()
}
