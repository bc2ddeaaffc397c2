/*
 * Wallet contract: a sync with optional progress reporting, separate fetch and push steps, flows
 * of wallet lists and a one-shot lookup by id. The create, update, delete, truncate and balance
 * recalculation calls return their outcomes as Result.
 */
package app.yekan.data.repository.syncable

import app.yekan.data.models.Wallet
import kotlinx.coroutines.flow.Flow

interface IWalletRepository {
    suspend fun syncWallets(userId: String?, onProgress: ((current: Int, total: Int) -> Unit)?): Result<Unit>
    suspend fun fetchWalletChanges(): Result<Unit>
    suspend fun pushPendingWallets(): Result<Unit>
    /** The active account's wallets. */
    fun observeWallets(): Flow<List<Wallet>>
    /** The wallets of [accountId]. */
    fun observeWallet(accountId: String): Flow<List<Wallet>>
    /** Every wallet in an account the user may view. */
    fun getWallets(): Flow<List<Wallet>>
    suspend fun getWalletById(id: String): Wallet?
    suspend fun createWallet(name: String, walletTypeId: Int, currencyId: Long, details: Map<String, Any>): Result<Wallet>
    suspend fun createWalletWithInitTransaction(name: String, walletTypeId: Int, currencyId: Long, details: Map<String, Any>, initAmount: Double): Result<Wallet>
    /**
     * Takes a LinkedHashMap for details, where createWallet accepts any Map; name and details are
     * the only fields it can change.
     */
    suspend fun updateWallet(id: String, name: String, details: LinkedHashMap<String, Any>): Result<Wallet>
    suspend fun deleteWallet(id: String): Result<Unit>
    /**
     * On success, the Result carries the recalculated balance as a Double.
     */
    suspend fun recalculateWalletBalance(walletId: String): Result<Double>
    suspend fun truncateWallets(): Result<Unit>
}
