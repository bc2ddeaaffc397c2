/*
 * Provides NetworkMonitor and ConfigManager as application-wide singletons, each built from the
 * application Context. ConfigManager also needs a ConfigRepository, which Dagger resolves from its
 * own bindings before it calls provideConfigManager.
 */
package app.yekan.di

import android.content.Context
import app.yekan.data.preferences.ConfigManager
import app.yekan.data.repository.statics.ConfigRepository
import app.yekan.utils.NetworkMonitor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class UtilsModule {

    @Provides
    @Singleton
    fun provideNetworkMonitor(@ApplicationContext context: Context): NetworkMonitor = NetworkMonitor(context)

    @Provides
    @Singleton
    fun provideConfigManager(@ApplicationContext context: Context, repository: ConfigRepository): ConfigManager =
        ConfigManager(context, repository)
}
