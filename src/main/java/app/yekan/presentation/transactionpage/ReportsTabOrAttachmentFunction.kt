package app.yekan.presentation.transactionpage

import android.content.Context
import androidx.compose.runtime.State
import app.yekan.data.models.Attachment
import app.yekan.ui.components.openAttachment

/**
 * kind 0: maps a month tab index to its id (falls back to the index).
 * Any other kind: opens the given attachment.
 */
class ReportsTabOrAttachmentFunction(
    val captured: Any,
    val kind: Int
) : Function1<Any?, Any> {
    override fun invoke(value: Any?): Any {
        when (this.kind) {
            0 -> {
                // Casts assume kind 0 callers pass an Int index; any other value throws
                // ClassCastException.
                val idx = value as Int
                val month = ((this.captured as State<*>).value as ReportsUiState).monthTabs.getOrNull(idx)
                // An index past the end of monthTabs yields null, so the raw index is returned
                // instead.
                return month?.id ?: idx
            }
            else -> {
                val att = value as Attachment
                openAttachment(this.captured as Context, att)
                return Unit
            }
        }
    }
}
