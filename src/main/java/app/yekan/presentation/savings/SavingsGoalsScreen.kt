package app.yekan.presentation.savings

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.yekan.R
import app.yekan.data.local.entities.SavingsGoalContributionEntity
import app.yekan.data.models.Currency
import app.yekan.data.repository.savings.SavingsGoalRecord
import app.yekan.data.repository.savings.SavingsGoalStatus
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.presentation.filepicker.FilePickerBottomSheet
import app.yekan.presentation.filepicker.FilePickerController
import app.yekan.presentation.filepicker.rememberFilePickerController
import app.yekan.ui.components.CurrencySelectionBottomSheet
import app.yekan.ui.components.DateTimePickerBottomSheet
import app.yekan.ui.components.NoteInputBottomSheet
import app.yekan.ui.components.YekanBottomSheet
import app.yekan.ui.components.YekanBottomSheetConfig
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.components.calculatorBottomSheet
import app.yekan.ui.components.rememberYekanSnackbarManager
import app.yekan.utils.currentAppLanguage
import app.yekan.utils.formatDecimal
import coil.compose.AsyncImage
import java.io.File
import java.util.GregorianCalendar
import kotlin.math.abs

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
 * The add screen's savings goal tab: the first commit's CreateTabItemsBuilder lays out its title,
 * target amount, currency, deadline, amount saved so far, cover image and note; each card opens its
 * picker, which shows here in place of the form. While the form can be saved it hands the host its
 * save action through [onSaveActionChanged]; null otherwise and once the tab leaves.
 */
