package app.yekan.presentation.transactions.ai

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.yekan.R
import app.yekan.data.models.AiTransactionDraft
import app.yekan.data.models.Category
import app.yekan.data.models.Wallet
import app.yekan.presentation.transactions.AmountFormatLambda
import app.yekan.utils.formatDecimal
import java.io.File
import java.util.Locale

/** A grey circle of [size] dp in place of an AI request's icon while the tab loads. */
@Composable
fun SizedPlaceholder(size: Float) {
    SkeletonBox(Modifier.size(size.dp), CircleShape)
}

/** One AI request's row while the requests load: placeholders for its transcript and its status. */
@Composable
fun AiTransactionItemSkeleton() {
    AiTransactionTabComposables.loadingSkeleton()
}

/** Stands in for the AI requests while they load. */
@Composable
fun AiTransactionLoadingContent() {
    Column { repeat(3) { AiTransactionItemSkeleton() } }
}

/** Stands in for the AI requests while there are none. */
@Composable
fun AiTransactionEmptyState() {
    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.ai_requests_empty), color = MaterialTheme.colors.onSurface.copy(alpha = 0.6f))
    }
}

/**
 * The AI tab: a header with the requests' count, the record button (it runs [fabController], whose
 * start and stop this tab wires to its recorder; a finished note goes to [onRecordingResult]) and
 * the voice requests of [viewModel], newest first, each through [voiceRequestItem] with the draft
 * callbacks it is handed. Placeholders stand in while the history loads.
 */
