/*
 * Adapts a flow of Room entities into a flow of domain models, converting each emitted list
 * element by element while it is collected.
 */
package app.yekan.data.repository.statics

import app.yekan.data.local.entities.WalletTypeEntity
import app.yekan.data.local.entities.toWalletType
import app.yekan.data.models.WalletType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps [List<WalletTypeEntity>] to [List<WalletType>] on collection.
 */
internal class WalletTypesMappingFlow(
    private val source: Flow<List<WalletTypeEntity>>
) : Flow<List<WalletType>> {
    override suspend fun collect(collector: FlowCollector<List<WalletType>>) {
        // Each upstream emission produces exactly one mapped list, in the same order.
        source.collect { list ->
            collector.emit(list.map { it.toWalletType() })
        }
    }
}
