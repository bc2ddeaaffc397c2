package app.yekan.presentation.savings

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import app.yekan.presentation.filepicker.rememberFilePickerController
import app.yekan.ui.components.DateTimePickerBottomSheet
import app.yekan.ui.components.rememberYekanSnackbarManager
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.utils.currentAppLanguage
import app.yekan.utils.formatDecimal
import app.yekan.utils.toEnglishDigits
import coil.compose.AsyncImage
import java.io.File
import java.util.GregorianCalendar

/** The savings goals list; a goal opens its detail, the toolbar's add action starts a new goal. */
@Composable
fun SavingsGoalsScreen(
    onBack: () -> Unit,
    onGoalClick: (String) -> Unit,
    onAddGoalClick: () -> Unit,
    viewModel: SavingsGoalsViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        topBar = { SavingsGoalsToolbar(onAddGoalClick, onBack, MaterialTheme.colors.onSurface) },
    ) { padding ->
        SavingsGoalsScreenContent(padding, uiState) { goal -> onGoalClick(goal.goal.id) }
    }
}

@Composable
fun EmptySavingsGoals(modifier: Modifier) {
    Box(modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(
            stringResource(R.string.savings_goals_no_active),
            color = MaterialTheme.colors.onSurface.copy(.6f),
            textAlign = TextAlign.Center,
        )
    }
}

/** One goal's card: its cover with title, status, progress and amounts over it. */
@Composable
fun SavingsGoalCard(goal: SavingsGoalRecord, onClick: () -> Unit) {
    val progress = animateFloatAsState(goal.progress, label = "goalProgress")
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick), shape = RoundedCornerShape(18.dp), elevation = 0.dp) {
        SavingsGoalCardContent(goal, goal.currency?.let { currencyLabel(it) }.orEmpty(), progress, goal.goal.coverImagePath != null)
    }
}

/** The goal's cover image from app storage, or a plain primary-coloured panel without one. */
@Composable
fun GoalCover(path: String?, modifier: Modifier) {
    Box(modifier.background(MaterialTheme.colors.primary)) {
        if (path != null) {
            AsyncImage(File(path), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = .35f)))
        }
    }
}

/** A label and an amount with its currency on one row; [emphasized] draws the amount bold. */
@Composable
fun GoalAmountLine(@StringRes labelRes: Int, amount: Double, currency: String, emphasized: Boolean = false) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(stringResource(labelRes), color = MaterialTheme.colors.onSurface.copy(.66f), style = MaterialTheme.typography.body2)
        Text(
            "${formatDecimal(amount)} $currency".trim(),
            fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.body2,
        )
    }
}

/** The currency's symbol, or its ISO code when it has none. */
fun currencyLabel(currency: Currency): String = currency.symbol.ifBlank { currency.isoCode }

/** The day of [millis] in the Persian calendar, as year/month/day. */
fun formatSavingsDate(millis: Long): String {
    val date = Jdn(GregorianCalendar().apply { timeInMillis = millis }).toPersianDate()
    return "${date.year}/${date.month.toString().padStart(2, '0')}/${date.dayOfMonth.toString().padStart(2, '0')}"
}

/** Asks to confirm a delete; the confirm button waits while a save runs. */
@Composable
fun DeleteSavingsBottomSheet(title: String, description: String, isSaving: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    YekanBottomSheet(
        title = title,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.create(stringResource(R.string.delete)).copy(confirmButtonEnabled = !isSaving, confirmButtonLoading = isSaving),
        onConfirm = onConfirm,
    ) { confirm -> DeleteSavingsBottomSheetContent(description)(confirm) }
}

/** Asks to pause a goal, or to resume a paused one. */
@Composable
fun PauseSavingsBottomSheet(record: SavingsGoalRecord, isSaving: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val paused = record.status == SavingsGoalStatus.PAUSED
    YekanBottomSheet(
        title = record.goal.title,
        onDismiss = onDismiss,
        config = YekanBottomSheetConfig.create(stringResource(R.string.confirm)).copy(confirmButtonEnabled = !isSaving, confirmButtonLoading = isSaving),
        onConfirm = onConfirm,
    ) { confirm -> PauseSavingsBottomSheetLambda(paused).invoke(confirm) }
}

