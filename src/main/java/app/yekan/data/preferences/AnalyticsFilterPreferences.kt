/*
 * Stores the analytics card filters and the category chart display settings in one Preferences
 * DataStore and exposes each as a Flow. Every public flow comes from the private value or period
 * helpers, which map the DataStore's data stream, so each one re-emits whenever any key in the
 * file changes. Writes go through save, where a null value removes the key so readers fall back to
 * their default or to null. Some keys have more than one reader: the insight card's legend, label
 * and value flags are the same keys the category chart getters and setters use. The chart type key
 * is read both as an enum and as a raw string.
 */
package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.yekan.presentation.analytics.AnalyticsDataClasses
import app.yekan.presentation.analytics.CategoryChartType
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * preferencesDataStore hands out one DataStore for this file name, shared by every Context it is
 * read from.
 */
private val Context.analyticsFilterDataStore by preferencesDataStore(name = "analytics_filter_preferences")

/**
 * The filters of each analytics card (period and currency), kept apart per [AnalyticsCardType].
 * A null currency means all currencies.
 */
@Singleton
class AnalyticsFilterPreferences @Inject constructor(@ApplicationContext context: Context) {
    private val dataStore = context.analyticsFilterDataStore

    // Periods are stored as enum names and mapped back by period(). Currency ids are stored as
    // Long and read as null once cleared.
    val summaryCardPeriod: Flow<AnalyticsDataClasses> = period(SUMMARY_PERIOD)
    val summaryCardCurrencyId: Flow<Long?> = value(SUMMARY_CURRENCY)
    val categoryCardPeriod: Flow<AnalyticsDataClasses> = period(CATEGORY_PERIOD)
    val categoryCardCurrencyId: Flow<Long?> = value(CATEGORY_CURRENCY)
    val lineChartCurrencyId: Flow<Long?> = value(LINE_CURRENCY)

    // The insight card's period is the one its period choice saves
    val categoryInsightPeriod: Flow<AnalyticsDataClasses> = categoryCardPeriod
    val categoryInsightAccountId: Flow<String?> = value(stringPreferencesKey("category_insight_account_id"))
    // A missing value, or a name that matches no CategoryChartType entry, reads as INCOME.
    // setCategoryChartType writes this same key as a raw string without checking it, so an
    // unmatched name written there also reads as INCOME.
    val categoryInsightChartType: Flow<CategoryChartType> = value(stringPreferencesKey("category_insight_chart_type"))
        .map { name -> CategoryChartType.entries.firstOrNull { it.name == name } ?: CategoryChartType.INCOME }
    // A default applies only while the key is absent; a stored value is returned as it is, even 0
    // or false.
    val categoryInsightItemLimit: Flow<Int> = value(intPreferencesKey("category_insight_item_limit"), 20)
    val categoryInsightShowLegend: Flow<Boolean> = value(SHOW_LEGEND, true)
    val categoryInsightShowTooltip: Flow<Boolean> = value(booleanPreferencesKey("category_insight_show_tooltip"), true)
    val categoryInsightShowLabels: Flow<Boolean> = value(SHOW_LABELS, false)
    val categoryInsightShowValues: Flow<Boolean> = value(SHOW_VALUES, true)
    val categoryInsightChartHeight: Flow<Float> = value(floatPreferencesKey("category_insight_chart_height"), 2.0f)
    val categoryInsightChartHeightMode: Flow<String> = value(stringPreferencesKey("category_insight_chart_height_mode"), "AUTO")
    val categoryInsightTheme: Flow<String> = value(stringPreferencesKey("category_insight_theme"), "DARK")

    // Only the enum's name is stored, so renaming an AnalyticsDataClasses entry makes an old saved
    // value read as THIS_MONTH.
    suspend fun saveSummaryCardPeriod(period: AnalyticsDataClasses) = save(SUMMARY_PERIOD, period.name)
    suspend fun saveSummaryCardCurrencyId(currencyId: Long) = save(SUMMARY_CURRENCY, currencyId)
    // Saving null removes the key, so the currency flow emits null again, which readers take as
    // all currencies.
    suspend fun clearSummaryCardCurrencyId() = save(SUMMARY_CURRENCY, null)
    suspend fun saveCategoryCardPeriod(period: AnalyticsDataClasses) = save(CATEGORY_PERIOD, period.name)
    suspend fun saveCategoryCardCurrencyId(currencyId: Long) = save(CATEGORY_CURRENCY, currencyId)
    suspend fun clearCategoryCardCurrencyId() = save(CATEGORY_CURRENCY, null)
    suspend fun saveLineChartCurrencyId(currencyId: Long) = save(LINE_CURRENCY, currencyId)
    suspend fun clearLineChartCurrencyId() = save(LINE_CURRENCY, null)
    suspend fun setCategoryChartType(type: String) = save(stringPreferencesKey("category_insight_chart_type"), type)

