/*
 * Exposes cached wallet types from Room as a flow and refreshes that cache from the remote API.
 * Readers observe the DAO through WalletTypesMappingFlow, so a successful refresh that rewrites
 * the table is what delivers new lists to collectors. refresh reports every outcome as a Result
 * with a localized message rather than throwing.
 */
package app.yekan.data.repository.statics

import android.content.Context
import app.yekan.R
import app.yekan.data.local.dao.WalletTypeDao
import app.yekan.data.local.entities.toWalletTypeEntity
import app.yekan.data.models.WalletType
import app.yekan.data.remote.api.WalletTypeApiService
import app.yekan.utils.NetworkMonitor
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class WalletTypeRepository @Inject constructor(
    private val apiService: WalletTypeApiService,
    private val walletTypeDao: WalletTypeDao,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) {

    fun getWalletTypes(): Flow<List<WalletType>> = WalletTypesMappingFlow(walletTypeDao.getAllWalletTypes())

    /**
     * Load wallet types from network and cache them in Room.
     */
    suspend fun refresh(): Result<Unit> {
        return try {
            // The offline check returns early from inside the try, so no request is attempted.
            if (!networkMonitor.isOnline) {
                return Result.failure(Exception(context.getString(R.string.no_internet_connection)))
            }
            val response = apiService.getWalletTypes()
            if (response.isSuccessful) {
                // A null body is treated as an empty list, which leaves the table empty after the
                // delete below.
                val list = response.body() ?: emptyList()
                // The table is cleared first so that types missing from the response do not remain
                // cached.
                walletTypeDao.deleteAllWalletTypes()
                walletTypeDao.insertWalletTypes(list.map { it.toWalletTypeEntity() })
                Result.success(Unit)
            } else {
                Result.failure(Exception(context.getString(R.string.failed_to_load_data)))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception(context.getString(R.string.no_internet_connection)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.no_connection_time_out)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.no_internet_connection)))
        } catch (e: Exception) {
            // If the exception has no message, the generic failure string is used instead.
            Result.failure(Exception("Failed to load wallet types: ${e.message ?: context.getString(R.string.failed_to_load_data)}"))
        }
    }
}
