package app.yekan.data.repository.statics

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.yekan.R
import app.yekan.data.local.dao.BankDao
import app.yekan.data.local.entities.toBank
import app.yekan.data.local.entities.toBankEntity
import app.yekan.data.models.Bank
import app.yekan.data.remote.api.BankApiService
import app.yekan.utils.NetworkMonitor
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class BankRepository @Inject constructor(
    private val bankApiService: BankApiService,
    private val bankDao: BankDao,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) {

    /**
     * Flow of all banks from local database
     */
    fun getBanks(): Flow<List<Bank>> {
        return bankDao.getAllBanks()
            .map { entities ->
                entities.map { it.toBank() }
            }
    }

    /**
     * Looks up a single bank in the local database
     */
    suspend fun getBankById(id: Int): Bank? {
        return bankDao.getBankById(id.toLong())?.toBank()
    }

    /**
     * Fetches banks from server and replaces the local database contents
     *
     * @return Result indicating success or failure
     */
    suspend fun refresh(): Result<Unit> {
        // UnknownHostException and SocketTimeoutException are subclasses of IOException, so they
        // must be caught before it or their specific messages would never be used.
        return try {
            // Check network status first
            if (!networkMonitor.isOnline) {
                // This returns from inside the try, so no request is made while offline.
                return Result.failure(Exception(context.getString(R.string.exception_message_no_internet)))
            }

            // Fetch from server
            val response = bankApiService.getBanks()

            if (response.isSuccessful) {
                // A null body is treated the same as an empty list.
                val banks = response.body() ?: emptyList()

                // Convert to entities and save to database
                val entities = banks.map { it.toBankEntity() }

                // Clear old data and insert new data
                bankDao.deleteAllBanks()
                // The table is cleared first, so a successful response with an empty or null body
                // leaves no banks stored.
                bankDao.insertBanks(entities)

                Result.success(Unit)
            } else {
                // A non-2xx status returns before any database write, so the cached banks stay as
                // they were.
                Result.failure(Exception(context.getString(R.string.exception_message_data_load_failed)))
            }

        } catch (e: UnknownHostException) {
            // No internet connection
            Result.failure(Exception(context.getString(R.string.exception_message_no_internet)))
        } catch (e: SocketTimeoutException) {
            // Request timeout
            Result.failure(Exception(context.getString(R.string.exception_message_request_time_out)))
        } catch (e: IOException) {
            // Network error
            Result.failure(Exception(context.getString(R.string.exception_message_no_internet)))
        } catch (e: Exception) {
            // Other errors
            val errorMessage = e.message ?: context.getString(R.string.exception_message_data_load_failed)
            // Any other exception gives a message prefixed with "Failed to load banks: " and falls
            // back to the load-failed string when the exception has no message.
            Result.failure(Exception("Failed to load banks: $errorMessage"))
        }
    }

    /**
     * Checks if we have banks data in local database
     * @return true if database has at least one bank, false otherwise
     */
    suspend fun hasBanksData(): Boolean {
        // Zero rows means nothing has been cached yet.
        return bankDao.getBanksCount() > 0
    }
}