    // The category chart's settings, loaded and saved by the insight card's pieces
    fun getCategoryCardFilterType(): Flow<String?> = value(stringPreferencesKey("category_insight_chart_type"))
    // These return the very same flows as the insight properties, so a change written through
    // either set of names shows in both.
    fun getCategoryChartShowLegend() = categoryInsightShowLegend
    fun getCategoryChartShowEntryLabels() = categoryInsightShowLabels
    fun getCategoryChartShowValuesOnSlices() = categoryInsightShowValues
    // Defaults here are: center text shown, labels cut at 12, slice spacing 2f and legend AUTO.
    // The export text colour is null while unset.
    fun getCategoryChartShowCenterText() = value(SHOW_CENTER_TEXT, true)
    fun getCategoryChartLabelMaxLength() = value(LABEL_MAX_LENGTH, 12)
    fun getCategoryChartSliceSpacing() = value(SLICE_SPACING, 2f)
    fun getCategoryChartLegendPosition() = value(LEGEND_POSITION, "AUTO")
    fun getCategoryChartExportTextColor() = value(EXPORT_TEXT_COLOR)
    suspend fun setShowLegend(show: Boolean) = save(SHOW_LEGEND, show)
    suspend fun setShowEntryLabels(show: Boolean) = save(SHOW_LABELS, show)
    suspend fun setShowValuesOnSlices(show: Boolean) = save(SHOW_VALUES, show)
    suspend fun setShowCenterText(show: Boolean) = save(SHOW_CENTER_TEXT, show)
    suspend fun setLabelMaxLength(maxLength: Int) = save(LABEL_MAX_LENGTH, maxLength)
    suspend fun setSliceSpacing(spacing: Float) = save(SLICE_SPACING, spacing)
    suspend fun setLegendPosition(position: String) = save(LEGEND_POSITION, position)
    // Removes the seven display keys in one edit, so they all return to their defaults together.
    // Tooltip, chart type, height, height mode, theme and export colour keep their stored values.
    suspend fun resetCategoryChartSettings() = dataStore.edit { preferences ->
        listOf(SHOW_LEGEND, SHOW_LABELS, SHOW_VALUES, SHOW_CENTER_TEXT, LABEL_MAX_LENGTH, SLICE_SPACING, LEGEND_POSITION).forEach { preferences.remove(it) }
    }

    // A stored name no longer among the periods falls back to this month.
    private fun period(key: Preferences.Key<String>): Flow<AnalyticsDataClasses> = value(key)
        .map { name -> AnalyticsDataClasses.entries.firstOrNull { it.name == name } ?: AnalyticsDataClasses.THIS_MONTH }

    // No default is given, so an absent key emits null.
    private fun <T> value(key: Preferences.Key<T>): Flow<T?> = dataStore.data.map { it[key] }

    // The T : Any bound keeps the flow non-null by putting the default in place of an absent key.
    private fun <T : Any> value(key: Preferences.Key<T>, default: T): Flow<T> = dataStore.data.map { it[key] ?: default }

    // edit applies the change as one atomic read-modify-write. The null branch lets this single
    // helper both set and clear a key.
    private suspend fun <T> save(key: Preferences.Key<T>, value: T?) {
        dataStore.edit { if (value == null) it.remove(key) else it[key] = value }
    }

    // The key names are the stored names in the file, so renaming a string here loses whatever
    // value was saved under the old one.
    private companion object {
        val SUMMARY_PERIOD = stringPreferencesKey("summary_card_period")
        val SUMMARY_CURRENCY = longPreferencesKey("summary_card_currency_id")
        val CATEGORY_PERIOD = stringPreferencesKey("category_card_period")
        val CATEGORY_CURRENCY = longPreferencesKey("category_card_currency_id")
        val LINE_CURRENCY = longPreferencesKey("line_chart_currency_id")
        val SHOW_LEGEND = booleanPreferencesKey("category_insight_show_legend")
        val SHOW_LABELS = booleanPreferencesKey("category_insight_show_labels")
        val SHOW_VALUES = booleanPreferencesKey("category_insight_show_values")
        val SHOW_CENTER_TEXT = booleanPreferencesKey("category_chart_show_center_text")
        val LABEL_MAX_LENGTH = intPreferencesKey("category_chart_label_max_length")
        val SLICE_SPACING = floatPreferencesKey("category_chart_slice_spacing")
        val LEGEND_POSITION = stringPreferencesKey("category_chart_legend_position")
        val EXPORT_TEXT_COLOR = stringPreferencesKey("category_chart_export_text_color")
    }
}
