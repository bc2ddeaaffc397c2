/*
 * Builds the developer screen's lazy list from one of three data sets: pending sync events grouped
 * by aggregate type, database tables, or HTTP logs. The secondary constructor that is used picks
 * the data set. Each constructor stores a kind code and two untyped values, and invoke casts them
 * back by that code before adding items to the LazyListScope it is given.
 */
package app.yekan.presentation.developer

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.yekan.data.local.entities.HttpLogEntity
import app.yekan.data.local.entities.SyncEventEntity
import app.yekan.persiancalendar.common.MappingFunction
import java.util.SortedMap

class DeveloperLazyListContent private constructor(
    private val kind: Int,
    private val content: Any?,
    private val state: Any?,
) : (LazyListScope) -> Unit {
    constructor(
        pendingEvents: SortedMap<String, List<SyncEventEntity>>,
        isDeletedExpanded: MutableState<Boolean>,
    ) : this(0, pendingEvents, isDeletedExpanded)
    constructor(databaseState: DeveloperDatabaseState, onTableClick: (String) -> Unit) : this(1, databaseState, onTableClick)
    /**
     * The arguments are stored swapped: content holds the expanded ids and state holds the logs,
     * and the kind 2 branch casts them back in that order.
     */
    constructor(logs: State<List<HttpLogEntity>>, expandedLogIds: MutableState<Set<Long>>) : this(2, expandedLogIds, logs)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                val pendingEvents = content as SortedMap<String, List<SyncEventEntity>>
                val isDeletedExpanded = state as State<Boolean>
                scope.item {
                    PendingSyncEventsGroups(isDeletedExpanded, pendingEvents)
                }

                // Groups come out in the map's ascending key order, each as a header keyed by
                // "header_" plus its aggregate type, followed by that group's events.
                pendingEvents.forEach { (aggregateType, events) ->
                    // Header item for each group
                    scope.item(key = "header_$aggregateType") {
                        PendingSyncGroupHeader(aggregateType, events)
                    }

                    // Events in this group
                    scope.items(
                        items = events,
                        key = { MappingFunction(22)(it)!! },
                    ) { item ->
                        PendingSyncEventRow(item)
                    }
                }
            }

            1 -> {
                val databaseState = content as DeveloperDatabaseState
                val onTableClick = state as (String) -> Unit
                scope.items(
                    items = databaseState.tables,
                    key = { MappingFunction(18)(it)!! },
                ) { table ->
                    TableListItemContent(databaseState.tables, onTableClick)(this, databaseState.tables.indexOf(table))
                }
            }

            else -> {
                val expandedLogIds = content as MutableState<Set<Long>>
                // The logs value is read when invoke runs, so the items reflect the list as it was
                // at that moment.
                val logs = (state as State<List<HttpLogEntity>>).value
                scope.items(
                    items = logs,
                    key = { MappingFunction(21)(it)!! },
                ) { log ->
                    HttpLogItem(log, log.id in expandedLogIds.value) {
                        // Toggles the id: with {3}, tapping log 3 gives {} and tapping log 5 gives
                        // {3, 5}. Assigning a new set, rather than changing the old one, is what
                        // updates the state's value.
                        expandedLogIds.value = expandedLogIds.value.let { if (log.id in it) it - log.id else it + log.id }
                    }
                }
            }
        }
    }
}
