package app.yekan.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings provided here are installed into the application-wide SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
class UtilsModule
