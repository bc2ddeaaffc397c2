/*
 * Broadcasts transaction events to current collectors. With replay 0, late subscribers miss
 * earlier events. publish suspends only once ten buffered events are still undelivered to some
 * subscriber.
 */
package app.yekan.utils

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A lightweight event bus for transaction mutations with a small buffer.
 */
@Singleton
class TransactionEventManager @Inject constructor() {
    private val _events = MutableSharedFlow<TransactionEvent>(
        replay = 0,
        extraBufferCapacity = 10
    )
    val events: SharedFlow<TransactionEvent> = _events.asSharedFlow()

    suspend fun publish(event: TransactionEvent) {
        _events.emit(event)
    }
}
