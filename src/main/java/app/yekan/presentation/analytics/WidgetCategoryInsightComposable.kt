/*
 * Renders the category insight panel by reading each State it was given, formatting the data's
 * date range, and passing values and callbacks to WidgetCategoryInsightContent. The range comes
 * from AnalyticsDataClasses.dateRange() as two millisecond timestamps and passes through
 * GregorianCalendar and Jdn. It becomes Solar Hijri text for a Persian locale and short English
 * month names otherwise. The same text is the subtitle of the breakdown sheet opened through the
 * shared YekanBottomSheetManager, whose sheet the close action also hides. Selection callbacks
 * forward to WidgetCategoryInsightViewModel.
 */
package app.yekan.presentation.analytics

import android.content.Context
import android.os.Build

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.yekan.R
import app.yekan.data.models.Currency
import app.yekan.persiancalendar.calendar.AbstractDate
import app.yekan.persiancalendar.calendar.CivilDate
import app.yekan.persiancalendar.entities.Jdn
import app.yekan.ui.components.YekanBottomSheetManager
import app.yekan.ui.theme.YekanUiContract
import com.github.mikephil.charting.charts.PieChart

import java.util.GregorianCalendar

internal class WidgetCategoryInsightComposable(
    private val context: Context,
    private val bottomSheetManager: YekanBottomSheetManager,
    private val selectedTab: State<Int>,
    private val showCategoryPicker: State<Boolean>,
    private val showPeriodPicker: State<Boolean>,
    private val showCurrencyPicker: State<Boolean>,
    private val showChartTypePicker: State<Boolean>,
    private val chartHeightFraction: State<Float>,
    private val title: State<String>,
    private val viewModel: WidgetCategoryInsightViewModel,
    private val chartType: State<CategoryChartType>,
    private val currentAnalytics: State<CategoryAnalytics?>,
    private val previousAnalytics: State<CategoryAnalytics?>,
    private val currency: State<Currency?>,
    private val analytics: CategoryAnalytics,
    private val dataState: State<AnalyticsDataClasses>,
    private val selectedPeriod: MutableState<PieChart?>,
    private val currencies: State<List<Currency>>,
    private val isLoading: State<Boolean>
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(YekanUiContract.Spacing.largeSpacing),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            // The language of the first configured locale picks the formatting branch. API 24
            // added the locale list, so older devices read the single deprecated locale field
            // instead.
            val language = if (Build.VERSION.SDK_INT >= 24) {
                context.resources.configuration.locales[0].language
            } else {
                context.resources.configuration.locale.language
            }
            val periodData: AnalyticsDataClasses = dataState.value
            // dateRange() yields start and end as epoch milliseconds. Both go into calendars in
            // the device's default time zone, so the day shown depends on that zone.
            val range: Pair<Long, Long> = periodData.dateRange()
            val startDate: Long = range.first
            val endDate: Long = range.second
            val startCal = GregorianCalendar()
            startCal.setTimeInMillis(startDate)
            val endCal = GregorianCalendar()
            endCal.setTimeInMillis(endDate)
            // Calendar field 1 is YEAR, 2 is the zero-based MONTH and 5 is DAY_OF_MONTH. Adding 1
            // turns the month into 1 to 12 before it reaches CivilDate, and the Julian day number
            // then allows conversion to the Persian calendar.
            val startJdn: Jdn = Jdn(CivilDate(startCal.get(1), startCal.get(2) + 1, startCal.get(5)))
            val endJdn: Jdn = Jdn(CivilDate(endCal.get(1), endCal.get(2) + 1, endCal.get(5)))
            // Persian locale shows the range in the Solar Hijri calendar
            val dateRangeText: String = if ((language == "fa")) {
                val startPersian: AbstractDate = startJdn.toPersianDate()
                val endPersian: AbstractDate = endJdn.toPersianDate()
                val persianMonths = arrayOf(
                    "فروردین",
                    "اردیبهشت",
                    "خرداد",
                    "تیر",
                    "مرداد",
                    "شهریور",
                    "مهر",
                    "آبان",
                    "آذر",
                    "دی",
                    "بهمن",
                    "اسفند"
                )
                // Subtracting 1 turns the Persian month, taken as 1 to 12, into an index into the
                // twelve-name array.
                val startMonthName: String = persianMonths[startPersian.month - 1]
                val endMonthName: String = persianMonths[endPersian.month - 1]
                // Shared parts are printed once. The same day gives a single date, and the same
                // month gives "5 - 9 <month> <year>". The same year gives both day-month pairs
                // with one year, and otherwise both full dates are shown.
                if (((startPersian.year == endPersian.year) && (startPersian.month == endPersian.month))) {
                    if ((startPersian.dayOfMonth == endPersian.dayOfMonth)) {
                        "${startPersian.dayOfMonth} $startMonthName ${startPersian.year}"
                    } else {
                        "${startPersian.dayOfMonth} - ${endPersian.dayOfMonth} $startMonthName ${startPersian.year}"
                    }
                } else if ((startPersian.year == endPersian.year)) {
                    "${startPersian.dayOfMonth} $startMonthName - ${endPersian.dayOfMonth} $endMonthName ${startPersian.year}"
                } else {
                    "${startPersian.dayOfMonth} $startMonthName ${startPersian.year} - ${endPersian.dayOfMonth} $endMonthName ${endPersian.year}"
                }
            } else {
                val englishMonths = arrayOf(
                    "Jan",
                    "Feb",
                    "Mar",
                    "Apr",
                    "May",
                    "Jun",
                    "Jul",
                    "Aug",
                    "Sep",
                    "Oct",
                    "Nov",
                    "Dec"
                )
                // Here the month index comes straight from the zero-based calendar field, so no
                // offset is needed. This branch does not use the Jdn values.
                val startMonthName: String = englishMonths.get(startCal.get(2))
                val startDay: Int = startCal.get(5)
                val endDay: Int = endCal.get(5)
                val startYear: Int = startCal.get(1)
                val endYear: Int = endCal.get(1)
                // This collapses shared parts like the Persian branch, but puts the month first.
                // Start day 5 and end day 9 in March of one year give "Mar 5 - 9, " plus the year.
                // Different years print both years.
                if ((startYear == endYear) && (startMonthName == englishMonths.get(endCal.get(2)))) {
                    if ((startDay == endDay)) {
                        "$startMonthName $startDay, $startYear"
                    } else {
                        "$startMonthName $startDay - $endDay, $startYear"
                    }
                } else if ((startYear == endYear)) {
                    "$startMonthName $startDay - ${englishMonths.get(
                        endCal.get(2)
                    )} $endDay, $startYear"
                } else {
                    "$startMonthName $startDay, $startYear - ${englishMonths.get(endCal.get(2))} $endDay, $endYear"
                }
            }
            // The header gets the analytics title string and onClose as its close action.
            val localizedTitleForSheet: String = stringResource(R.string.analytics_title)
            // The lambda only hides the sheet. The keys decide when a new instance is created, so
            // a change in any of them, such as new range text, replaces it.
            val onClose: () -> Unit = remember(
                bottomSheetManager,
                selectedTab,
                showCategoryPicker,
                showPeriodPicker,
                showCurrencyPicker,
                showChartTypePicker,
                chartHeightFraction,
                title,
                viewModel,
                chartType,
                currentAnalytics,
                previousAnalytics,
                context,
                dateRangeText,
                currency
            ) { { bottomSheetManager.hide() } }
            InsightHeader(localizedTitleForSheet, onClose, null)
            Spacer(modifier = Modifier.height(YekanUiContract.Spacing.mediumSpacing))
            // This is the same value as periodData, read again for the content call.
            val localCurrentState: AnalyticsDataClasses = dataState.value
            // These callbacks are remembered per viewModel, so each recomposition passes the same
            // instances. The two reference classes forward to selectCurrency and
            // selectCategoryType.
            val onPeriodSelected: Function1<AnalyticsDataClasses, Unit> =
                remember(viewModel) { viewModel::selectPeriod }
            val onCurrencySelected: Function1<Currency, Unit> = remember(viewModel) {
                SelectCurrencyReference(viewModel)
            }
            val onCategoryChartTypeSelected: Function1<CategoryChartType, Unit> = remember(viewModel) {
                SelectCategoryTypeReference(viewModel)
            }
            // Reading each State's value here subscribes this composition to it. A change in
            // loading, tab, picker flags, chart height or title therefore recomposes the panel.
            val value5: CategoryAnalytics? = currentAnalytics.value
            val value6: CategoryAnalytics? = previousAnalytics.value
            val booleanValue: Boolean = isLoading.value
            val value7: Int = selectedTab.value
            val booleanValue1: Boolean = showCategoryPicker.value
            val booleanValue2: Boolean = showPeriodPicker.value
            val booleanValue3: Boolean = showCurrencyPicker.value
            val booleanValue4: Boolean = showChartTypePicker.value
            val floatValue: Float = chartHeightFraction.value
            val value8: String = title.value
            // This has no keys, so it keeps writing into the selectedPeriod captured at first
            // composition: the chart last drawn.
            val onOpenCategoryPicker: (PieChart) -> Unit = remember { { value: PieChart -> selectedPeriod.value = value } }
            // The sheet shows this object's analytics. The tapped category's name is its title and
            // the range text its subtitle.
            val onShowSheet: (String) -> Unit = remember(analytics, bottomSheetManager, dateRangeText) {
                { categoryName: String ->
                    bottomSheetManager.show(null) { CategoryBreakdownSheetComposable(analytics, categoryName, dateRangeText, bottomSheetManager)() }
                }
            }
            // Arguments are positional, so their order must match the parameters of
            // WidgetCategoryInsightContent.
            WidgetCategoryInsightContent(
                localCurrentState,
                onPeriodSelected,
                currency.value,
                currencies.value,
                onCurrencySelected,
                chartType.value,
                onCategoryChartTypeSelected,
                value5,
                value6,
                booleanValue,
                value7,
                booleanValue1,
                booleanValue2,
                booleanValue3,
                booleanValue4,
                floatValue,
                value8,
                onOpenCategoryPicker,
                onShowSheet,
                null
            )
        }
    }
}