@Composable
fun aiTransactionTab(
    fabController: AiRecordingFabController,
    onConfirmDraft: (String, Int, AiTransactionDraft) -> Unit,
    onEditDraft: (String, Int, AiTransactionDraft) -> Unit,
    onRemoveRequest: (String) -> Unit,
    onDraftChange: (String, Int) -> Unit,
    onWalletChange: (String?) -> Unit,
    onCategoryChange: (String?) -> Unit,
    onAmountChange: (String) -> Unit,
    onNoteChange: (String) -> Unit,
    onDateChange: (String?) -> Unit,
    onRecordingResult: (File) -> Unit,
    viewModel: AiTransactionViewModel,
) {
    val context = LocalContext.current
    val recorder = remember { AiVoiceRecorder(context) }
    val state by viewModel.state.collectAsState()
    val onResult by rememberUpdatedState(onRecordingResult)
    // Without the permission only the request goes out: the user starts again once it is granted.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    DisposableEffect(fabController, recorder) {
        fabController.onStart = {
            // A start while recording does nothing; each attempt clears the last error.
            if (!fabController.isRecording) {
                fabController.errorMessage.value = null
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permission.launch(Manifest.permission.RECORD_AUDIO)
                } else if (runCatching { recorder.startRecording() }.isFailure) {
                    fabController.errorMessage.value = context.getString(R.string.recording_start_failed)
                } else {
                    fabController.isRecordingState.value = true
                    fabController.updateLevel(0f)
                }
            }
        }
        fabController.onStop = {
            if (fabController.isRecording) {
                fabController.isRecordingState.value = false
                recorder.stopRecording()?.let(onResult)
                    ?: run { fabController.errorMessage.value = context.getString(R.string.recording_start_failed) }
            }
        }
        onDispose {
            recorder.cancel()
            fabController.isRecordingState.value = false
            fabController.onStart = null
            fabController.onStop = null
        }
    }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        aiIconRow(Icons.Rounded.Mic, stringResource(R.string.add_transaction_ai_title), stringResource(R.string.add_transaction_ai_hint), state.items.size)
        Button(
            onClick = { if (fabController.isRecording) fabController.finish() else fabController.start() },
            modifier = Modifier.fillMaxWidth().testTag("record"),
        ) { Text(if (fabController.isRecording) "Stop" else stringResource(R.string.cd_record_voice)) }
        fabController.errorMessage.value?.let { Text(it, color = MaterialTheme.colors.error) }
        if (state.isLoading && state.items.isEmpty()) AiTransactionLoadingContent() else if (state.items.isEmpty()) AiTransactionEmptyState()
        state.items.asReversed().forEach { item ->
            voiceRequestItem(
                item, onConfirmDraft, onEditDraft, onRemoveRequest, onDraftChange, onWalletChange, onCategoryChange,
                onAmountChange, onNoteChange, onDateChange, "", fabController::start, Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * One voice request: its transcript (or status), its error, and its drafts. A draft not added yet
 * offers Add ([onConfirmDraft]) and Edit, which hands the draft's fields to the setters, names the
 * draft through [onDraftChange] and then calls [onEditDraft]. A draft's amount is shown in its
 * currency, [currencyLabel] where it names none. A failed request offers [onRetry] (the tab records
 * again); any request
 * can be deleted through [onRemoveRequest].
 */
@Composable
fun voiceRequestItem(
    item: AiVoiceRequestItem,
    onConfirmDraft: (String, Int, AiTransactionDraft) -> Unit,
    onEditDraft: (String, Int, AiTransactionDraft) -> Unit,
    onRemoveRequest: (String) -> Unit,
    onDraftChange: (String, Int) -> Unit,
    onWalletChange: (String?) -> Unit,
    onCategoryChange: (String?) -> Unit,
    onAmountChange: (String) -> Unit,
    onNoteChange: (String) -> Unit,
    onDateChange: (String?) -> Unit,
    currencyLabel: String,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    Card(modifier) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(item.transcript ?: item.status.name)
            if (item.status == AiVoiceRequestStatus.PROCESSING) AiTransactionTabComposables.thinkingLabel()
            item.error?.let { Text(it, color = MaterialTheme.colors.error) }
            item.result?.transactions?.forEachIndexed { index, draft ->
                val amount = draft.amount?.let { draftAmountText(it, draft.currencyCode ?: currencyLabel) }.orEmpty()
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${draft.type.orEmpty()} $amount ${draft.note.orEmpty()}", Modifier.weight(1f))
                    if (index !in item.addedDraftIndexes) {
                        TextButton(onClick = { AiVoiceItemClickAction(onConfirmDraft, item, index, draft, 0).invoke() }) { Text(stringResource(R.string.save)) }
                        val edit = AiVoiceItemClickAction(onEditDraft, item, index, draft, 1)
                        TextButton(onClick = {
                            onWalletChange(draft.walletId)
                            onCategoryChange(draft.categoryId)
                            onAmountChange(draft.amount?.toBigDecimal()?.stripTrailingZeros()?.toPlainString().orEmpty())
                            onNoteChange(draft.note.orEmpty())
                            onDateChange(draft.transactionDate)
                            onDraftChange(item.id, index)
                            edit()
                        }) { Text(stringResource(R.string.edit)) }
                    }
                }
            }
            Row {
                if (item.status == AiVoiceRequestStatus.FAILED) TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
                TextButton(onClick = { onRemoveRequest(item.id) }) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}

/**
 * A draft to review before it is added: its type and amount ([amountText]), wallet and category (the
 * draft's own, looked up in [wallets] and [categories]; [walletName] and [categoryName] where the
 * lists have none), date and note, with Add ([onConfirm], which waits while [isLoading] and is gone
 * once [isSaved]) and Cancel ([onDismiss]).
 */
@Composable
fun aiDraftForm(
    draft: AiTransactionDraft,
    isLoading: Boolean,
    isSaved: Boolean,
    isIncome: Boolean,
    walletName: String,
    categoryName: String,
    amountText: String,
    dateText: String,
    wallets: List<Wallet>,
    categories: List<Category>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            stringResource(if (isIncome) R.string.income else R.string.expense) + " " + amountText,
            style = MaterialTheme.typography.h6,
            color = if (isIncome) Color(0xFF43A047) else Color(0xFFE53935),
        )
        DraftLine(stringResource(R.string.wallet), wallets.firstOrNull { it.id == draft.walletId }?.name ?: walletName)
        DraftLine(stringResource(R.string.category), categories.firstOrNull { it.id == draft.categoryId }?.name ?: categoryName)
        DraftLine(stringResource(R.string.date), dateText)
        draft.note?.takeIf { it.isNotBlank() }?.let { DraftLine(stringResource(R.string.note), it) }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
            when {
                isSaved -> Unit
                isLoading -> CircularProgressIndicator(Modifier.size(20.dp))
                else -> Button(onClick = onConfirm, modifier = Modifier.testTag("confirmDraft")) { Text(stringResource(R.string.save)) }
            }
        }
    }
}

/** A label and its value on one line of a draft. */
@Composable
private fun DraftLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.caption)
        Text(value, style = MaterialTheme.typography.body2)
    }
}

/** The header of the AI tab: [icon], [title] over [subtitle], and the number of requests when there are any. */
@Composable
fun aiIconRow(icon: ImageVector, title: String, subtitle: String, count: Int = 0) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colors.primary)
        Box(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, style = MaterialTheme.typography.subtitle1)
            Text(subtitle, style = MaterialTheme.typography.caption)
        }
        if (count > 0) {
            Text(
                formatDecimal(count.toDouble()),
                Modifier.background(MaterialTheme.colors.primary.copy(alpha = 0.12f), RoundedCornerShape(12.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}

/** A grey placeholder block in the given shape, standing in for content while it loads. */
@Composable
fun SkeletonBox(modifier: Modifier, shape: Shape = RoundedCornerShape(4.dp)) {
    Box(modifier.clip(shape).background(Color.LightGray.copy(alpha = 0.3f)))
}

/** A draft's amount with its currency, as the add form reads typed amounts ("1,000 · USD"). */
internal fun draftAmountText(amount: Double, currencyCode: String): String =
    AmountFormatLambda(0, currencyCode, Locale.getDefault().language == "fa")
        .invoke(amount.toBigDecimal().stripTrailingZeros().toPlainString()) as String? ?: formatDecimal(amount)