@Composable
fun SavingsGoalCreateTab(onSaveActionChanged: ((() -> Any?)?) -> Unit, viewModel: SavingsGoalsViewModel) {
    val uiState by viewModel.uiState.collectAsState()
    val title = remember { mutableStateOf("") }
    val target = remember { mutableStateOf("") }
    val saved = remember { mutableStateOf("") }
    val currencyIdState = remember { mutableStateOf<Long?>(null) }
    val deadline = remember { mutableStateOf<Long?>(null) }
    val note = remember { mutableStateOf("") }
    val image = remember { mutableStateOf<Uri?>(null) }
    // A new goal has no cover to remove.
    val removeCover = remember { mutableStateOf(false) }
    val picker = rememberFilePickerController(rememberYekanSnackbarManager())
    // The tab's own sheets: the add screen has no sheet host, so a picker shows in the tab.
    val sheets = remember { YekanBottomSheetManager() }
    val currencies = uiState.workspace.currencies
    // The language's currency until one is picked
    LaunchedEffect(currencies) {
        DefaultCurrencySelector(currencies, currentAppLanguage(), currencyIdState)(this)
        if (currencyIdState.value == null) currencyIdState.value = currencies.firstOrNull()?.id
    }
    val currency = currencies.find { it.id == currencyIdState.value } ?: currencies.firstOrNull()
    val accountId = uiState.workspace.accountId
    val amount = target.value.toDoubleOrNull()
    val canSave = !uiState.isSaving && accountId != null && currency != null && title.value.isNotBlank() && amount != null && amount > 0.0
    val create: (String, Double, Long, Long?, String?, Uri?, Boolean, Double?, Long?) -> Unit = { name, targetAmount, currencyId, targetDate, goalNote, imageUri, _, initial, now ->
        viewModel.createGoal(accountId!!, name.trim(), targetAmount, currencyId, targetDate, goalNote, imageUri, initial ?: 0.0, now ?: System.currentTimeMillis())
    }
    val save = rememberUpdatedState(SaveGoalAction(create, amount, saved.value.toDoubleOrNull() ?: 0.0, title, currencyIdState, deadline, note, image, removeCover))
    val register = rememberUpdatedState(onSaveActionChanged)
    DisposableEffect(canSave) {
        register.value(if (canSave) DismissAction(save, 10) else null)
        SavingsGoalCreateTabOnDispose(register)
    }
    val sheet by sheets.content.collectAsState()
    val sheetShown by sheets.visible.collectAsState()
    val shown = sheet
    if (sheetShown && shown != null) {
        BackHandler(onBack = sheets::hide)
        shown()
    } else if (currency != null) {
        val targetHint = stringResource(R.string.savings_goal_create_amount_label)
        LazyColumn(Modifier.fillMaxWidth(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            CreateTabItemsBuilder(
                title, currency, sheets, currencies, targetHint, target,
                currencyIdState, deadline, saved, picker, image, note,
            )(this)
        }
    }
}

/** The create tab's title field: the first commit's TitleFieldItem. */
@Composable
fun LazyItemScope.CreateTabTitleSection(titleState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") TitleFieldItem(titleState as MutableState<String>).run { invoke() }
}

/** The goal's target amount, [hint] while empty, from the calculator sheet. */
@Composable
fun LazyItemScope.CreateTabOwnerSection(currency: Currency, bottomSheetManager: YekanBottomSheetManager, currencies: List<*>, hint: String, amountState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") SavingsGoalCreateAmountItem(currency, bottomSheetManager, currencies.filterIsInstance<Currency>(), hint, amountState as MutableState<String>)(this)
}

/** The goal's currency, from the currency sheet. */
@Composable
fun LazyItemScope.CreateTabAmountSection(currencyIdState: MutableState<*>, currency: Currency, bottomSheetManager: YekanBottomSheetManager, currencies: List<*>) {
    @Suppress("UNCHECKED_CAST") PaymentPickerItem(currencyIdState as MutableState<Long?>, currency, bottomSheetManager, currencies.filterIsInstance<Currency>()).run { invoke() }
}

/** The goal's optional deadline, from the date sheet. */
@Composable
fun LazyItemScope.CreateTabReminderSection(bottomSheetManager: YekanBottomSheetManager, dateState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") DatePickerItem(bottomSheetManager, dateState as MutableState<Long?>).run { invoke() }
}

/** The amount already saved, which the goal starts with; the target's [hint] is not its own. */
@Composable
fun LazyItemScope.CreateTabNoteSection(currency: Currency, bottomSheetManager: YekanBottomSheetManager, currencies: List<*>, hint: String, amountState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") SavingsGoalCreateAmountItem(currency, bottomSheetManager, currencies.filterIsInstance<Currency>(), stringResource(R.string.initial_amount), amountState as MutableState<String>)(this)
}

/** The goal's optional cover image, from the file sheet. */
@Composable
fun LazyItemScope.CreateTabAttachmentSection(filePicker: FilePickerController, bottomSheetManager: YekanBottomSheetManager, imageState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") SavingsGoalCreateFileItem(filePicker, bottomSheetManager, imageState as MutableState<Uri?>)(this)
}

/** The goal's optional note, from the note sheet. */
@Composable
fun LazyItemScope.CreateTabVisibilitySection(bottomSheetManager: YekanBottomSheetManager, noteState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST") SavingsGoalCreateNoteItem(bottomSheetManager, noteState as MutableState<String>)(this)
}

/** Room under the create tab's last card. */
@Composable
fun LazyItemScope.CreateTabFooterSection() {
    Spacer(Modifier.height(16.dp))
}

/**
 * The open flag of one page of a sheet with pages: true while [pages] shows [page]; set, it opens
 * that page, and cleared, it returns to [form]. The first commit's picker cards raise such flags.
 */
class PageFlag<T>(private val pages: MutableState<T>, private val page: T, private val form: T) : MutableState<Boolean> {
    override var value: Boolean
        get() = pages.value == page
        set(value) { pages.value = if (value) page else form }
    override fun component1(): Boolean = value
    override fun component2(): (Boolean) -> Unit = { value = it }
}

/**
 * The contribution sheet of [record]: a new contribution (or withdrawal), or [contribution] to
 * edit, whose kind stays. Its form page is the first commit's ContributionSheetBody; its amount,
 * date and note cards open the calculator, date and note pages. Saving hands the amount, the
 * withdrawal flag, the date and the note (null when blank) to [onSubmit].
 */
@Composable
fun SavingsGoalDetails(
    record: SavingsGoalRecord,
    currencies: List<Currency>,
    isSaving: Boolean,
    contribution: SavingsGoalContributionEntity? = null,
    onDismiss: () -> Unit,
    onSubmit: (Double, Boolean, Long, String?) -> Unit,
) {
    val currency = record.currency ?: return
    val page = remember { mutableStateOf(ContributionPage.FORM) }
    val withdrawal = remember(contribution) { mutableStateOf((contribution?.amount ?: 0.0) < 0) }
    val amount = remember(contribution) { mutableStateOf(contribution?.amount?.let { abs(it).toBigDecimal().stripTrailingZeros().toPlainString() }.orEmpty()) }
    val date = remember(contribution) { mutableStateOf(contribution?.contributedAt ?: System.currentTimeMillis()) }
    val note = remember(contribution) { mutableStateOf(contribution?.note.orEmpty()) }
    val value = amount.value.toDoubleOrNull()
    when (page.value) {
        ContributionPage.FORM -> YekanBottomSheet(
            title = stringResource(if (contribution == null) R.string.savings_add_contribution else R.string.savings_contribution),
            onDismiss = onDismiss,
            config = YekanBottomSheetConfig.create(stringResource(R.string.save)).copy(confirmButtonEnabled = (value ?: 0.0) > 0.0, confirmButtonLoading = isSaving),
            onConfirm = { ContributionSubmitAction(onSubmit, value, withdrawal, date, note)() },
        ) { confirm ->
            // A withdrawal takes at most what is saved.
            ContributionSheetBody(contribution, withdrawal, amount, currency, record.savedAmount.takeIf { withdrawal.value }, 0.0, page, currencies, date, note, confirm)
        }
        ContributionPage.AMOUNT -> calculatorBottomSheet({ PageNavigator(page, 8)() }, SavingsPageLambda(0, amount, page), currency, currencies)
        ContributionPage.DATE -> DateTimePickerBottomSheet(stringResource(R.string.date), date.value, { PageNavigator(page, 9)() }) { picked, _, _ ->
            date.value = picked
            page.value = ContributionPage.FORM
        }
        ContributionPage.NOTE -> NoteInputBottomSheet(note.value, { PageNavigator(page, 10)() }, SavingsPageLambda(5, note, page))
    }
}

/** A new contribution's kind, in the first commit's ContributionSelectionItem: a contribution or a withdrawal. */
@Composable
fun LazyItemScope.ContributionNewHeader(withdrawal: MutableState<Boolean>) {
    ContributionSelectionItem(withdrawal)
}

/**
 * A choice of two in a sheet, each option the first commit's SelectionLabel: a contribution, or a
 * withdrawal while [visible]; [onVisibleChange] takes the option tapped.
 */
@Composable
fun SelectionBottomSheetInline(visible: Boolean, onVisibleChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth()) {
        listOf(false to R.string.savings_contribution, true to R.string.goal_withdrawal).forEach { (withdrawal, label) ->
            Box(Modifier.weight(1f).selectable(visible == withdrawal, onClick = { onVisibleChange(withdrawal) }), contentAlignment = Alignment.Center) {
                SelectionLabel(label, visible == withdrawal)
            }
        }
    }
}

