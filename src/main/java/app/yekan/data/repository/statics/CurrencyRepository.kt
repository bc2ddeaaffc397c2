/*
 * Keeps a local database copy of currencies and serves it to callers, refreshing it from a remote
 * API on demand. Reads go only through the DAO and map stored entities to Currency models. refresh
 * checks connectivity, fetches the list, then replaces all stored rows with it. Failures come back
 * as a Result carrying a localized message instead of being thrown.
 */
package app.yekan.data.repository.statics

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.yekan.R
import app.yekan.data.local.dao.CurrencyDao
import app.yekan.data.local.entities.toCurrency
import app.yekan.data.local.entities.toCurrencyEntity
import app.yekan.data.models.Currency
import app.yekan.data.remote.api.CurrencyApiService
import app.yekan.utils.NetworkMonitor
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class CurrencyRepository @Inject constructor(
    private val currencyApiService: CurrencyApiService,
    private val currencyDao: CurrencyDao,
    private val networkMonitor: NetworkMonitor,
    @ApplicationContext private val context: Context
) {

    fun getCurrencies(): Flow<List<Currency>> {
        // Each list the DAO emits is converted element by element, so the returned Flow follows
        // the DAO's emissions.
        return currencyDao.getAllCurrencies()
            .map { entities -> entities.map { it.toCurrency() } }
    }

    suspend fun getCurrencyById(id: Long): Currency? {
        return currencyDao.getCurrencyById(id)?.toCurrency()
    }

    suspend fun hasCurrenciesData(): Boolean {
        return currencyDao.getCurrenciesCount() > 0
    }

    suspend fun refresh(): Result<Unit> {
        return try {
            if (!networkMonitor.isOnline) {
                // Returning here skips the request and never reaches the catch blocks.
                return Result.failure(Exception(context.getString(R.string.error_no_internet)))
            }

            val response = currencyApiService.getCurrencies()
            if (response.isSuccessful) {
                // A successful response with no body counts as an empty list, which leaves the
                // table empty after the replace below.
                val currencies = response.body() ?: emptyList()
                val currencyEntities = currencies.map { it.toCurrencyEntity() }

                // Deleting before inserting drops rows whose currency is absent from the new list.
                currencyDao.deleteAllCurrencies()
                currencyDao.insertCurrencies(currencyEntities)
                Result.success(Unit)
            } else {
                Result.failure(Exception(context.getString(R.string.error_server)))
            }
        } catch (e: UnknownHostException) {
            Result.failure(Exception(context.getString(R.string.error_no_internet)))
        } catch (e: SocketTimeoutException) {
            Result.failure(Exception(context.getString(R.string.error_timeout)))
        } catch (e: IOException) {
            Result.failure(Exception(context.getString(R.string.error_no_internet)))
        } catch (e: Exception) {
            // Uses the server error text when the exception has no message.
            Result.failure(Exception("Failed to load currencies: ${e.message ?: context.getString(R.string.error_server)}"))
        }
    }
}
