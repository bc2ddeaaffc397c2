package app.yekan.data.repository.syncable

import kotlinx.coroutines.flow.Flow

/**
 * Contract for wallets and their balances, synced with the server.
 */
interface IWalletRepository {
    suspend fun syncWallets(userId: String, onProgress: (current: Int, total: Int) -> Unit)
    suspend fun fetchWalletChanges()
    suspend fun pushPendingWallets()
    fun observeWalletSummaries(): Flow<List<WalletWithBalance>>
    /**
     * icon is an Int and backgroundColor a Long, while metadata is a string map.
     */
    suspend fun createWallet(name: String, icon: Int, backgroundColor: Long, metadata: Map<String, String>, balance: Double): Wallet
    fun observeWallet(id: String): Flow<Wallet?>
    suspend fun fetchWallet(id: String): Wallet?
    suspend fun updateWallet(id: String, icon: Int, backgroundColor: Long, metadata: Map<String, String>)
    /**
     * Replaces the balances for a wallet, keyed by currency code, together with the given
     * currency.
     */
    suspend fun updateWalletBalance(id: String, currency: String, balances: Map<String, Double>)
    suspend fun getWalletBalance(id: String): Double
    suspend fun deleteWallet(id: String)
    fun observeWallets(): Flow<List<Wallet>>
}