/** The contribution's amount card (the first commit's ContributionAmountItem), which opens the calculator page. */
@Composable
fun LazyItemScope.ContributionFormFields(
    currency: Currency, maxAmount: Double?, minAmount: Double, pages: MutableState<ContributionPage>, currencies: List<*>,
    amountText: MutableState<String>, withdrawal: MutableState<Boolean>,
) {
    ContributionAmountItem(currency, maxAmount, minAmount, PageFlag(pages, ContributionPage.AMOUNT, ContributionPage.FORM), currencies.filterIsInstance<Currency>(), amountText, withdrawal)
}

/** The first commit's ContributionMinimumHint under a withdrawal. */
@Composable
fun LazyItemScope.ContributionAmountHint(minAmount: Double, currency: Currency) {
    ContributionMinimumHint(minAmount, currency)
}

/** The contribution's date card (the first commit's ContributionDateItem), which opens the date page. */
@Composable
fun LazyItemScope.ContributionDateField(pages: MutableState<ContributionPage>, date: MutableState<Long>) {
    ContributionDateItem(PageFlag(pages, ContributionPage.DATE, ContributionPage.FORM), date)
}

/** The contribution's note card (the first commit's ContributionNoteItem), which opens the note page. */
@Composable
fun LazyItemScope.ContributionNoteField(pages: MutableState<ContributionPage>, note: MutableState<String>) {
    ContributionNoteItem(PageFlag(pages, ContributionPage.NOTE, ContributionPage.FORM), note)
}

/** Room above the contribution sheet's save button. */
@Composable
fun LazyItemScope.ContributionSheetSpacer() {
    Spacer(Modifier.height(8.dp))
}

/** The contribution sheet's save button, in the first commit's ContributionContentItem. */
@Composable
fun LazyItemScope.ContributionSaveButton(confirm: @Composable () -> Unit) {
    ContributionContentItem(confirm)
}

/**
 * The goal form sheet for [initialRecord]: its form page is the first commit's
 * GoalFormBottomSheetLambda over GoalFormSheetContent; its cards open the currency, amount, date,
 * note and image pages. Saving (the first commit's SaveGoalAction) hands [onSubmit] the title,
 * target, currency, deadline, note, a new cover image, whether the cover is removed, the starting
 * amount and the time.
 */
@Composable
fun GoalFormBottomSheet(
    currencies: List<Currency>,
    isSaving: Boolean,
    initialRecord: SavingsGoalRecord,
    onDismiss: () -> Unit,
    onSubmit: (String, Double, Long, Long?, String?, Uri?, Boolean, Double?, Long?) -> Unit,
) {
    val goal = initialRecord.goal
    val page = remember { mutableStateOf(GoalFormPage.FORM) }
    val title = remember(goal.id) { mutableStateOf(goal.title) }
    val target = remember(goal.id) { mutableStateOf(goal.targetAmount.toBigDecimal().stripTrailingZeros().toPlainString()) }
    val currencyId = remember(goal.id) { mutableStateOf<Long?>(goal.currencyId) }
    val deadline = remember(goal.id) { mutableStateOf(goal.targetDate) }
    val note = remember(goal.id) { mutableStateOf(goal.note.orEmpty()) }
    val initial = remember(goal.id) { mutableStateOf("") }
    val image = remember(goal.id) { mutableStateOf<Uri?>(null) }
    val removeCover = remember(goal.id) { mutableStateOf(false) }
    val picker = rememberFilePickerController(rememberYekanSnackbarManager())
    val cover = goal.coverImagePath?.let { Uri.fromFile(File(it)) }
    val currency = currencies.find { it.id == currencyId.value } ?: initialRecord.currency ?: return
    val amount = target.value.toDoubleOrNull()
    when (page.value) {
        GoalFormPage.FORM -> YekanBottomSheet(
            title = stringResource(R.string.savings_edit_goal),
            onDismiss = onDismiss,
            config = YekanBottomSheetConfig.create(stringResource(R.string.save))
                .copy(confirmButtonEnabled = title.value.isNotBlank() && amount != null && amount > 0.0, confirmButtonLoading = isSaving),
            onConfirm = { SaveGoalAction(onSubmit, amount, initial.value.toDoubleOrNull() ?: 0.0, title, currencyId, deadline, note, image, removeCover)() },
        ) { confirm ->
            // The currency stays while savings are recorded in it.
            GoalFormBottomSheetLambda(
                title, target, currency, removeCover, currencies, initialRecord.contributions.isNotEmpty(), note, initialRecord, initial,
                image, page, picker, cover, deadline,
            ).invoke(confirm)
        }
        GoalFormPage.CURRENCY -> CurrencySelectionBottomSheet(currencies, currencyId.value, {
            currencyId.value = it
            page.value = GoalFormPage.FORM
        }, { PageNavigator(page, 0)() })
        GoalFormPage.TARGET_AMOUNT -> calculatorBottomSheet({ PageNavigator(page, 1)() }, SavingsPageLambda(1, target, page), currency, currencies)
        GoalFormPage.INITIAL_AMOUNT -> calculatorBottomSheet({ PageNavigator(page, 2)() }, SavingsPageLambda(2, initial, page), currency, currencies)
        GoalFormPage.TARGET_DATE -> DateTimePickerBottomSheet(stringResource(R.string.date), deadline.value, { PageNavigator(page, 3)() }) { picked, _, _ ->
            deadline.value = picked
            page.value = GoalFormPage.FORM
        }
        GoalFormPage.NOTE -> NoteInputBottomSheet(note.value, { PageNavigator(page, 4)() }, SavingsPageLambda(3, note, page))
        GoalFormPage.IMAGE -> FilePickerBottomSheet(picker, { SavingsGoalDetailActions(initialRecord, cover, image, removeCover, page, 0)(listOf(it)) },
            stringResource(R.string.savings_goal_add_image), { PageNavigator(page, 5)() })
    }
}

/**
 * The goal form's rows, as GoalFormBottomSheetLambda hands them over: the first commit's
 * GoalFormSheetContent with these values in its order (the goal, its title, currency, the form's
 * page, the currencies, the target, whether the currency is fixed, the note, the starting amount,
 * the file picker, a new cover, the saved cover, whether it is removed, and the deadline).
 */
