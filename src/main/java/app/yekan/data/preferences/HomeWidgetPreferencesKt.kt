@file:JvmName("HomeWidgetPreferencesKt")

package app.yekan.data.preferences

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Delegate creates one DataStore per process for this file name; a second delegate with the same
 * name would conflict.
 */
internal val Context.homeWidgetDataStore by preferencesDataStore(name = "home_widget_preferences")

/**
 * Order here is the order of the widget list while none is stored; types missing from a stored
 * order are added from it.
 */
internal val defaultWidgetConfigs = listOf(
    HomeWidgetConfig(HomeWidgetType.FINANCIAL_CALENDAR, enabled = true),
    HomeWidgetConfig(HomeWidgetType.FINANCIAL_SUMMARY, enabled = true),
    HomeWidgetConfig(HomeWidgetType.WALLET_OVERVIEW, enabled = true),
    HomeWidgetConfig(HomeWidgetType.CASH_FLOW_TREND, enabled = true),
    HomeWidgetConfig(HomeWidgetType.CATEGORY_INSIGHT, enabled = true),
    HomeWidgetConfig(HomeWidgetType.BLOG, enabled = true),
)
