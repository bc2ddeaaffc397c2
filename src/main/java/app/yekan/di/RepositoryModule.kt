package app.yekan.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings declared here are installed into the application-wide SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule
