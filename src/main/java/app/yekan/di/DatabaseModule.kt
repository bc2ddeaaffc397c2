package app.yekan.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Database module for Hilt.
 *
 * DAOs are obtained through UserDatabaseManager.
 */
@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule
