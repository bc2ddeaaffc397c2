/*
 * Caches the server's remote config for each platform in the local configs table and exposes it as
 * a flow. fetchConfigs downloads a platform's list and swaps it in for the stored rows, so
 * observers of getAllConfigs see the new values, and didFetchConfigs reports whether any rows for
 * that platform exist.
 */
package app.yekan.data.repository.statics

import android.content.Context
import app.yekan.R
import app.yekan.data.local.dao.ConfigDao
import app.yekan.data.local.entities.toConfig
import app.yekan.data.local.entities.toConfigEntity
import app.yekan.data.models.Config
import app.yekan.data.remote.api.ConfigApiService
import app.yekan.utils.NetworkMonitor
import java.io.IOException
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The server's remote config values, kept in the configs table per platform. */
@Singleton
class ConfigRepository @Inject constructor(
    private val configApiService: ConfigApiService,
    private val configDao: ConfigDao,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) {

    /**
     * Re-emits on every change to the table, with all platforms together.
     */
    fun getAllConfigs(): Flow<List<Config>> =
        configDao.getAllConfigs().map { entities -> entities.map { it.toConfig() } }

    /** True once any config of this platform was stored. */
    suspend fun didFetchConfigs(platform: String): Boolean = configDao.getConfigsCountByPlatform(platform) > 0

    /** Loads the platform's configs from the server and replaces the stored ones with them. */
    suspend fun fetchConfigs(platform: String): Result<List<Config>> {
        return try {
            // When offline, no request is made and the stored configs stay as they are.
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }
            val response = configApiService.getConfigs(platform)
            if (!response.isSuccessful) {
                return Result.failure(Exception(context.getString(R.string.error_server)))
            }
            // A null body counts as an empty list, which deletes the platform's stored configs and
            // stores none, so didFetchConfigs then returns false.
            val configs = response.body() ?: emptyList()
            // Deleting before inserting drops any key the server no longer sends.
            configDao.deleteConfigsByPlatform(platform)
            configDao.insertConfigs(configs.map { it.toConfigEntity() })
            Result.success(configs)
        } catch (e: IOException) {
            // An IOException gets the same no-internet message as the offline check, while any
            // other exception is returned as it is.
            Result.failure(Exception(context.getString(R.string.error_no_internet)))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Drops the config list and keeps only the success or failure.
     */
    suspend fun refresh(platform: String): Result<Unit> = fetchConfigs(platform).map { }
}
