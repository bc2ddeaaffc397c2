/*
 * Adapts the settlement form's six-argument save callback to
 * ObligationsViewModel.recordSettlement, adding the obligation record and the account id from the
 * capabilities state.
 */
package app.yekan.presentation.obligations

import androidx.compose.runtime.State
import app.yekan.data.repository.ActiveAccountCapabilities
import app.yekan.data.repository.obligations.ObligationRecord
import app.yekan.data.repository.obligations.SettlementMethod
import kotlin.jvm.functions.Function6

class SettlementRecorder(
    private val viewModel: ObligationsViewModel,
    private val record: ObligationRecord,
    private val accountState: State<ActiveAccountCapabilities>,
) : Function6<Double, SettlementMethod, String?, Long, String?, List<String>, Unit> {
    override fun invoke(value: Double, method: SettlementMethod, type: String?, attachment: Long, reference: String?, attachments: List<String>) {
        // The account id is read when invoke runs, not when the recorder is built, so it follows
        // the account that is active at that moment.
        val accountId = accountState.value.accountId
        viewModel.recordSettlement(
            record,
            value,
            method,
            type,
            attachment,
            reference,
            attachments,
            accountId,
        )
    }
}
