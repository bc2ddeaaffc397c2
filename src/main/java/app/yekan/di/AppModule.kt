package app.yekan.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Application-level Hilt module for providing app-wide dependencies.
 *
 * This module provides application-scoped dependencies that are available
 * throughout the entire application lifecycle.
 */
@Module
@InstallIn(SingletonComponent::class)
class AppModule
