/*
 * Builds the calendar row for one obligation, picked by index. Its person and currency are looked
 * up by id in the workspace held by uiState, and the direction chooses the title and icon tint.
 * Tapping the row passes the obligation to onClick.
 */
package app.yekan.presentation.calendar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.yekan.R
import app.yekan.data.local.entities.ObligationEntity
import app.yekan.utils.formatDecimal
import kotlin.jvm.functions.Function4

internal class ObligationItemContent(
    val obligations: ArrayList<ObligationEntity>,
    val onClick: Function1<ObligationEntity, Unit>,
    val uiState: State<FinancialCalendarUiState>,
    val calendarType: String,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        val obligation = obligations[index]
        
        // Each lookup takes the first match. With no match, the name or symbol part is left out of
        // the subtitle.
        val person = uiState.value.workspace.persons.find { it.id == obligation.personId }
        val currency = uiState.value.workspace.currencies.find { it.id == obligation.currencyId }

        // Currency symbol, or its ISO code when the symbol is blank
        val symbol = currency?.symbol?.let { s -> if (s.isBlank()) currency?.isoCode else s }
        val amountStr = "${formatDecimal(obligation.originalAmount)} ${symbol ?: ""}".trim()
        // The parts are the person's name, the amount text and the note, with blank ones skipped.
        // For example, no person, amount "200 USD" and note "loan" give "200 USD • loan".
        val subtitle =
            listOfNotNull(
                person?.full_name?.ifBlank { null },
                amountStr.ifBlank { null },
                obligation.note?.ifBlank { null },
            ).joinToString(" • ").ifBlank { null }

        // Only the exact string "RECEIVABLE" selects the receivable title and the fixed colour
        // tint. Any other direction, including a different letter case, shows as payable with the
        // theme's error colour.
        val title =
            stringResource(
                if (obligation.direction == "RECEIVABLE")
                    R.string.financial_reminder_type_receivable
                else
                    R.string.financial_reminder_type_payable,
            )

        // A null dueAt shows an empty date, and status "SETTLED" marks the row completed. The
        // click lambda is remembered per onClick and obligation, so the same instance survives
        // recomposition.
        FinancialCalendarItem(
            title = title,
            subtitle = subtitle,
            date = obligation.dueAt?.let { dueAt -> formatDate(dueAt, calendarType) } ?: "",
            icon = Icons.Rounded.ReceiptLong,
            iconTint = if (obligation.direction == "RECEIVABLE") Color(0xFF2E7D32) else MaterialTheme.colors.error,
            isCompleted = obligation.status == "SETTLED",
            onItemClick = remember(onClick, obligation) {
                { onClick(obligation) }
            },
        )
    }
}
