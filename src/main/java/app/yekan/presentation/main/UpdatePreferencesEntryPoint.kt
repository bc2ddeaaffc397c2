/*
 * Lets code that Hilt does not inject reach the singleton-scoped UpdatePreferences and
 * CheckAppUpdateUseCase through the application component.
 */
package app.yekan.presentation.main

import app.yekan.data.preferences.UpdatePreferences
import app.yekan.data.repository.usecase.CheckAppUpdateUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface UpdatePreferencesEntryPoint {
    fun getUpdatePreferences(): UpdatePreferences
    fun getCheckAppUpdateUseCase(): CheckAppUpdateUseCase
}