/** The goal's hero card with its saved amount and animated progress. */
@Composable
fun SavingsGoalHero(record: SavingsGoalRecord) {
    val progress = animateFloatAsState(record.progress, label = "goalProgress")
    SavingsGoalHeroContent(record, record.currency?.let { currencyLabel(it) }.orEmpty(), progress)
}

/**
 * The add screen's savings goal tab: title, target amount and currency, the amount saved so far, an
 * optional deadline, note and cover image. While the form can be saved it hands the host its save
 * action through [onSaveActionChanged]; null otherwise and once the tab leaves.
 */
@Composable
fun SavingsGoalCreateTab(onSaveActionChanged: ((() -> Any?)?) -> Unit, viewModel: SavingsGoalsViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    val title = remember { mutableStateOf("") }
    val target = remember { mutableStateOf("") }
    var saved by remember { mutableStateOf("") }
    val currencyIdState = remember { mutableStateOf<Long?>(null) }
    val deadline = remember { mutableStateOf<Long?>(null) }
    val note = remember { mutableStateOf("") }
    val picker = rememberFilePickerController(rememberYekanSnackbarManager())
    val currencies = uiState.workspace.currencies
    // The language's currency until one is picked
    LaunchedEffect(currencies) { DefaultCurrencySelector(currencies, currentAppLanguage(), currencyIdState)(this) }
    val currency = currencies.find { it.id == currencyIdState.value } ?: currencies.firstOrNull()
    val accountId = uiState.workspace.accountId
    val amount = target.value.toDoubleOrNull()
    val canSave = !uiState.isSaving && accountId != null && currency != null && title.value.isNotBlank() && amount != null && amount > 0.0
    val save = rememberUpdatedState {
        viewModel.createGoal(
            accountId!!, title.value.trim(), amount!!, currency!!.id, deadline.value, note.value.ifBlank { null },
            picker.selectedUris.value.firstOrNull(), saved.toDoubleOrNull() ?: 0.0, System.currentTimeMillis(),
        )
    }
    val register = rememberUpdatedState(onSaveActionChanged)
    DisposableEffect(canSave) {
        register.value(if (canSave) DismissAction(save, 10) else null)
        SavingsGoalCreateTabOnDispose(register)
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        GoalFields(title, target, currencyIdState, currency, currencies, deadline, note) {
            OutlinedTextField(saved, { saved = it.toEnglishDigits() }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.savings_contribution)) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
        }
        TextButton(onClick = picker.pickImage) {
            Text(stringResource(if (picker.selectedUris.value.isEmpty()) R.string.savings_goal_add_image else R.string.savings_goal_image_selected))
        }
    }
}

/**
 * A goal's own fields, for the create tab and the edit form: title, target amount, the [currencies]
 * to choose from ([selected] marked; none offered, as for a goal with savings recorded, hides the
 * row), [extra], deadline and note.
 */
@Composable
fun GoalFields(
    title: MutableState<String>, target: MutableState<String>, currencyId: MutableState<Long?>, selected: Currency?, currencies: List<Currency>?,
    deadline: MutableState<Long?>, note: MutableState<String>, extra: @Composable () -> Unit = {},
) {
    var pickDeadline by remember { mutableStateOf(false) }
    OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth().testTag("goalTitle"), label = { Text(stringResource(R.string.title)) })
    OutlinedTextField(target.value, { target.value = it.toEnglishDigits() }, Modifier.fillMaxWidth().testTag("goalTarget"), label = { Text(stringResource(R.string.savings_goal_create_amount_label)) }, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
    if (currencies != null) Row(verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(R.string.currency))
        currencies.forEach { c ->
            TextButton(onClick = { currencyId.value = c.id }) { Text(currencyLabel(c), fontWeight = if (c == selected) FontWeight.Bold else null) }
        }
    }
    extra()
    TextButton(onClick = { pickDeadline = !pickDeadline }) { Text(deadline.value?.let { formatSavingsDate(it) } ?: stringResource(R.string.date)) }
    if (pickDeadline) {
        BackHandler { pickDeadline = false }
        DateTimePickerBottomSheet(stringResource(R.string.date), deadline.value, { pickDeadline = false }) { date, _, _ -> deadline.value = date; pickDeadline = false }
    }
    OutlinedTextField(note.value, { note.value = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(R.string.savings_goal_add_note)) })
}

/** The value of a checkbox's state. */
fun unwrapBoolean(state: MutableState<Boolean>): Boolean = state.value