fun LazyListScope.DateTimePickerAction(
    goal: SavingsGoalRecord, pickerOpen: MutableState<String>, currency: Currency, amountState: MutableState<*>, categories: List<*>,
    noteState: MutableState<String>, isEditing: Boolean, targetState: MutableState<*>, deadlineState: MutableState<*>,
    filePicker: FilePickerController, attachmentState: MutableState<*>, imageUri: Uri?, transactionDateState: MutableState<*>,
    errorState: MutableState<*>, confirm: @Composable () -> Unit,
) {
    @Suppress("UNCHECKED_CAST")
    GoalFormSheetContent(
        goal, pickerOpen, currency, amountState as MutableState<GoalFormPage>, categories.filterIsInstance<Currency>(), noteState,
        isEditing, targetState as MutableState<String>, deadlineState as MutableState<String>, filePicker,
        attachmentState as MutableState<Uri?>, imageUri, transactionDateState as MutableState<Boolean>, errorState as MutableState<Long?>, confirm,
    )(this)
}

/** The goal's title: the first commit's TitleField. */
@Composable
fun LazyItemScope.GoalTitleField(title: MutableState<String>) {
    TitleField(title)(this)
}

/** The goal's target amount card (the first commit's AmountItem), which opens the calculator page. */
@Composable
fun LazyItemScope.GoalCurrencyField(currency: Currency, pages: MutableState<GoalFormPage>, currencies: List<Currency>, target: MutableState<String>) {
    AmountItem(currency, PageFlag(pages, GoalFormPage.TARGET_AMOUNT, GoalFormPage.FORM), currencies, target)(this)
}

/** The goal's currency card (the first commit's CurrencyPicker), fixed while [fixed]. */
@Composable
fun LazyItemScope.GoalActiveField(fixed: Boolean, currency: Currency, pages: MutableState<GoalFormPage>) {
    CurrencyPicker(fixed, currency, PageFlag(pages, GoalFormPage.CURRENCY, GoalFormPage.FORM))(this)
}

/** The goal's note card (the first commit's GoalFormPickerItem), which opens the note page. */
@Composable
fun LazyItemScope.GoalAmountField(pages: MutableState<GoalFormPage>, note: MutableState<String>) {
    GoalFormPickerItem(PageFlag(pages, GoalFormPage.NOTE, GoalFormPage.FORM), note).invoke(this)
}

/** A new goal's starting amount card (the first commit's CurrencyAmountItem), which opens the calculator page. */
@Composable
fun LazyItemScope.GoalStatusField(currency: Currency, pages: MutableState<GoalFormPage>, currencies: List<Currency>, initial: MutableState<String>) {
    CurrencyAmountItem(currency, PageFlag(pages, GoalFormPage.INITIAL_AMOUNT, GoalFormPage.FORM), currencies, initial)(this)
}

/** The goal's cover card (the first commit's CoverImageItem), which opens the image page. */
@Composable
fun LazyItemScope.GoalImageField(
    record: SavingsGoalRecord?, filePicker: FilePickerController, image: MutableState<Uri?>, cover: Uri?,
    pages: MutableState<GoalFormPage>, removeCover: MutableState<Boolean>,
) {
    CoverImageItem(record, filePicker, image, cover, PageFlag(pages, GoalFormPage.IMAGE, GoalFormPage.FORM), removeCover)(this)
}

/** The goal's deadline card (the first commit's DatePicker), which opens the date page. */
@Composable
fun LazyItemScope.GoalDeadlineField(pages: MutableState<GoalFormPage>, deadline: MutableState<Long?>) {
    DatePicker(PageFlag(pages, GoalFormPage.TARGET_DATE, GoalFormPage.FORM), deadline)(this)
}

/** Room above the goal form's save button. */
@Composable
fun LazyItemScope.GoalFormSpacer() {
    Spacer(Modifier.height(8.dp))
}

/** The goal form's save button, in the first commit's GoalFormContentItem. */
@Composable
fun LazyItemScope.GoalSubmitAction(confirm: @Composable () -> Unit) {
    GoalFormContentItem(confirm).invoke(this)
}

/** The value of a checkbox's state. */
fun unwrapBoolean(state: MutableState<Boolean>): Boolean = state.value
